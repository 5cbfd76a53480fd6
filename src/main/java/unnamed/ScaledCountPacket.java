/*
 * Carries a float scale, a count and a flags value between the network layer and a handler.
 * readFields and writeFields use the same order on the wire: the float first, then flags, then
 * count, each integer as a short. Incoming packets are built with the no-argument constructor and
 * filled by readFields, and handle passes them to the handler as a PacketVisitor2.
 */
package unnamed;

import java.io.IOException;

public class ScaledCountPacket extends Packet
{

    /**
     * Used for incoming packets; the fields keep their defaults until readFields fills them.
     */
    public ScaledCountPacket() {
    }

    public ScaledCountPacket(float scale, int count, int flags) {
        this.scale = scale;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public void readFields(PacketBuffer encodedpacketbuffer) throws IOException {
        // Flags come before count on the wire, which is not the constructor's argument order, so
        // the write side must match this order exactly.
        scale = encodedpacketbuffer.readFloat();
        flags = encodedpacketbuffer.readShort();
        count = encodedpacketbuffer.readShort();
    }

    @Override
    public void writeFields(PacketBuffer encodedpacketbuffer) throws IOException {
        // Mirrors readFields field for field, so a change to one must be made in the other.
        encodedpacketbuffer.writeFloat(scale);
        encodedpacketbuffer.writeShort(flags);
        encodedpacketbuffer.writeShort(count);
    }

    public void visit(PacketVisitor2 packetVisitor) {
        packetVisitor.visit(this);
    }

    public float getScale() {
        return scale;
    }

    public int getCount() {
        return count;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public void handle(PacketHandler2 iPacketHandler) {
        // The handler is cast to PacketVisitor2, so a handler that does not implement it throws
        // ClassCastException here.
        visit((PacketVisitor2) iPacketHandler);
    }

    // XOR each character with a key that cycles every five positions
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    private float scale;
    private int count;
    private int flags;
    private static final String decodedName;

    static {
        decodedName = decode("");
    }
}
