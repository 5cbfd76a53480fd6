// Stand-in for the host game's player inventory: its slots and the selected one.
package unnamed;

public class PlayerInventory {
    public int currentItem;
    public final ItemStack[] mainInventory = new ItemStack[36];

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
}
