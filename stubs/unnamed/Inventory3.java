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
}
