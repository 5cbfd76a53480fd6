// Stand-in for the host game's invalid-number command error.
package unnamed;

public class NumberInvalidException extends CommandException3 {
    public NumberInvalidException(String message, Object... args) {
        super(message, args);
    }
}
