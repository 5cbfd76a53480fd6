// Stand-in for the host game's minecart of type 5: the one that AbstractMinecart.create makes, a minecart with five slots.
package unnamed;

public class HopperMinecart extends AbstractInventoryEntity {
    public HopperMinecart(World3 world) {
        super(world);
    }

    public HopperMinecart(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 5;
    }

    public int getSizeInventory() {
        return 5;
    }

    public boolean hasCustomInventoryName() {
        return this.hasCustomName();
    }
}
