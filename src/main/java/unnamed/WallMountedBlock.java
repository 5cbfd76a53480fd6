/*
 * Thin, non-solid decoration block that hangs on one side of a solid horizontal neighbour, with
 * metadata 2 to 5 recording that side. Placement picks the metadata from the clicked side and the
 * solid walls around it. The bounds methods turn that metadata into a slab one eighth thick
 * against that wall. Neighbour updates drop the block once that wall is no longer solid.
 */
package unnamed;

import java.util.Random;

public class WallMountedBlock extends Block {

    protected WallMountedBlock() {
        super(Material.decoration);
        setCreativeTab(CreativeTabs.decorations);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
        // The bounds live on the shared block object, so they are set from this position's
        // metadata before each box query.
        setBlockBoundsBasedOnState(world, x, y, z);
        return super.getCollisionBoundingBox(world, x, y, z);
    }

    @Override
    public AxisAlignedBB getSelectedBoundingBox(World3 world, int x, int y, int z) {
        setBlockBoundsBasedOnState(world, x, y, z);
        return super.getSelectedBoundingBox(world, x, y, z);
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess access, int x, int y, int z) {
        int facing = access.getMetadata(x, y, z);
        setBoundsForFacing(facing);
    }

    public void setBoundsForFacing(int facing) {
        float f = 0.125F;
        // Each facing puts a slab 0.125 thick against its wall: facing 2 spans z from 0.875 to 1,
        // next to the block at z + 1. Any other metadata leaves the bounds as last set.
        if (facing == 2) setBounds(0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F, 1.0F);
        if (facing == 3) setBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
        if (facing == 4) setBounds(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        if (facing == 5) setBounds(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 8;
    }

    @Override
    public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
        // Placement is allowed when any of the four horizontal neighbours is solid. The blocks
        // above and below are not checked.
        return world.getBlock(x - 1, y, z).isSolid() ? true : (world.getBlock(x + 1, y, z).isSolid() ? true : (world.getBlock(x, y, z - 1).isSolid() ? true : world.getBlock(x, y, z + 1).isSolid()));
    }

    @Override
    public int onBlockPlaced(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int currentMeta) {
        int meta = currentMeta;
        // A later check can override an earlier one only when the clicked side matches it. So the
        // clicked side wins when its wall is solid; otherwise the first solid wall in the order
        // z+1, z-1, x+1, x-1 is used. Example: currentMeta 0, side 4, solid walls at z+1 and x+1
        // sets meta to 2, then to 4. With no solid wall and currentMeta 0, it returns 0.
        if ((currentMeta == 0 || side == 2) && world.getBlock(x, y, z + 1).isSolid()) meta = 2;
        if ((meta == 0 || side == 3) && world.getBlock(x, y, z - 1).isSolid()) meta = 3;
        if ((meta == 0 || side == 4) && world.getBlock(x + 1, y, z).isSolid()) meta = 4;
        if ((meta == 0 || side == 5) && world.getBlock(x - 1, y, z).isSolid()) meta = 5;
        return meta;
    }

    /**
     * Drops the block when the neighbor it is attached to no longer supports it.
     */
    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block block) {
        int facing = world.getMetadata(x, y, z);
        boolean hasSupport = false;

        // Support means the same wall that onBlockPlaced chose for this metadata. Metadata outside
        // 2 to 5 has no support, so such a block always drops.
        if (facing == 2 && world.getBlock(x, y, z + 1).isSolid()) hasSupport = true;
        if (facing == 3 && world.getBlock(x, y, z - 1).isSolid()) hasSupport = true;
        if (facing == 4 && world.getBlock(x + 1, y, z).isSolid()) hasSupport = true;
        if (facing == 5 && world.getBlock(x - 1, y, z).isSolid()) hasSupport = true;

        if (!hasSupport) {
            // The drop is made with the stored metadata before the block is set to air.
            dropAsItem(world, x, y, z, facing, 0);
            world.setBlockToAir(x, y, z);
        }

        super.onNeighborBlockChange(world, x, y, z, block);
    }

    /**
     * Returns how many items are dropped.
     */
    @Override
    public int quantityDropped(Random random) {
        return 1;
    }

    private static final String keyString;

    // XOR-decodes the constant with a repeating five-value key
    static {
        int[] modes = {21, 54, 105, 55, 109};
        char[] chars = "".toCharArray();
        int len = chars.length;
        char[] result = chars;
        for (int i = 0; i < len; i++) {
            result[i] ^= modes[i % 5];
        }
        keyString = new String(result).intern();
    }
}
