// Stand-in for the host game's packet base: reads and writes its fields and hands itself to a handler.
package unnamed;

import com.google.common.collect.BiMap;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public abstract class Packet {

    // a new packet of the class registered under the id, or null when there is none
    public static Packet create(BiMap<Integer, Class<? extends Packet>> packets, int id) {
        Class<? extends Packet> type = packets.get(id);
        if (type == null) {
            return null;
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // a short count of bytes, then the bytes
    public static byte[] readByteArray(ByteBuf buffer) {
        byte[] bytes = new byte[buffer.readShort()];
        buffer.readBytes(bytes);
        return bytes;
    }

    public static void writeByteArray(ByteBuf buffer, byte[] bytes) {
        buffer.writeShort(bytes.length);
        buffer.writeBytes(bytes);
    }

    public abstract void readFields(PacketBuffer buf) throws IOException;

    public abstract void writeFields(PacketBuffer buf) throws IOException;

    // Hands the packet to its handler; the tree's packets override this or handle, its other name.
    public void acceptVisitor(PacketHandler2 handler) {
        handle(handler);
    }

    public void handle(PacketHandler2 handler) {
    }

    public boolean isFlushable() {
        return false;
    }

    public String describe() throws IOException {
        return "";
    }
}
