// Stand-in for the host game's player inventory (also named CursorState): its player, its slots and the selected one.
package unnamed;

public class PlayerInventory implements Inventory3 {
    public int currentItem;
    public final ItemStack[] mainInventory = new ItemStack[36];
    public PlayerEntity player;

    public PlayerInventory() {
    }

    public PlayerInventory(PlayerEntity player) {
        this.player = player;
    }

    public ItemStack getCurrentItem() {
        return this.mainInventory[this.currentItem];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        this.mainInventory[slot] = stack;
    }

    // Puts the stack in the first empty slot; false when there is none.
    public boolean addItemStack(ItemStack stack) {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            if (this.mainInventory[i] == null) {
                this.mainInventory[i] = stack;
                return true;
            }
        }

        return false;
    }

    public boolean hasItemStack(ItemStack stack) {
        for (ItemStack held : this.mainInventory) {
            if (held != null && held.isSameType(stack)) {
                return true;
            }
        }

        return false;
    }

    public int getSizeInventory() {
        return this.mainInventory.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return this.mainInventory[slot];
    }

    public ItemStack decrStackSize(int slot, int count) {
        ItemStack held = this.mainInventory[slot];

        if (held == null || held.stackSize <= count) {
            this.mainInventory[slot] = null;
            return held;
        }

        return held.split(count);
    }

    public ItemStack getStackInSlotOnClosing(int slot) {
        return null;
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
        return this.player == player;
    }

    public void openInventory() {
    }

    public void closeInventory() {
    }

    public boolean isItemValidForSlot(int slot, ItemStack stack) {
        return true;
    }

    private ItemStack heldStack;

    public ItemStack getHeldStack() {
        return this.heldStack;
    }

    public void setHeldStack(ItemStack stack) {
        this.heldStack = stack;
    }

    // The armour piece in the slot (3 the head), which the player wears.
    public ItemStack getArmorStack(int slot) {
        return this.player.getEquipment()[slot];
    }

    // The drag stage packed in a click's button number.
    public static int getDragEvent(int button) {
        return button >> 2 & 3;
    }
}
