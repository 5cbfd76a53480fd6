// Stand-in for the host game's command manager: keeps the commands registered under their names and runs a sender's line.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandManager {
    private final Map<String, CommandBase> commands = new HashMap<String, CommandBase>();

    public CommandBase register(CommandBase command) {
        this.commands.put(command.getName(), command);
        return command;
    }

    public Map<String, CommandBase> getCommands() {
        return this.commands;
    }

    // Returns 1 when the command ran; a denied or failed command tells the sender (the host's own message keys are not held here).
    public int executeCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        CommandBase command = this.commands.get(words[0]);
        if (command == null || !command.canUse(sender)) {
            sender.sendMessage(new TranslatableText(""));
            return 0;
        }
        try {
            command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (CommandException3 e) {
            sender.sendMessage(new TranslatableText(e.getMessage(), e.getArgs()));
            return 0;
        }
    }

    public List getTabCompletions(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        if (words.length == 1) {
            List names = new ArrayList();
            for (CommandBase command : this.commands.values()) {
                if (CommandBase.doesStringStartWith(words[0], command.getName()) && command.canUse(sender)) {
                    names.add(command.getName());
                }
            }
            return names;
        }
        CommandBase command = this.commands.get(words[0]);
        return command != null ? command.tabComplete(sender, Arrays.copyOfRange(words, 1, words.length)) : null;
    }
}
