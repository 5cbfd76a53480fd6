// Stand-in for the host game's furnace screen: the player's inventory and the furnace.
package unnamed;

public class FurnaceScreen extends MenuScreen {
    public final PlayerInventory playerInventory;
    public final FurnaceTileEntity furnace;

    public FurnaceScreen(PlayerInventory playerInventory, FurnaceTileEntity furnace) {
        this.playerInventory = playerInventory;
        this.furnace = furnace;
    }
}
