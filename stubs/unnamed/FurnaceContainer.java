// Stand-in for the host game's brewing stand container: the stand's three bottle slots and its ingredient slot, then the
// player's 27 and 9.
package unnamed;

public class FurnaceContainer extends Container2 {
    private final BrewingStandEntity stand;

    public FurnaceContainer(PlayerInventory inventory, BrewingStandEntity stand) {
        this.stand = stand;
        addSlot(new Slot(stand, 0, 56, 46));
        addSlot(new Slot(stand, 1, 79, 53));
        addSlot(new Slot(stand, 2, 102, 46));
        addSlot(new Slot(stand, 3, 79, 17));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                addSlot(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }

    public boolean canInteractWith(PlayerEntity player) {
        return this.stand.isUseableByPlayer(player);
    }
}
