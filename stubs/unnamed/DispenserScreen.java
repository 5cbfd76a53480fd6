// Stand-in for the host game's dispenser screen: the player's inventory and the dispenser.
package unnamed;

public class DispenserScreen extends MenuScreen {
    public final PlayerInventory playerInventory;
    public final TileDispenser dispenser;

    public DispenserScreen(PlayerInventory playerInventory, TileDispenser dispenser) {
        this.playerInventory = playerInventory;
        this.dispenser = dispenser;
    }
}
