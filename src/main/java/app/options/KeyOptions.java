/*
 * Module that keeps a 4096-entry pressed/released table indexed by key, with setters that flip one
 * entry and, when given a name, print a formatted notice. initOptions registers press, release and
 * reset sub-commands tied to this module before the superclass setup runs.
 */
package app.options;

import java.util.Arrays;

import unnamed.Entity4;

public class KeyOptions extends Module {

	/**
	 * The array is handed out by reference through getKeyStates, so callers see and change the
	 * same table; indices outside 0..4095 throw ArrayIndexOutOfBoundsException.
	 */
	private final boolean[] keyStates = new boolean[4096];

	// Message texts are stored XOR-masked and unmasked when the class loads
	private static final String[] MESSAGES = {
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("")
	};

	public KeyOptions(String command, String description, int keyCombination, int primaryUse) {
		super(command, description, keyCombination, primaryUse);
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 46;
					break;
				case 1:
					mask = 3;
					break;
				case 2:
					mask = 18;
					break;
				case 3:
					mask = 27;
					break;
				default:
					mask = 85;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public boolean[] getKeyStates() {
		return keyStates;
	}

	public void resetKeyStates() {
		Arrays.fill(keyStates, false);
	}

	public void setKeyPressed(int index, String name) {
		this.keyStates[index] = true;
		if (name != null) {
			// The message text followed by command serves as the format string, so name fills its
			// first placeholder.
			game.printMessage(String.format(MESSAGES[1] + command, name));
		}
	}

	public void setKeyReleased(int index, String name) {
		this.keyStates[index] = false;
		if (name != null) {
			game.printMessage(String.format(MESSAGES[0] + command, name));
		}
	}

	public void clearKeyBuffer() {
		game.processKey(256);
	}

	@Override
	public void initOptions() {
		// The flag is read at entry, before the sub-commands are added and super.initOptions runs,
		// so the counter step uses its value from that moment.
		boolean enabled = Command.enabled;
		this.getCommands().add(new KeyPressOption(this, MESSAGES[7], MESSAGES[3] + command));
		this.getCommands().add(new KeyReleaseOption(this, MESSAGES[5], MESSAGES[2] + command));
		this.getCommands().add(new KeyResetOption(this, MESSAGES[6], MESSAGES[4] + command));
		super.initOptions();
		if (enabled) ++Entity4.counter;
	}

}
