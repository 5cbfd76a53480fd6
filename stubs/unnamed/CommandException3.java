// Stand-in for the host game's command error: a message key and its arguments.
package unnamed;

public class CommandException3 extends RuntimeException {
    private final Object[] args;

    public CommandException3(String message, Object... args) {
        super(message);
        this.args = args;
    }

    public Object[] getArgs() {
        return this.args;
    }
}
