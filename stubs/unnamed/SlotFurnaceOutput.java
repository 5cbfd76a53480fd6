// Stand-in for the host game's furnace output slot: nothing may be put in it.
package unnamed;

public class SlotFurnaceOutput extends Slot {
    private final PlayerEntity player;

    public SlotFurnaceOutput(PlayerEntity player, Inventory3 inventory, int slotIndex, int xPos, int yPos) {
        super(inventory, slotIndex, xPos, yPos);
        this.player = player;
    }

    @Override
    public boolean isItemValid(ItemStack stack) {
        return false;
    }
}
