/*
 * Holds an on/off flag for an option. Running it with no arguments flips the flag; with an
 * argument it sets the flag from Boolean.parseBoolean. Either way it then prints the name and the
 * new value.
 */
package app.options;

import java.util.List;

/**
 * An option that is on or off
 */
public class CommandNode extends Command {

	private boolean enabled;

	public CommandNode(String command, String description, boolean enabled) {
		super(command, description);
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void execute(String key, List<String> args) {
		// Only "true", in any letter case, parses to true, so an argument such as "yes" or "1"
		// turns the option off; arguments after the first are ignored.
		this.enabled = args.isEmpty() ? !this.enabled : Boolean.parseBoolean(args.get(0));
		printValue();
	}

	@Override
	public void printValue() {
		game.printMessage(command + ' ' + enabled);
	}
}
