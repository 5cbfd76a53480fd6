// Stand-in for the host game's minecart of the default type 0: the one that AbstractMinecart.create makes.
package unnamed;

public class CommandBlockMinecart extends AbstractMinecart {
    public CommandBlockMinecart(World3 world) {
        super(world);
    }

    public CommandBlockMinecart(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 0;
    }
}
