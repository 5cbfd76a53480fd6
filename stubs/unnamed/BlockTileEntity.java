// Stand-in for the host game's base of blocks that face one way; the facing is kept in the low two bits of the metadata.
package unnamed;

public class BlockTileEntity extends Block {
    public BlockTileEntity(Material material) {
        super(material);
    }

    public static int getDirection(int meta) {
        return meta & 3;
    }
}
