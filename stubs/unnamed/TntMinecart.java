// Stand-in for the host game's minecart of type 4: the one that AbstractMinecart.create makes.
package unnamed;

public class TntMinecart extends AbstractMinecart {
    public TntMinecart(World3 world) {
        super(world);
    }

    public TntMinecart(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 4;
    }
}
