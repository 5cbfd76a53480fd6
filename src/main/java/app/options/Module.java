/*
 * Switches a feature on and off and keeps its event handlers registered with GameInstance while it
 * is on. toggle flips the flag, then registers or unregisters the handler array, which is built
 * once from getHandlers and reused. A chat call with no arguments reaches execute(), which toggles
 * and prints the state; a call with arguments still goes to the child options. Subclasses add
 * their options in their constructors and read them back by position through getOption or its
 * aliases.
 */
package app.options;

import unnamed.GameInstance;
import unnamed.TypedHandler;

/**
 * A feature turned on and off by its key or its option; while on, its handlers take the client's events
 */
public class Module extends KeyBinding {

	private final int color;
	private boolean enabled;
	private TypedHandler[] handlers;

	public Module(String command, String description, int keyCode, int color) {
		super(command, description, keyCode);
		this.color = color;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void toggle() {
		this.enabled = !this.enabled;
		if (this.enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}

	public void onEnable() {
		for (TypedHandler handler : getComponents()) {
			GameInstance.register(handler);
		}
	}

	public void onDisable() {
		for (TypedHandler handler : getComponents()) {
			GameInstance.unregister(handler);
		}
	}

	@Override
	public void execute() {
		toggle();
		printValue();
	}

	@Override
	public void printValue() {
		game.printMessage(getDisplayName() + ' ' + enabled);
	}

	private TypedHandler[] getComponents() {
		// The handlers are built lazily and cached, so unregistering removes the same objects that
		// registering added.
		if (handlers == null) {
			handlers = createComponents();
		}
		return handlers;
	}

	protected TypedHandler[] createComponents() {
		return getHandlers();
	}

	protected TypedHandler[] getHandlers() {
		return new TypedHandler[0];
	}

	/**
	 * The option at the given place among this module's options
	 */
	public <T extends Command> T getOption(Class<T> type, int index) {
		// Throws ClassCastException when the option at that place has another type, and
		// IndexOutOfBoundsException when the index is past the options added.
		return type.cast(getCommands().get(index));
	}

	public <T extends Command> T getComponent(Class<T> type, int index) {
		return getOption(type, index);
	}

	public <T extends Command> T getAttribute(Class<T> type, int index) {
		return getOption(type, index);
	}

	public <T extends Command> T getSetting(Class<T> type, int index) {
		return getOption(type, index);
	}
}
