/*
 * Carries an entity id and a small state value between the two sides of a connection. Fields are
 * written as an int then a single byte and read back in that same order, so both methods must
 * change together. Handling passes the packet to the handler as a PacketVisitor2.
 */
package unnamed;

import java.io.IOException;

public class SlotStatePacket extends Packet {
    private int entityId;
    private int state;

    private static final String fallbackText;
    private static final String toStringFormat;

    static {
        toStringFormat = decode("");
        fallbackText = decode("");
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 114;
                break;
            case 1:
                key = 53;
                break;
            case 2:
                key = 89;
                break;
            case 3:
                key = 34;
                break;
            default:
                key = 101;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Used when the packet is built from the network; readFields fills both fields afterwards.
     */
    public SlotStatePacket() {
    }

    public SlotStatePacket(Entity4 entity, int state) {
        this.entityId = entity.getEntityId();
        this.state = state;
    }

    @Override
    public void readFields(PacketBuffer buffer) throws IOException {
        this.entityId = buffer.readInt();
        // Read unsigned, so state arrives as 0 to 255; writeByte keeps only the low 8 bits, so a
        // state of 300 arrives as 44.
        this.state = buffer.readUnsignedByte();
    }

    @Override
    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeInt(this.entityId);
        buffer.writeByte(this.state);
    }

    public void accept(PacketVisitor2 visitor) {
        visitor.visit(this);
    }

    @Override
    public String describe() {
        // The format receives the entity id first and the state second.
        return String.format(toStringFormat, this.entityId, this.state);
    }

    public int getEntityId() {
        return this.entityId;
    }

    public int getState() {
        return this.state;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        // The handler must also be a PacketVisitor2, or the cast throws ClassCastException.
        this.accept((PacketVisitor2) handler);
    }
}
