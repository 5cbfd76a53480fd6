// Stand-in for the host game's answer to a status ping: the time the client sent, handed back.
package unnamed;

import java.io.IOException;

public class PingPacket extends Packet {
    private long time;

    public PingPacket() {
    }

    public PingPacket(long time) {
        this.time = time;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
        this.time = buffer.readLong();
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeLong(this.time);
    }

    @Override
    public void handle(PacketHandler2 handler) {
        ((StatusPacketHandler) handler).onPing(this);
    }

    public long getTime() {
        return this.time;
    }
}
