/*
 * Immutable holder for enabled and visible flags plus a list of items.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class FlagsHolder implements IKeyLevel{
	private final boolean enabled;
	private final boolean visible;
	private final List items;

	public FlagsHolder(boolean enabled, boolean visible, List items) {
		this.enabled = enabled;
		this.visible = visible;
		// The caller's list is stored without copying, so later changes made through the caller's
		// reference still show through getItems.
		this.items = items;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public List getItems() {
		// Each call wraps the list in a read-only view; changes through the view throw
		// UnsupportedOperationException.
		return Collections.unmodifiableList(items);
	}
	/**
	 * Decodes a literal by XORing each character with a five-value repeating key and interns the
	 * result into encodedText.
	 */
	private static final String encodedText; static { char[] encodedChars = "".toCharArray(); for (int i = 0; (i < encodedChars.length); i++) { int keyByte; switch((i % 5)) { case 0: keyByte = 121; break; case 1: keyByte = 77; break; case 2: keyByte = 45; break; case 3: keyByte = 122; break; default: keyByte = 40; break; }; encodedChars[i] = ((char)(encodedChars[i] ^ keyByte)); }; encodedText = new String(encodedChars).intern(); }

}
