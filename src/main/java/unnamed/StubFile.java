/*
 * A File naming the child CHILD_NAME inside a given directory, which also satisfies Lifecycle. Its
 * start and stop methods do nothing.
 */
package unnamed;

import java.io.File;

public class StubFile extends File implements Lifecycle
{
	public StubFile(File file)
	{
		// CHILD_NAME is assigned in the static initializer, which runs before any constructor, so
		// the child name is set by the time super is called.
		super(file, CHILD_NAME);
	}

	@Override
	public void start()
	{

	}

	@Override
	public void stop()
	{

	}
    private static final String CHILD_NAME;

    static
    {
        CHILD_NAME = decode("");
    }

    /** Reverses the XOR encoding of an obfuscated string literal. */
    private static String decode(String text)
    {
        // Each character is XORed with a key chosen by its index modulo 5, so the key pattern
        // repeats every five characters. The result is interned.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 126;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
