// Stand-in for the host game's minecart of type 3 (the tree's FurnaceMinecart is an ageable mob): the one that AbstractMinecart.create makes.
package unnamed;

public class FurnaceMinecart2 extends AbstractMinecart {
    public FurnaceMinecart2(World3 world) {
        super(world);
    }

    public FurnaceMinecart2(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 3;
    }
}
