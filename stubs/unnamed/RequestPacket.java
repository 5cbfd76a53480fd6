// Stand-in for the host game's status request a client sends (no fields).
package unnamed;

import java.io.IOException;

public class RequestPacket extends Packet {
    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }

    @Override
    public void handle(PacketHandler2 handler) {
        ((PacketListener) handler).sendRequestReply(this);
    }
}
