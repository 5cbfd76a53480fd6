/*
 * Command holding a double setting bounded by integer limits: execute parses the first argument,
 * stores it when it lies in the inclusive range and prints the new value, while printValue reports
 * the current one, all through game.printMessage.
 */
package app.options;

import java.util.List;

/**
 * An option to set a double value within some range
 */
public class SliderOption extends Command {

	private final int minValue;
	private final int maxValue;
	private double value;

	// Message texts are stored XOR-masked and unmasked when the class loads
	private static final String[] MESSAGES = {
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("")
	};

	/**
	 * The starting value is stored as given, without a range check.
	 */
	public SliderOption(String command, String description, double value, int minValue, int maxValue) {
		super(command, description);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = value;
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 54;
					break;
				case 1:
					mask = 103;
					break;
				case 2:
					mask = 9;
					break;
				case 3:
					mask = 80;
					break;
				default:
					mask = 59;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void printValue() {
		game.printMessage(MESSAGES[6] + command + MESSAGES[5] + value);
	}

	@Override
	public void execute(String key, List<String> args) {
		// Non-numeric text throws NumberFormatException and a missing argument makes args.get
		// throw; with bounds 0..10, "10" is accepted while "10.5" skips the set and goes straight
		// to the range message.
		double value = Double.parseDouble(args.get(0));
		if (value <= maxValue && value >= minValue) {
			this.setValue(value);
			game.printMessage(MESSAGES[1] + command + MESSAGES[3] + this.value + "");
			// After a successful set, the range message is skipped only while Command.enabled is
			// false.
			if (!Command.enabled) {
				return;
			}
		}
		game.printMessage(MESSAGES[0] + minValue + MESSAGES[2] + maxValue + "");
	}

	@Override
	protected void appendUsage(StringBuilder builder) {
		builder.append(MESSAGES[4]);
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

}
