/*
 * Builds a one-line text from three JVM system properties, looked up by the names in
 * lookupStrings[1], [2] and [0] and joined with lookupStrings[4] and [3]. call simply returns
 * buildInfo, which lets a CrashReport collect the value through the Callable interface.
 */
package unnamed;

import java.util.concurrent.Callable;

class SystemInfoCallable implements Callable {
	private static final String keyPrefix = decode("");
	private static final String[] lookupStrings = new String[5];
	final CrashReport owner;

	static {
		lookupStrings[0] = decode("");
		lookupStrings[1] = decode("");
		lookupStrings[2] = decode("");
		lookupStrings[3] = decode("");
		lookupStrings[4] = decode("");
	}

	SystemInfoCallable(CrashReport owner) {
		this.owner = owner;
	}

	// Undoes the XOR scrambling of string constants.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 6;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 65;
				break;
			default:
				key = 110;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public String buildInfo() {
		// System.getProperty returns null for an unset property, and string concatenation then
		// inserts the text "null" rather than throwing.
		return System.getProperty(lookupStrings[1]) + lookupStrings[4]
				+ System.getProperty(lookupStrings[2]) + lookupStrings[3] + System.getProperty(lookupStrings[0]);
	}

	@Override
	public Object call() throws Exception {
		return this.buildInfo();
	}
}
