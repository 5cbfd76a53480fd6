// Stand-in for the host game's container slot: one place of an inventory shown at a position.
package unnamed;

/**
 * onSlotChange is empty here, whereas the host game's slot works out how many items the two stacks
 * differ by and hands that count to its crafting hook.
 */
public class Slot {
    public final Inventory3 inventory;
    public final int slotIndex;
    public int slotNumber;
    public int xPos;
    public int yPos;

    public Slot(Inventory3 inventory, int slotIndex, int xPos, int yPos) {
        this.inventory = inventory;
        this.slotIndex = slotIndex;
        this.xPos = xPos;
        this.yPos = yPos;
    }

    public ItemStack getStack() {
        return this.inventory.getStackInSlot(this.slotIndex);
    }

    public boolean getHasStack() {
        return this.getStack() != null;
    }

    public boolean hasStack() {
        return this.getHasStack();
    }

    public void putStack(ItemStack stack) {
        this.inventory.setInventorySlotContents(this.slotIndex, stack);
        this.onSlotChanged();
    }

    public void onSlotChanged() {
        this.inventory.markDirty();
    }

    public void onSlotChange(ItemStack stack, ItemStack copy) {
    }

    public void onPickupFromSlot(PlayerEntity player, ItemStack stack) {
        this.refillSlots(player, stack);
    }

    public boolean isItemValid(ItemStack stack) {
        return this.canInsert(stack);
    }

    public boolean isEnabled() {
        return true;
    }

    // AutoRefillSlot's names for the slot's checks and hooks (isItemValid and onPickupFromSlot come here)
    public boolean canInsert(ItemStack stack) {
        return true;
    }

    public ItemStack extractItem(int amount) {
        return this.inventory.decrStackSize(this.slotIndex, amount);
    }

    protected void collectStack(ItemStack stack, int count) {
    }

    protected void onItemTransferred(ItemStack stack) {
    }

    public void refillSlots(PlayerEntity player, ItemStack stack) {
        this.onSlotChanged();
    }
    public boolean canTakeStack(PlayerEntity player) {
        return true;
    }

    public int getMaxStackSize() {
        return this.inventory.getInventoryStackLimit();
    }
}
