/*
 * Command that rebinds its owning KeyBinding: execute takes the first argument as an LWJGL key
 * name, falls back to a numeric key code, stores it on the owner and reports the new binding
 * through game.printMessage.
 */
package app.options;

import java.util.List;

import org.lwjgl.input.Keyboard;

/**
 * Option to set the key bind of a command
 */
class KeyBindOption extends Command {

	final KeyBinding owner;

	// Message texts are stored XOR-masked and unmasked when the class loads
	private static final String[] MESSAGES = {
			decode(""), decode(""), decode("")
	};

	KeyBindOption(KeyBinding owner, String command, String description) {
		super(command, description);
		this.owner = owner;
	}

	/**
	 * XORs each char with one of five masks picked by position mod 5; since XOR undoes itself, the
	 * same routine masks and unmasks, and the result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 61;
					break;
				case 1:
					mask = 75;
					break;
				case 2:
					mask = 72;
					break;
				case 3:
					mask = 26;
					break;
				default:
					mask = 43;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	protected void appendUsage(StringBuilder builder) {
		builder.append(MESSAGES[2]);
	}

	@Override
	public void execute(String key, List<String> args) {
		String arg = args.get(0);
		int keyCode = Keyboard.getKeyIndex(arg.toUpperCase());
		// Names are matched upper-cased; if none matches and the text is not an integer either,
		// keyCode stays KEY_NONE and is set on the owner as is.
		if (keyCode == Keyboard.KEY_NONE) try {
			keyCode = Integer.parseInt(args.get(0));
		} catch (Exception ignored) {
		}
		this.owner.setKeyCode(keyCode);
		game.printMessage(MESSAGES[1] + this.owner.getDisplayName() + MESSAGES[0] + Keyboard.getKeyName(keyCode));
	}

}
