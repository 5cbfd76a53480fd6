// Stand-in for the host game's creative screen slot: a slot of the player's container shown in the creative screen.
package unnamed;

public class CreativeSlot extends Slot {
    public final Slot slot;

    public CreativeSlot(CreativeInventoryScreen screen, Slot slot, int index) {
        super(slot.inventory, slot.slotIndex, slot.xPos, slot.yPos);
        this.slot = slot;
    }
}
