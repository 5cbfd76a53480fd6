// Stand-in for the host game's enchant item packet: the window and the button.
package unnamed;

public class SelectSlotPacket extends RespawnPacket {
    public final int button;

    public SelectSlotPacket(int windowId, int button) {
        super(windowId);
        this.button = button;
    }
}
