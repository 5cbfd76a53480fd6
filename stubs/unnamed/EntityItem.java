// Stand-in for the host game's dropped item entity: the stack it carries.
package unnamed;

public class EntityItem extends Entity4 {
    private ItemStack stack;
    private String thrower;

    public EntityItem(World3 world, double x, double y, double z, ItemStack stack) {
        super(world);
        this.stack = stack;
        this.setPosition(x, y, z);
    }

    public ItemStack getItemStack() {
        return this.stack;
    }

    /**
     * Nothing in this stub sets the thrower, so this is always null, while the game's dropped item
     * records who threw it.
     */
    public String getThrowerName() {
        return this.thrower;
    }

    public int pickupDelay;

    public ItemStack getEntityItem() {
        return getItemStack();
    }

    public void setEntityItemStack(ItemStack stack) {
        this.stack = stack;
    }
}
