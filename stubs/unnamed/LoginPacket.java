// Stand-in for the host game's status ping a client sends: the time it was sent.
package unnamed;

import java.io.IOException;

public class LoginPacket extends Packet {
    private long payload;

    public LoginPacket() {
    }

    public LoginPacket(long payload) {
        this.payload = payload;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
        this.payload = buffer.readLong();
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeLong(this.payload);
    }

    @Override
    public void handle(PacketHandler2 handler) {
        ((PacketListener) handler).sendStatusReply(this);
    }

    public long getPayload() {
        return this.payload;
    }
}
