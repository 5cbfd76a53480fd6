// Stand-in for the host game's beacon container: the beacon's payment slot, then the player's 27 and 9.
package unnamed;

public class BrewingMenu extends Container2 {
    private final BeaconBlockEntity beacon;

    public BrewingMenu(PlayerInventory inventory, BeaconBlockEntity beacon) {
        this.beacon = beacon;
        addSlot(new Slot(beacon, 0, 136, 110));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                addSlot(new Slot(inventory, j + i * 9 + 9, 36 + j * 18, 137 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            addSlot(new Slot(inventory, i, 36 + i * 18, 195));
        }
    }

    public boolean canInteractWith(PlayerEntity player) {
        return this.beacon.isUseableByPlayer(player);
    }
}
