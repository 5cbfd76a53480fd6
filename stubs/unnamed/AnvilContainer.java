// Stand-in for the host game's anvil container: two input slots and the output, then the player's 27 and 9; keeps the name
// typed for the item and the cost it is told.
package unnamed;

public class AnvilContainer extends Container2 {
    public final ItemStackInventory inputs = new ItemStackInventory("", true, 2);
    public final ItemStackInventory output = new ItemStackInventory("", true, 1);
    public int maximumCost;
    public String itemName;

    public AnvilContainer(PlayerInventory inventory, World3 world, int x, int y, int z, PlayerEntity player) {
        addSlot(new Slot(this.inputs, 0, 27, 47));
        addSlot(new Slot(this.inputs, 1, 76, 47));
        addSlot(new Slot(this.output, 0, 134, 47));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                addSlot(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }

    public void setItemName(String name) {
        this.itemName = name;
    }
}
