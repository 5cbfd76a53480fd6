/*
 * A non-opaque block that can hide its faces next to blocks of the same kind. With
 * allowSameNeighbor false, shouldSideBeRendered returns false whenever the block at the queried
 * coordinates is this block; otherwise it defers to super.
 */
package unnamed;

public class ConditionalBlock extends Block {
    private static final String blockKey;
    /**
     * Set once by the constructor; true keeps faces rendered between two of these blocks.
     */
    protected boolean allowSameNeighbor;

    // XOR-decodes the class's string constant
    static {
        // The static block XORs one character per pass with a key that cycles every five positions
        // (position 6 uses 6 % 5 = 1, which is key 53). It interns the result into blockKey once
        // pos reaches end.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] chars1 = chars;
        int mode;
        if (length == 1) {
            mode = 0;
        } else {
            mode = 1;
        }
        while (true) {
            if (mode == 0) {
                char[] chars2 = chars1;
                int j = pos;
                while (true) {
                    char ch = chars2[j];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 91;
                            break;
                        case 1:
                            key = 53;
                            break;
                        case 2:
                            key = 42;
                            break;
                        case 3:
                            key = 88;
                            break;
                        default:
                            key = 34;
                            break;
                    }
                    chars2[j] = (char) (ch ^ key);
                    pos++;
                    if ((end = end) != 0) {
                        break;
                    }
                    chars2 = chars1;
                    j = end;
                }
                mode = 1;
                continue;
            }
            if ((end = end) <= pos) {
                String text = new String(chars1).intern();
                int j = end;
                blockKey = text;
                break;
            }
            mode = 0;
        }
    }

    protected ConditionalBlock(Material material, boolean allowSameNeighbor) {
        super(material);
        this.allowSameNeighbor = allowSameNeighbor;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean shouldSideBeRendered(IBlockAccess access, int x, int y, int z, int side) {
        Block block = access.getBlock(x, y, z);
        // Checks the block at the coordinates passed in, not this block's own position; when that
        // block is a different one, super decides.
        return !this.allowSameNeighbor && block == this ? false : super.shouldSideBeRendered(access, x, y, z, side);
    }
}
