/*
 * Defines an Item variant that accepts only stacks holding exactly one item and reports a minimum
 * count of 1.
 */
package unnamed;

public class SingleTypeFilter extends Item {

    private static final String KEY;

    @Override
    public boolean matches(ItemStack stack) {
        // A stack of 0, or of 2 or more, fails; this test checks only the count, not the item
        // type.
        return stack.stackSize == 1;
    }

    @Override
    public int getMinCount() {
        return 1;
    }

    static {
        KEY = decode("");
    }

    // Decodes a constant obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 56;
                    break;
                default:
                    mask = 125;
                    break;
            }
            // Applying the same mask twice restores each character, so the loop is its own
            // inverse.
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
