// Stand-in for the host game's minecart of type 5: the one that AbstractMinecart.create makes.
package unnamed;

public class HopperMinecart extends AbstractMinecart {
    public HopperMinecart(World3 world) {
        super(world);
    }

    public HopperMinecart(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 5;
    }
}
