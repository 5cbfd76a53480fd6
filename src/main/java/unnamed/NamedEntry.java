/*
 * A creative tab that passes its index and name straight to CreativeTabs and shows Items.iconItem
 * as its icon. Its one constant is set once, when the class is loaded.
 */
package unnamed;

final class NamedEntry extends CreativeTabs
{
    private static final String decodedText;

    NamedEntry(int index, String name)
    {
        super(index, name);
    }

    @Override
    public Item getTabIconItem()
    {
        return Items.iconItem;
    }
static {
        decodedText = decode("");
    }

    /** Reverses the XOR encoding of an obfuscated string literal. */
    private static String decode(String text)
    {
        // Each character is XORed with a key that cycles with period 5 by index. XOR with the same
        // key restores the input, so one routine both encodes and decodes. The result is interned.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 86;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
