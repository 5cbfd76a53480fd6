/*
 * Runs and completes text commands typed after a prefix character that is stored on the
 * scheduler's handler. dispatch strips the prefix, splits the line on spaces and hands the
 * remaining tokens to the first registered command whose name equals the first token, ignoring
 * case. If no command matches, or the matched command throws, the line is reported back and, when
 * chat is on, sent as a chat message. complete builds suggestion text from the same registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.options.Command;

public final class CommandHandler {
    public void dispatch(String rawIn) {
        // Pattern.quote makes a prefix such as '.' match literally; only its first occurrence is
        // removed, wherever it is. With prefix '.', ".bind x" becomes "bind x".
        final String line = rawIn.replaceFirst(Pattern.quote(String.valueOf(this.getPrefix())), "");
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
        // remove(0) below would throw on it.
        final List list = new ArrayList(Arrays.asList(line.split(" ")));

        for(Command command : GameBootstrap.getRegistry()) {
            if (((String)list.get(0)).equalsIgnoreCase(command.getName())) {
                list.remove(0);

                try {
                    command.execute(line, list);
                } catch (Exception e) {
                    // a failing command falls through to the message below
                    break;
                }

                // A successful command ends dispatch here, so the fallback below runs only when no
                // name matched or execute threw.
                return;
            }
        }

        GameBootstrap.gameInstance.printMessage(String.format(messages[0], line));
        if (GameBootstrap.getScheduler().getHandler().chatEnabled) {
            GameBootstrap.gameInstance.sendMessage(new ChatMessage("" + line));
        }
    }

    public String complete(String input) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean uniqueMatch = true;
        List list = new ArrayList(Arrays.asList(input.split(" ")));

        for(int i = 0; i < GameBootstrap.getRegistry().size(); ++i) {
            Command command = GameBootstrap.getRegistry().get(i);
            // && binds tighter than ||. A command matches if the first token equals its name, or
            // if only one token was typed, the input has no trailing space, and the lowercased
            // name starts with that token as typed.
            if (((String)list.get(0)).equalsIgnoreCase(command.getName()) || command.getName().toLowerCase().startsWith((String)list.get(list.size() - 1)) && list.size() < 2 && !input.endsWith(" ")) {
                stringBuilder.append(this.getPrefix()).append(command.getName().toLowerCase());
                // Moves past the first match so the inner loop checks only later commands. After
                // the inner loop, i equals the registry size, so the outer loop ends and only one
                // group of suggestions is built.
                ++i;

                for(; i < GameBootstrap.getRegistry().size(); ++i) {
                    Command otherCommand = GameBootstrap.getRegistry().get(i);
                    if (((String)list.get(0)).equalsIgnoreCase(otherCommand.getName()) || otherCommand.getName().toLowerCase().startsWith((String)list.get(list.size() - 1)) && list.size() < 2 && !input.endsWith(" ")) {
                        uniqueMatch = false;
                        // For registry "bind" and "build" with input "b", both match, so the
                        // result lists both names, each behind the prefix, with a separator
                        // between them.
                        stringBuilder.append(messages[2]).append(this.getPrefix()).append(otherCommand.getName().toLowerCase());
                    }
                }

                // Only a single match is handed on: its name token is dropped and the builder is
                // reset to messages[1] plus the prefix before autoComplete receives it.
                if (uniqueMatch) {
                    list.remove(0);
                    command.autoComplete(input, list, stringBuilder.replace(0, stringBuilder.length(), messages[1]).append(this.getPrefix()));
                }
            }
        }

        return stringBuilder.toString();
    }

    public char getPrefix() {
        // The prefix lives on the scheduler's handler, so it is shared with anything else that
        // reads that handler.
        return GameBootstrap.getScheduler().getHandler().prefix;
    }

    public void setPrefix(char newPrefix) {
        GameBootstrap.getScheduler().getHandler().prefix = newPrefix;
    }

    // Decodes a string constant with a repeating five-value XOR key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] messages = {decode(""), decode(""), decode("")};
}
