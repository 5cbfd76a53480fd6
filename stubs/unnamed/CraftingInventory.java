// Stand-in for the host game's crafting grid: its stacks, row by row; a change of its stacks tells the container it belongs to.
package unnamed;

/**
 * Holds a crafting grid's stacks row by row in one array and, when built with a container, reports
 * each set or split of a stack to that container through markDirty.
 */
public class CraftingInventory implements Inventory3 {
    private final ItemStack[] stacks;
    private final int width;
    private Container2 container;

    public CraftingInventory(Container2 container, int width, int height) {
        this(width, height);
        this.container = container;
    }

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
        this.markDirty();
    }

    public int getSizeInventory() {
        return this.size();
    }

    public ItemStack decrStackSize(int slot, int count) {
        ItemStack stack = this.stacks[slot];
        if (stack == null) {
            return null;
        }
        ItemStack taken = stack.stackSize <= count ? stack : stack.split(count);
        if (taken == stack || stack.stackSize == 0) {
            this.stacks[slot] = null;
        }
        this.markDirty();
        return taken;
    }

    public ItemStack getStackInSlotOnClosing(int slot) {
        ItemStack stack = this.stacks[slot];
        this.stacks[slot] = null;
        return stack;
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
        if (this.container != null) {
            this.container.onCraftMatrixChanged(this);
        }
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
