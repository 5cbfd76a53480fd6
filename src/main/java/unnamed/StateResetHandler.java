/*
 * On each event, sends a packet carrying the local player's inventory.currentItem and resets the
 * game instance's heldSlot to 0; the event argument and owner are not read.
 */
package unnamed;

class StateResetHandler extends TypedHandler<PooledVector2> {

    final SlotResetModule owner;

    StateResetHandler(SlotResetModule owner) {
        this.owner = owner;
    }

    @Override
    public void handle(PooledVector2 ctx) {
        GameInstance.send(new ShortPacket(GameInstance.getPlayer().inventory.currentItem));
        GameInstance.getInstance().heldSlot = 0;
    }
}
