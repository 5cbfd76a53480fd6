/*
 * A checked exception that passes its message to Exception. Its static initializer XORs each
 * character of a literal with a mask chosen by index mod 5 and interns the result as key.
 */
package unnamed;

public class ConfigException extends Exception  {
	private static final String key;

	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 113;
					break;
				case 1:
					mask = 114;
					break;
				case 2:
					mask = 36;
					break;
				case 3:
					mask = 58;
					break;
				default:
					mask = 101;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		key = new String(chars).intern();
	}

	public ConfigException(String message) {
		super(message);
	}
}
