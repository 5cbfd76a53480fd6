// Stand-in for the host game's door block: which way a door at a place stands (its metadata).
package unnamed;

public class BlockLookup extends Block {
    public BlockLookup(Material material) {
        super(material);
    }

    public int getType(IBlockAccess access, int x, int y, int z) {
        return access.getBlockMetadata(x, y, z);
    }
}
