// Stand-in for the host game's minecart with a chest: an entity at the place it is given that holds the stacks put in its slots.
package unnamed;

public class RideableMinecart extends AbstractMinecart implements Inventory3 {
    private final ItemStack[] slots = new ItemStack[27];

    public RideableMinecart(World3 world) {
        super(world);
    }

    public RideableMinecart(World3 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public int getMinecartType() {
        return 1;
    }

    public int getSizeInventory() {
        return this.slots.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return this.slots[slot];
    }

    /**
     * This stub empties the slot and returns its whole stack whatever the count, unlike the host
     * game, which takes at most count items.
     */
    public ItemStack decrStackSize(int slot, int count) {
        ItemStack stack = this.slots[slot];
        this.slots[slot] = null;
        return stack;
    }

    public ItemStack getStackInSlotOnClosing(int slot) {
        return this.slots[slot];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        this.slots[slot] = stack;
    }

    public String getInventoryName() {
        return "";
    }

    public boolean hasCustomInventoryName() {
        return false;
    }

    public int getInventoryStackLimit() {
        return 64;
    }

    public void markDirty() {
    }

    public boolean isUseableByPlayer(PlayerEntity player) {
        return true;
    }

    public void openInventory() {
    }

    public void closeInventory() {
    }

    public boolean isItemValidForSlot(int slot, ItemStack stack) {
        return true;
    }
}
