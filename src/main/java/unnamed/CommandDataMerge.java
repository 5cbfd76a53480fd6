/*
 * Registers a permission-level-2 command that sends a chat component, described as JSON, to one
 * named player. execute takes the player from the first argument and passes all remaining
 * arguments through joinArguments. It parses that text with ComponentJsonAdapter and hands the
 * result to the player's sendMessage. A parse failure becomes a CommandSyntaxException carrying
 * the root cause's message. The name, usage and error texts come from a three-entry table that the
 * static block builds once at class load.
 */
package unnamed;

import com.google.gson.JsonParseException;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class CommandDataMerge extends CommandBase {
    /**
     * Receives the first decoded value, which is kept apart from the messages table.
     */
    private static String FIRST_STRING;
    /** 解码后的字符串表 */
    private static final String[] messages;

    static {
        // 在类加载时逐个解码字符串
        String[] decoded = new String[3];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        // Steps run 2, -1, 0, 1. Step 2 stores FIRST_STRING, the default case stores index 0, step
        // 0 stores index 1, and step 1 stores index 2, then publishes the table.
        int step = 2;
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // A one-character input begins by decoding; any other length begins with the
            // completion check.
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
                        // The XOR key repeats every five positions, and each character is XORed
                        // once.
                        switch (pos % 5) {
                            case 0:
                                key = 113;
                                break;
                            case 1:
                                key = 95;
                                break;
                            case 2:
                                key = 111;
                                break;
                            case 3:
                                key = 95;
                                break;
                            default:
                                key = 109;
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
                // All characters are decoded, so the text is interned and routed by the current
                // step.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            // The table is published only after its last slot is filled.
                            messages = decoded;
                            break outer;
                        case 2:
                            FIRST_STRING = value;
                            encoded = "";
                            step = -1;
                            continue outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    @Override
    public String getName() {
        return CommandDataMerge.messages[0];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return CommandDataMerge.messages[1];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Without at least a player and one argument of text there is nothing to send, so the
        // usage text is thrown.
        if (args.length < 2) {
            throw new CommandException2(messages[1]);
        } else {
            Entity3 entity = getPlayer(sender, args[0]);
            // Every argument from index 1 onward goes to joinArguments, and the getName() of its
            // result is the JSON text that gets parsed.
            String s = joinArguments(sender, args, 1).getName();

            try {
                entity.sendMessage(ComponentJsonAdapter.fromJson(s));
            } catch (JsonParseException jsonparseexception) {
                // Only the root cause's message reaches the sender, not the message of the
                // wrapping exception.
                throw new CommandSyntaxException(CommandDataMerge.messages[2], new Object[]{ExceptionUtils.getRootCause(jsonparseexception).getMessage()});
            }
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args) {
        // Completes player names for the first argument only.
        return args.length == 1 ? getListOfStringsMatchingLastWord(args, GameServer.getServer().getPlayerNames()) : null;
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        // Argument 0 is the player name.
        return index == 0;
    }
}
