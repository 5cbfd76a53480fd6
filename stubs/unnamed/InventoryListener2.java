// Stand-in for the host game's listener to a simple inventory's changes.
package unnamed;

public interface InventoryListener2 {
    void onInventoryChanged(ItemStackInventory inventory);
}
