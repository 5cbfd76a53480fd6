// Stand-in for the host game's command syntax error.
package unnamed;

public class CommandSyntaxException extends CommandException3 {
    public CommandSyntaxException(String message, Object... args) {
        super(message, args);
    }
}
