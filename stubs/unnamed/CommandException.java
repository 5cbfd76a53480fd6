// Stand-in for the host game's player-not-found command error.
package unnamed;

public class CommandException extends CommandException3 {
    public CommandException() {
        super("");
    }

    public CommandException(String message, Object... args) {
        super(message, args);
    }
}
