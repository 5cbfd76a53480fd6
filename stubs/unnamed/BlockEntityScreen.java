// Stand-in for the host game's crafting table screen: the player's inventory and the table's place.
package unnamed;

public class BlockEntityScreen extends MenuScreen {
    public final PlayerInventory playerInventory;
    public final World3 world;
    public final int x;
    public final int y;
    public final int z;

    public BlockEntityScreen(PlayerInventory playerInventory, World3 world, int x, int y, int z) {
        this.playerInventory = playerInventory;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
