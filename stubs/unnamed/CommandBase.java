// Stand-in for the host game's command base: the sender's permission check and the argument helpers commands call.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base for commands, with static helpers that parse numbers and coordinates, find players, match
 * the last word for tab completion and join names; failures throw the command error types.
 */
public abstract class CommandBase {
    public abstract String getName();

    public int getRequiredPermissionLevel() {
        return 4;
    }

    public abstract String getUsage(CommandSender sender);

    public abstract void execute(CommandSender sender, String[] args);

    public boolean canUse(CommandSender sender) {
        return sender.hasPermission(this.getRequiredPermissionLevel(), this.getName());
    }

    public List tabComplete(CommandSender sender, String[] args) {
        return null;
    }

    public boolean isUsernameIndex(String[] args, int index) {
        return false;
    }

    public static Entity3 getCommandSenderAsPlayer(CommandSender sender) {
        if (sender instanceof Entity3) {
            return (Entity3) sender;
        }
        throw new CommandException();
    }

    public static int parseInt(CommandSender sender, String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException(text);
        }
    }

    public static int parseInt(CommandSender sender, String text, int min, int max) {
        int value = parseInt(sender, text);
        if (value < min || value > max) {
            throw new NumberInvalidException(text, min, max);
        }
        return value;
    }

    // A leading ~ counts from the base, as the host reads coordinates.
    public static double parseCoordinate(CommandSender sender, double base, String text) {
        // Unlike the host's helper, this stub checks no bounds, while the host rejects values past
        // its world limit. With base 10, "~5" gives 15 and "~" gives 10.
        if (!text.startsWith("~")) {
            return parseDouble(text);
        }
        return text.length() > 1 ? base + parseDouble(text.substring(1)) : base;
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException(text);
        }
    }

    public static void notifyAdmins(CommandSender sender, String message, Object... args) {
        sender.sendMessage(new TranslatableText(message, args));
    }

    public static CaptureResult joinArguments(CommandSender sender, String[] args, int start) {
        return new LabelledNode(String.join(" ", Arrays.copyOfRange(args, start, args.length)));
    }

    public static List getListOfStringsMatchingLastWord(String[] args, String... options) {
        return getListOfStringsMatchingLastWord(args, Arrays.asList(options));
    }

    public static List getListOfStringsMatchingLastWord(String[] args, Iterable options) {
        String last = args[args.length - 1];
        List matches = new ArrayList();
        for (Object option : options) {
            if (doesStringStartWith(last, (String) option)) {
                matches.add(option);
            }
        }
        return matches;
    }

    public static boolean doesStringStartWith(String start, String text) {
        return text.regionMatches(true, 0, start, 0, start.length());
    }

    /**
     * Every gap takes a comma here, unlike the host, which puts "and" before the last item, so a,
     * b, c gives "a, b, c".
     */
    public static String joinNiceString(Object[] items) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            text.append(i > 0 ? ", " : "").append(items[i]);
        }
        return text.toString();
    }

    // The player of that name on the server, or an error when none is.
    public static Entity3 getPlayer(CommandSender sender, String name) {
        Entity3 player = SelectorParser.parseOne(sender, name);
        if (player == null) {
            player = GameServer.getServer().getPlayerManager().getPlayerByName(name);
        }
        if (player == null) {
            throw new CommandException();
        }
        return player;
    }

    // The names one after another, split by commas.
    public static CaptureResult combine(CaptureResult[] parts) {
        LabelledNode joined = new LabelledNode("");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                joined.appendText(", ");
            }
            joined.addChild(parts[i]);
        }
        return joined;
    }
}
