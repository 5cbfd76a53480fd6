/*
 * A level-3 command that removes one named entry from the server's user ban list and tells admins
 * about it. Its name, usage text and notice text come from the MESSAGES table, which is built once
 * when the class loads. canUse hides the command while the ban list is disabled, and tab
 * completion offers the list's current entry keys.
 */
package unnamed;

import java.util.List;

public class BanlistCommand extends CommandBase 
{

    private static final String SPARE_TEXT;
    /**
     * Holds three texts: index 0 is the admin notice after a removal, 1 is the usage text that is
     * also thrown as the error, and 2 is the command name.
     */
    private static final String[] MESSAGES;

    static
    {
        SPARE_TEXT = decode("");
        String[] messages = new String[3];
        messages[0] = decode("");
        messages[1] = decode("");
        messages[2] = decode("");
        MESSAGES = messages;
    }

    // Strings are stored XOR-masked with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 23;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    @Override
    public String getName()
    {
        return BanlistCommand.MESSAGES[2];
    }

    @Override
    public int getRequiredPermissionLevel()
    {
        return 3;
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return BanlistCommand.MESSAGES[1];
    }

    @Override
    public boolean canUse(CommandSender sender)
    {
        // Returns false whenever the ban list is disabled, so the inherited permission check only
        // runs while the list is enabled.
        return !GameServer.getServer().getPlayerManager().getUserBanList().isEnabled() ? false : super.canUse(sender);
    }

    @Override
    public void execute(CommandSender sender, String[] args)
    {
        // Exactly one non-empty argument is needed; zero arguments, two or more, or an empty
        // string all fall through to the usage error.
        if (args.length == 1 && args[0].length() > 0)
        {
            GameServer.getServer().getPlayerManager().getUserBanList().removeEntry(args[0]);
            // The removed name is passed as the only format argument of the notice.
            notifyAdmins(sender, BanlistCommand.MESSAGES[0], new Object[] {args[0]});
        }
        else
        {
            throw new CommandException2(BanlistCommand.MESSAGES[1]);
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args)
    {
        // Only the first argument is completed, from the ban list's key set; any other argument
        // count returns null.
        return args.length == 1 ? getListOfStringsMatchingLastWord(args, GameServer.getServer().getPlayerManager().getUserBanList().getEntries().keySet()) : null;
    }

}
