// Stand-in for the host game's hopper screen: the player's inventory and the one it shows.
package unnamed;

public class SmallInventoryScreen extends MenuScreen {
    public final PlayerInventory playerInventory;
    public final Inventory3 inventory;

    public SmallInventoryScreen(PlayerInventory playerInventory, Inventory3 inventory) {
        this.playerInventory = playerInventory;
        this.inventory = inventory;
    }
}
