// Stand-in for the host game's crafting grid: its stacks, row by row.
package unnamed;

public class CraftingInventory {
    private final ItemStack[] stacks;
    private final int width;

    public CraftingInventory(int width, int height) {
        this.stacks = new ItemStack[width * height];
        this.width = width;
    }

    public ItemStack getStackAt(int column, int row) {
        return column >= 0 && column < this.width && row >= 0 && row * this.width < this.stacks.length ? this.stacks[row * this.width + column] : null;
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
