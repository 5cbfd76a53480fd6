// Stand-in for the host game's packet buffer.
package unnamed;

import io.netty.buffer.ByteBuf;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    public int readInt() {
        return buf.readInt();
    }

    public byte readByte() {
        return buf.readByte();
    }

    public short readShort() {
        return buf.readShort();
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public void writeByte(int value) {
        buf.writeByte(value);
    }

    public void writeShort(int value) {
        buf.writeShort(value);
    }
}
