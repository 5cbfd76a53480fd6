// Stand-in for the host game's player inventory.
package unnamed;

public class PlayerInventory {
    public int currentItem;
}
