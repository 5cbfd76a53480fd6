// Stand-in for the host game's crafting grid: its stacks, row by row.
package unnamed;

public class CraftingInventory {
    private final ItemStack[] stacks;

    public CraftingInventory(int width, int height) {
        this.stacks = new ItemStack[width * height];
    }

    public int size() {
        return this.stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return this.stacks[slot];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        this.stacks[slot] = stack;
    }
}
