// Stand-in for the host game's minecart of type 6: the one that AbstractMinecart.create makes.
package unnamed;

public class SpawnerMinecart extends AbstractMinecart {
    public SpawnerMinecart(World3 world) {
        super(world);
    }

    public SpawnerMinecart(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 6;
    }

    public int outputLevel;

    // The logic it carries is itself: its output level is what was set.
    public SpawnerMinecart getLogic() {
        return this;
    }

    public int getOutputLevel() {
        return this.outputLevel;
    }
}
