/*
 * Presses, through its owning KeyOptions, each key named in the arguments, in order. A name is
 * looked up in upper case through LWJGL's Keyboard and, failing that, read as a decimal key code.
 */
package app.options;

import java.util.List;

import org.lwjgl.input.Keyboard;

/**
 * Option of KeyOptions: presses the keys named
 */
class KeyPressOption extends Command {

	final KeyOptions owner;

	KeyPressOption(KeyOptions owner, String command, String description) {
		super(command, description);
		this.owner = owner;
	}

	@Override
	public void execute(String key, List<String> args) {
		for (String arg : args) {
			int keyCode = Keyboard.getKeyIndex(arg.toUpperCase());
			if (keyCode == Keyboard.KEY_NONE) {
				try {
					keyCode = Integer.parseInt(arg);
				} catch (NumberFormatException e) {
					// An argument that is neither a key name nor a number is skipped silently, and
					// the remaining arguments are still handled.
					continue;
				}
			}
			this.owner.setKeyPressed(keyCode, Keyboard.getKeyName(keyCode));
		}
	}
}
