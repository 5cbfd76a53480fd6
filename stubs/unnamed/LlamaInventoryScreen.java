// Stand-in for the host game's mount inventory screen: the player's inventory, the mount's and the mount.
package unnamed;

public class LlamaInventoryScreen extends MenuScreen {
    public final PlayerInventory playerInventory;
    public final Inventory3 inventory;
    public final Llama mount;

    public LlamaInventoryScreen(PlayerInventory playerInventory, Inventory3 inventory, Llama mount) {
        this.playerInventory = playerInventory;
        this.inventory = inventory;
        this.mount = mount;
    }
}
