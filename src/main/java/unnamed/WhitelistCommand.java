package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public class WhitelistCommand extends CommandBase {

    private static final String KEY;
    private static final String[] messages;

    @Override
    public String getName() {
        return messages[0];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 3;
    }

    @Override
    public boolean canUse(CommandSender sender) {
        try {
            return !GameServer.getServer().getPlayerManager().getIpBanList().isEnabled() ? false : super.canUse(sender);
        } catch (CommandSyntaxException ex) {
            throw ex;
        }
    }

    @Override
    public String getUsage(CommandSender sender) {
        return messages[1];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        boolean debug = LivingEntity2.loopBreakFlag;
        try {
            if (args.length != 1 || args[0].length() <= 1) {
                throw new CommandException2(messages[1]);
            }

            Matcher nametag = EntryPatterns.VALID_ENTRY.matcher(args[0]);
            try {
                if (nametag.matches()) {
                    GameServer.getServer().getPlayerManager().getIpBanList().removeEntry(args[0]);
                    notifyAdmins(sender, messages[2], new Object[]{args[0]});
                    if (debug) {
                        throw new CommandSyntaxException(messages[3]);
                    }
                } else {
                    throw new CommandSyntaxException(messages[3]);
                }
            } catch (CommandSyntaxException ex) {
                throw ex;
            }
        } catch (CommandSyntaxException ex) {
            throw ex;
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args) {
        try {
            return args.length == 1 ? getListOfStringsMatchingLastWord(args, GameServer.getServer().getPlayerManager().getIpBanList().getEntries().keySet()) : null;
        } catch (CommandSyntaxException ex) {
            throw ex;
        }
    }

    static {
        // Decodes the key first, then the four messages.
        final String[] encoded = {"", "", "", "", ""};
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            final char[] toCharArray = encoded[index].toCharArray();
            for (int length = toCharArray.length, position = 0; position < length; ++position) {
                char key = '\0';
                switch (position % 5) {
                    case 0: {
                        key = '0';
                        break;
                    }
                    case 1: {
                        key = '\u0002';
                        break;
                    }
                    case 2: {
                        key = 'u';
                        break;
                    }
                    case 3: {
                        key = '-';
                        break;
                    }
                    default: {
                        key = 'T';
                        break;
                    }
                }
                toCharArray[position] ^= key;
            }
            decoded[index] = new String(toCharArray).intern();
        }
        KEY = decoded[0];
        messages = new String[]{decoded[1], decoded[2], decoded[3], decoded[4]};
    }
}
