// Stand-in for the host game's hopper block: it holds the tree's Hopper block entity; its metadata keeps the facing (low three bits) and a lock bit (8).
package unnamed;

public class BlockData extends Block implements BlockEntityProvider {
    public BlockData() {
        super(Material.iron);
    }

    public TileEntity createTileEntity(World3 world, int metadata) {
        return new Hopper();
    }

    // A hopper is no full cube: a chest under it still opens.
    @Override
    public boolean isNormalCube() {
        return false;
    }

    public static int getFacing(int meta) {
        return meta & 7;
    }

    // Whether the hopper may move items: the lock bit is clear.
    public static boolean isPowered(int meta) {
        return (meta & 8) != 8;
    }
}
