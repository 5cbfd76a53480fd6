/*
 * A Module that takes its two names from textArgs along with the constants 0x31 and 0xffbbbbbb. It
 * supplies two handlers, a Button2 and a Label, both built with this panel. textArgs is filled
 * when the class is loaded, before any instance exists.
 */
package unnamed;

import app.options.Module;

public class TabPanel extends Module
{
    private static final String[] textArgs;

	@Override
	protected TypedHandler[] getHandlers()
	{
		// Each call builds a new array with new handler objects, so callers never share handler
		// instances between calls.
		return new TypedHandler[] { new Button2(this), new Label(this) };
	}

	public TabPanel()
	{
		// textArgs[0] and textArgs[1] are always present because the static initializer fills both
		// before any constructor runs.
		super(textArgs[0], textArgs[1], 0x31, 0xffbbbbbb);
	}
static {
        // The array is filled locally and then assigned, so the final field is set once and
        // already complete.
        String[] stringArray = new String[2];
        stringArray[0] = decode("");
        stringArray[1] = decode("");
        textArgs = stringArray;
    }

    /** Reverses the XOR encoding of an obfuscated string literal. */
    private static String decode(String text)
    {
        // Each character is XORed with a key that cycles with period 5 by index; applying the same
        // keys twice gives back the input. The result is interned.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 111;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
