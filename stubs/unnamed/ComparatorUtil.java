// Stand-in for the host game's trading container: the merchant a player trades with and the trade the screen selects.
package unnamed;

public class ComparatorUtil extends Container2 {
    public final StateHolder merchant;

    public ComparatorUtil(StateHolder merchant) {
        this.merchant = merchant;
    }

    public int selectedIndex;

    public ComparatorUtil(PlayerInventory inventory, StateHolder merchant, World3 world) {
        this(merchant);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    // The comparator signal of an inventory: none when empty, else 1 to 15 by how full its slots are.
    public static int getSignalFromInventory(Inventory3 inventory) {
        int filled = 0;
        float fullness = 0.0F;
        for (int i = 0; i < inventory.getSizeInventory(); ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack != null) {
                fullness += (float) stack.stackSize / (float) Math.min(inventory.getInventoryStackLimit(), stack.getMaxStackSize());
                ++filled;
            }
        }
        return MathHelper.floor(fullness / (float) inventory.getSizeInventory() * 14.0F) + (filled > 0 ? 1 : 0);
    }
}
