/*
 * Defines a creative-tab subclass that passes its index and label to the parent and uses the item
 * for Blocks.TAB_ICON as its icon. It also holds one decoded static string.
 */
package unnamed;

final class StyledEntry extends CreativeTabs {

    private static final String label;

    /**
     * The parameter label hides the static field of the same name, so the parent receives the
     * caller's value.
     */
    StyledEntry(int index, String label) {
        super(index, label);
    }

    @Override
    public Item getTabIconItem() {
        // Looks up the item each time the icon is requested, with no caching.
        return Item.getItemFromBlock(Blocks.TAB_ICON);
    }

    // Strings are stored XOR-ed with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 48;
                    break;
            }
            // The key value for character i is the switch entry for i mod 5.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    static {
        label = decode("");
    }
}
