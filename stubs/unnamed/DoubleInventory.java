// Stand-in for the host game's large chest inventory: two inventories shown as one, the first's slots before the second's.
package unnamed;

public class DoubleInventory implements Inventory3 {
    private final String name;
    private final Inventory3 upper;
    private final Inventory3 lower;

    public DoubleInventory(String name, Inventory3 upper, Inventory3 lower) {
        this.name = name;
        this.upper = upper;
        this.lower = lower;
    }

    public boolean isPartOfLargeChest(Inventory3 inventory) {
        return this.upper == inventory || this.lower == inventory;
    }

    private Inventory3 part(int slot) {
        return slot < this.upper.getSizeInventory() ? this.upper : this.lower;
    }

    private int index(int slot) {
        return slot < this.upper.getSizeInventory() ? slot : slot - this.upper.getSizeInventory();
    }

    public int getSizeInventory() {
        return this.upper.getSizeInventory() + this.lower.getSizeInventory();
    }

    public ItemStack getStackInSlot(int slot) {
        return this.part(slot).getStackInSlot(this.index(slot));
    }

    public ItemStack decrStackSize(int slot, int count) {
        return this.part(slot).decrStackSize(this.index(slot), count);
    }

    public ItemStack getStackInSlotOnClosing(int slot) {
        return this.part(slot).getStackInSlotOnClosing(this.index(slot));
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        this.part(slot).setInventorySlotContents(this.index(slot), stack);
    }

    public String getInventoryName() {
        return this.name;
    }

    /**
     * This is always false, and the name is always this object's own; the host game's large chest
     * takes either half's custom name.
     */
    public boolean hasCustomInventoryName() {
        return false;
    }

    public int getInventoryStackLimit() {
        return this.upper.getInventoryStackLimit();
    }

    public void markDirty() {
        this.upper.markDirty();
        this.lower.markDirty();
    }

    public boolean isUseableByPlayer(PlayerEntity player) {
        return this.upper.isUseableByPlayer(player) && this.lower.isUseableByPlayer(player);
    }

    public void openInventory() {
        this.upper.openInventory();
        this.lower.openInventory();
    }

    public void closeInventory() {
        this.upper.closeInventory();
        this.lower.closeInventory();
    }

    public boolean isItemValidForSlot(int slot, ItemStack stack) {
        return true;
    }
}
