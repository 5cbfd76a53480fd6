// Stand-in for a play packet of the host game that the client's play handler takes (no fields are carried).
package unnamed;

import java.io.IOException;

public class DisconnectPacket extends Packet {
    public CaptureResult reason;

    public DisconnectPacket() {
    }

    public DisconnectPacket(CaptureResult reason) {
        this.reason = reason;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
