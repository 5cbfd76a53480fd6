/*
 * A level-2 command that reads, sets or lists the game rules of world 0. With two arguments it
 * writes an existing rule, with one it echoes that rule's value, and with none it lists every key;
 * any other count throws the usage error. getSettings looks the rules up again on each call. Tab
 * completion suggests rule keys for the first argument and two fixed texts for the second.
 */
package unnamed;

import java.util.List;

public class ConfigSetCommand extends CommandBase 
{

    private static final String SPARE_TEXT;
    /**
     * Seven texts: 0 is the command name, 1 the unknown-rule notice, 2 the success notice, 3 the
     * usage text, 4 the separator between key and value, and 5 and 6 the second-argument
     * suggestions.
     */
    private static final String[] MESSAGES;

    static
    {
        SPARE_TEXT = decode("");
        String[] messages = new String[7];
        messages[0] = decode("");
        messages[1] = decode("");
        messages[2] = decode("");
        messages[3] = decode("");
        messages[4] = decode("");
        messages[5] = decode("");
        messages[6] = decode("");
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
                    key = 93;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 54;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    @Override
    public String getName()
    {
        return ConfigSetCommand.MESSAGES[0];
    }

    @Override
    public int getRequiredPermissionLevel()
    {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return ConfigSetCommand.MESSAGES[3];
    }

    @Override
    public void execute(CommandSender sender, String[] args)
    {
        if (args.length == 2)
        {
            String key = args[0];
            String value = args[1];
            GameRules settings = this.getSettings();

            // Only keys that already exist get written, so this branch never adds a new rule even
            // though the setter could create one.
            if (settings.hasKey(key))
            {
                settings.setOrCreateGameRule(key, value);
                this.notifyAdmins(sender, ConfigSetCommand.MESSAGES[2], new Object[0]);
            }
            else
            {
                // An unknown key is only reported to admins; no exception is thrown and nothing
                // changes.
                this.notifyAdmins(sender, ConfigSetCommand.MESSAGES[1], new Object[] {key});
            }
        }
        else if (args.length == 1)
        {
            String key = args[0];
            GameRules settings = this.getSettings();

            if (settings.hasKey(key))
            {
                String value = settings.getValue(key);
                // The reply is the key, then the separator text, then the value, and it goes only
                // to the caller.
                sender.sendMessage((new LabelledNode(key)).appendText(ConfigSetCommand.MESSAGES[4]).appendText(value));
            }
            else
            {
                this.notifyAdmins(sender, ConfigSetCommand.MESSAGES[1], new Object[] {key});
            }
        }
        else
        {
            // This branch is reached with zero arguments or with three or more; only zero is
            // valid.
            if (args.length != 0)
            {
                throw new CommandException(ConfigSetCommand.MESSAGES[3]);
            }

            GameRules settings = this.getSettings();
            // All rule keys are joined into a single message.
            sender.sendMessage(new LabelledNode(this.joinNiceString(settings.getKeys())));
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args)
    {
        if (args.length == 1)
        {
            return this.getListOfStringsMatchingLastWord(args, this.getSettings().getKeys());
        }
        else
        {
            // The second-argument suggestions are the same two fixed texts whichever rule was
            // picked.
            return args.length == 2 ? this.getListOfStringsMatchingLastWord(args, ConfigSetCommand.MESSAGES[5], ConfigSetCommand.MESSAGES[6]) : null;
        }
    }

    private GameRules getSettings()
    {
        // Rules are always read from the world at index 0.
        return GameServer.getServer().getWorld(0).getGameRules();
    }

}
