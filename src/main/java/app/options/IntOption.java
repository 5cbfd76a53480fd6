/*
 * Keeps one int for an option behind a getter and setter and adds no chat behaviour of its own.
 */
package app.options;

/**
 * An option holding a whole number
 */
public class IntOption extends Command {

	private int value;

	public IntOption(String command, String description, int value) {
		super(command, description);
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
