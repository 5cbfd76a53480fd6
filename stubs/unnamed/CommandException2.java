// Stand-in for the host game's wrong-usage command error.
package unnamed;

public class CommandException2 extends CommandSyntaxException {
    public CommandException2(String message, Object... args) {
        super(message, args);
    }
}
