// Stand-in for the host game's window click packet: the window, slot, button, mode, the stack and the transaction.
package unnamed;

public class WindowClickPacket extends RespawnPacket {
    public final int slot;
    public final int button;
    public final int mode;
    public final ItemStack stack;
    public final short transactionId;

    public WindowClickPacket(int windowId, int slot, int button, int mode, ItemStack stack, short transactionId) {
        super(windowId);
        this.slot = slot;
        this.button = button;
        this.mode = mode;
        this.stack = stack;
        this.transactionId = transactionId;
    }
}
