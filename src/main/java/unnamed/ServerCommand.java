/*
 * Command that maps its first argument to a Difficulty, passes it to the server's setGameType and
 * notifies admins with the difficulty's translatable name. resolveTarget accepts four names
 * case-insensitively or a number, and tabComplete offers the same four names for the first
 * argument. Calls without arguments throw a CommandException2 carrying the usage text, and the
 * command requires permission level 2. A label and a seven-entry string table are built at class
 * load.
 */
package unnamed;

import java.util.List;

public class ServerCommand extends CommandBase {
    private static String label;
    private static final String[] strings;

    // Builds the obfuscated string table.
    static {
        // Steps run 6, -1, 0, 1, 2, 3, 4, 5: step 6 sets label, then slots 0 through 6 fill in
        // order and step 5 publishes the table.
        String[] table = new String[7];
        String[] target = table;
        int index = 0;
        String encoded = "";
        int next = 6;
        decode:
        while (true) {
            int step = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Only a one-character string starts in the transform state; other lengths go to the
            // end check first.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 84;
                                break;
                            case 1:
                                key = 29;
                                break;
                            case 2:
                                key = 27;
                                break;
                            case 3:
                                key = 93;
                                break;
                            default:
                                key = 68;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (step) {
                        case 0:
                            target[index] = value;
                            target = table;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = table;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = table;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = table;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            target = table;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue decode;
                        case 5:
                            target[index] = value;
                            strings = table;
                            break decode;
                        case 6:
                            label = value;
                            encoded = "";
                            next = -1;
                            continue decode;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    @Override
    public String getName() {
        // Command name is slot 0 of the table.
        return strings[0];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender) {
        // Slot 5 serves both as usage text and as the message thrown when arguments are missing.
        return strings[5];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Extra arguments after the first are ignored.
        if (args.length > 0) {
            Difficulty difficulty = this.resolveTarget(sender, args[0]);

            try {
                GameServer.getServer().setGameType(difficulty);
                notifyAdmins(sender, strings[6], new TranslatableText(difficulty.getName()));
                // Returns after a successful change unless the shared flag is set; with the flag
                // set, control falls through and the usage exception is thrown anyway.
                if (!LivingEntity2.loopBreakFlag) {
                    return;
                }
            } catch (CommandException2 e) {
                throw e;
            }
        }

        try {
            // The catch rethrows the same exception unchanged, so callers receive the usage error.
            throw new CommandException2(strings[5]);
        } catch (CommandException2 e) {
            throw e;
        }
    }

    /**
     * Checks the names in slots 1, 3, 2 and 4 case-insensitively for PEACEFUL, EASY, NORMAL and
     * HARD. Any other text goes to parseInt with 0 and 3 as its range arguments, and
     * Difficulty.byId maps the result, e.g. "2" becomes byId(2). The nested catches rethrow
     * unchanged and do not alter the result.
     */
    protected Difficulty resolveTarget(CommandSender sender, String str) {
        try {
            if (str.equalsIgnoreCase(strings[1])) {
                return Difficulty.PEACEFUL;
            } else {
                try {
                    if (str.equalsIgnoreCase("")) {
                        return Difficulty.PEACEFUL;
                    } else {
                        try {
                            if (str.equalsIgnoreCase(strings[3])) {
                                return Difficulty.EASY;
                            } else {
                                try {
                                    if (str.equalsIgnoreCase("")) {
                                        return Difficulty.EASY;
                                    } else {
                                        try {
                                            if (str.equalsIgnoreCase(strings[2])) {
                                                return Difficulty.NORMAL;
                                            } else {
                                                try {
                                                    if (str.equalsIgnoreCase("")) {
                                                        return Difficulty.NORMAL;
                                                    } else {
                                                        try {
                                                            if (str.equalsIgnoreCase(strings[4])) {
                                                                return Difficulty.HARD;
                                                            } else {
                                                                try {
                                                                    return str.equalsIgnoreCase("") ? Difficulty.HARD : Difficulty.byId(parseInt(sender, str, 0, 3));
                                                                } catch (CommandException2 e) {
                                                                    throw e;
                                                                }
                                                            }
                                                        } catch (CommandException2 e) {
                                                            throw e;
                                                        }
                                                    }
                                                } catch (CommandException2 e) {
                                                    throw e;
                                                }
                                            }
                                        } catch (CommandException2 e) {
                                            throw e;
                                        }
                                    }
                                } catch (CommandException2 e) {
                                    throw e;
                                }
                            }
                        } catch (CommandException2 e) {
                            throw e;
                        }
                    }
                } catch (CommandException2 e) {
                    throw e;
                }
            }
        } catch (CommandException2 e) {
            throw e;
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args) {
        try {
            return args.length == 1 ? getListOfStringsMatchingLastWord(args, strings[1], strings[3], strings[2], strings[4]) : null;
        } catch (CommandException2 e) {
            throw e;
        }
    }
}
