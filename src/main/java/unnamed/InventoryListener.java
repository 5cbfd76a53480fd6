/*
 * Callbacks a container uses to push its full item list, single-slot changes and numeric window
 * properties.
 */
package unnamed;

import java.util.List;

public interface InventoryListener {
    void sendContents(Container2 container, List items);

    void sendSlotContents(Container2 container, int slot, ItemStack stack);

    void sendWindowProperty(Container2 container, int id, int value);
}
