// Stand-in for a play packet of the host game that the client's play handler takes (no fields are carried).
package unnamed;

import java.io.IOException;

public class RespawnPacket extends Packet {
    public int windowId;

    public RespawnPacket() {
    }

    public RespawnPacket(int windowId) {
        this.windowId = windowId;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
