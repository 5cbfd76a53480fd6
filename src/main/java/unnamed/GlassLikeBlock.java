/*
 * A block that is never opaque and that hides the faces it shares with other copies of itself
 * unless renderSelf is set. Glass and stained glass also compare metadata, so a face between two
 * panes with different metadata is still drawn. Its icon is set from the stored registry name when
 * bindRegistry is called. A static initializer unmasks a character string when the class loads.
 */
package unnamed;

public class GlassLikeBlock extends Block {

    /**
     * When true, this class never hides a face against its own kind and leaves the choice to the
     * superclass.
     */
    private boolean renderSelf;
    private String registryName;
    private static final String decodedString;

    static {
        // Stored XOR-masked with a repeating five-value key
        char[] chars = "".toCharArray();
        // Each char is XORed with a key picked by its index mod 5; for example, index 7 gives 7 %
        // 5 = 2, so the third case's key is used.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal strings share a single pooled instance.
        decodedString = new String(chars).intern();
    }

    protected GlassLikeBlock(String registryName, Material material, boolean renderSelf) {
        super(material);
        this.renderSelf = renderSelf;
        this.registryName = registryName;
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public boolean shouldSideBeRendered(IBlockAccess iba, int x, int y, int z, int side) {
        Block block = iba.getBlock(x, y, z);
        if (this == Blocks.glass || this == Blocks.stainedGlass) {
            // Compares the metadata at the queried position with the position one step back along
            // side; any difference, such as 3 against 5, draws the face even between two blocks of
            // the same kind.
            if (iba.getBlockMetadata(x, y, z) != iba.getBlockMetadata(x - Facing.offsetX[side], y - Facing.offsetY[side], z - Facing.offsetZ[side]))
                return true;
            if (block == this) return false;
        }
        // If the metadata matched, a neighbour of the same kind hides the face when renderSelf is
        // false; every other case goes to the superclass.
        return !this.renderSelf && block == this ? false : super.shouldSideBeRendered(iba, x, y, z, side);
    }

    @Override
    public void bindRegistry(NameResolver resolver) {
        // blockIcon is assigned only here, so it keeps its previous value until a resolver has
        // been applied.
        blockIcon = resolver.resolve(this.registryName);
    }
}
