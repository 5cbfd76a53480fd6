// Stand-in for the host game's creative screen listener: a changed slot of the player's container goes to the server.
package unnamed;

import java.util.List;

public class TabListener implements InventoryListener {
    private final GameClient game;

    public TabListener(GameClient game) {
        this.game = game;
    }

    public void sendContents(Container2 container, List items) {
    }

    public void sendSlotContents(Container2 container, int slot, ItemStack stack) {
        this.game.playerController.sendCreativeItemAt(stack, slot);
    }

    public void sendWindowProperty(Container2 container, int id, int value) {
    }
}
