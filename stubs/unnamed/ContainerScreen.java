// Stand-in for the host game's chest screen: the player's inventory and the one it shows.
package unnamed;

public class ContainerScreen extends MenuScreen {
    public final PlayerInventory playerInventory;
    public final Inventory3 inventory;

    public ContainerScreen(PlayerInventory playerInventory, Inventory3 inventory) {
        this.playerInventory = playerInventory;
        this.inventory = inventory;
    }
}
