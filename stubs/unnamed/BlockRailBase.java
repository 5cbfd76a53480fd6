// Stand-in for the host game's rail base: lays a rail's connections when added and hands it its neighbour changes.
package unnamed;

public abstract class BlockRailBase extends Block {
    public final boolean isPowered;

    protected BlockRailBase(boolean isPowered) {
        super(Material.circuits);
        this.isPowered = isPowered;
    }

    // A rail has no collision box: a cart rides in its place and mobs walk over it.
    @Override
    public AxisAlignedBB getCollisionBox(World3 world, int x, int y, int z) {
        return null;
    }

    public static boolean isRailBlockAt(World3 world, int x, int y, int z) {
        return world.getBlock(x, y, z) instanceof BlockRailBase;
    }

    @Override
    public void onBlockAdded(World3 world, int x, int y, int z) {
        if (!world.isRemote) {
            new RedstoneWireNode(this, world, x, y, z).refreshConnections(world.isBlockPowered(x, y, z), true);
        }
    }

    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block block) {
        if (!world.isRemote) {
            int state = world.getBlockMetadata(x, y, z);
            onNeighborChange(world, x, y, z, state, this.isPowered ? state & 7 : state, block);
        }
    }

    protected void onNeighborChange(World3 world, int x, int y, int z, int state, int stateIndex, Block block) {
    }

    public static boolean isRailBlock(Block block) {
        return block instanceof BlockRailBase;
    }

    public boolean hasPowerBit() {
        return this.isPowered;
    }
}
