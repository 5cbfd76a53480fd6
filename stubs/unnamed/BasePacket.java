// Stand-in for the host game's player movement packet a client sends: the position, look and the on-ground flag it holds,
// handed to the server's play handler.
package unnamed;

import java.io.IOException;

public class BasePacket extends Packet {
    protected double minX;
    protected double minY;
    protected double maxX;
    protected double maxY;
    protected float width;
    protected float height;
    protected boolean enabled;
    protected boolean isAbsolute;
    protected boolean isSingle;

    public void readFields(PacketBuffer buffer) throws IOException {
        this.enabled = buffer.readBoolean();
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeBoolean(this.enabled);
    }

    @Override
    public void handle(PacketHandler2 handler) {
        this.applyTo(handler);
    }

    public void applyTo(PacketHandler2 handler) {
        this.applyTo((ServerPacketHandler) handler);
    }

    public void applyTo(ServerPacketHandler handler) {
        handler.processPlayer(this);
    }
}
