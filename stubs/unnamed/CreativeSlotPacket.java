// Stand-in for the host game's creative inventory action packet: the slot and the stack.
package unnamed;

public class CreativeSlotPacket extends RespawnPacket {
    public final int slot;
    public final ItemStack stack;

    public CreativeSlotPacket(int slot, ItemStack stack) {
        this.slot = slot;
        this.stack = stack;
    }
}
