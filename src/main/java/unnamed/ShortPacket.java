/*
 * Packet that carries one value written and read as a 16-bit short and hands itself to its handler
 * through the visitor's visit method.
 */
package unnamed;

import java.io.IOException;

public class ShortPacket extends Packet {

    private int value;

    public ShortPacket() {
    }

    public ShortPacket(int value) {
        this.value = value;
    }

    @Override
    public void readFields(PacketBuffer buffer) throws IOException {
        // Only values within a short's range survive a round trip; for example, 40000 comes back
        // as -25536.
        value = buffer.readShort();
    }

    @Override
    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeShort(value);
    }

    public void accept(PotionVisitor visitor) {
        visitor.visit(this);
    }

    public int getValue() {
        return value;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        // The cast needs the handler to also implement PotionVisitor; any other handler throws
        // ClassCastException.
        accept((PotionVisitor) handler);
    }

    private static final String tag;

    // XOR-decodes the constant with a repeating five-value key
    static {
        int[] modes = {89, 108, 5, 125, 124};
        char[] chars = "".toCharArray();
        int len = chars.length;
        char[] result = chars;
        for (int i = 0; i < len; i++) {
            result[i] ^= modes[i % 5];
        }
        tag = new String(result).intern();
    }
}
