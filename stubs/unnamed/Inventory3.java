// Stand-in for the host game's inventory: slots of item stacks a container shows.
package unnamed;

public interface Inventory3 {
    int getSizeInventory();

    ItemStack getStackInSlot(int slot);

    ItemStack decrStackSize(int slot, int count);

    ItemStack getStackInSlotOnClosing(int slot);

    void setInventorySlotContents(int slot, ItemStack stack);

    String getInventoryName();

    boolean hasCustomInventoryName();

    int getInventoryStackLimit();

    void markDirty();

    boolean isUseableByPlayer(PlayerEntity player);

    void openInventory();

    void closeInventory();

    boolean isItemValidForSlot(int slot, ItemStack stack);

    // AutoRefillSlot's names for the inventory's slots
    default int getSize() {
        return this.getSizeInventory();
    }

    default ItemStack getStack(int slot) {
        return this.getStackInSlot(slot);
    }

    default ItemStack removeStack(int slot, int count) {
        return this.decrStackSize(slot, count);
    }

    default void setStack(int slot, ItemStack stack) {
        this.setInventorySlotContents(slot, stack);
    }
}
