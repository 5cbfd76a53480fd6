// Stand-in for the host game's minecart of type 2: the one that AbstractMinecart.create makes.
package unnamed;

public class ChestMinecart extends AbstractMinecart {
    public ChestMinecart(World3 world) {
        super(world);
    }

    public ChestMinecart(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 2;
    }
}
