package app.options;

import org.lwjgl.input.Keyboard;

/**
 * An option bound to a key; its number is the key code
 */
public class KeyBinding extends IntOption {

	public KeyBinding(String command, String description, int keyCode) {
		super(command, description, keyCode);
	}

	public void setKeyCode(int keyCode) {
		setValue(keyCode);
	}

	public String getDisplayName() {
		return command;
	}

	@Override
	public void initOptions() {
		getCommands().add(new KeyBindOption(this, OPTION_TEXTS[0], OPTION_TEXTS[1]));
		super.initOptions();
	}

	@Override
	public void printValue() {
		game.printMessage(getDisplayName() + ' ' + Keyboard.getKeyName(getValue()));
	}

	// name and description of the key option; the mod's texts are hidden, none is written here
	static final String[] OPTION_TEXTS = {"", ""};
}
