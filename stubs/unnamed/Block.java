// Stand-in for the host game's block type.
package unnamed;

public class Block {
    public AxisAlignedBB bounds = new AxisAlignedBB(0, 0, 0, 1, 1, 1);

    public AxisAlignedBB getSelectedBounds(World3 world, int x, int y, int z) {
        return bounds.offset(x, y, z);
    }
}
