// Stand-in for the host game's enchanting slot: it takes any item.
package unnamed;

public class AcceptAllFilter extends Slot {
    public AcceptAllFilter(Container2 container, Inventory3 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    public boolean isItemValid(ItemStack stack) {
        return true;
    }
}
