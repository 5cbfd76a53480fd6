/*
 * A packet carrying a window id, a mode, a title, a slot count, a visibility flag, and, only for
 * mode 11, an extra int. readFields and writeFields use the same field order so that a written
 * packet reads back identically. handle and visit pass the packet to a visitor, which then deals
 * with the decoded fields.
 */
package unnamed;

import java.io.IOException;

public class SlotDataPacket extends Packet {
    /**
     * Sent as one byte and read back unsigned, so a value read from the wire lies in 0..255; mode
     * and slotCount travel the same way.
     */
    private int windowId;
    private int mode;
    private String title;
    private int slotCount;
    private boolean visible;
    /**
     * On the wire only when mode is 11; otherwise a read packet leaves it at 0.
     */
    private int extra;

    private static final String decodedConstant;
    static {
        decodedConstant = decode("");
    }

    // XOR-decodes an obfuscated string constant with a five-value repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Empty instance whose fields are filled by readFields.
     */
    public SlotDataPacket() {
    }

    public SlotDataPacket(int windowId, int mode, String title, int slotCount, boolean visible) {
        this.windowId = windowId;
        this.mode = mode;
        this.title = title;
        this.slotCount = slotCount;
        this.visible = visible;
    }

    /**
     * The extra value is sent only if mode is 11.
     */
    public SlotDataPacket(int windowId, int mode, String title, int slotCount, boolean visible, int extra) {
        this(windowId, mode, title, slotCount, visible);
        this.extra = extra;
    }

    public void visit(PacketVisitor2 visitor) {
        visitor.visit(this);
    }

    @Override
    public void readFields(PacketBuffer buffer) throws IOException {
        try {
            // Field order must match writeFields exactly, or every later field is misread.
            this.windowId = buffer.readUnsignedByte();
            this.mode = buffer.readUnsignedByte();
            this.title = buffer.readString(32);
            this.slotCount = buffer.readUnsignedByte();
            this.visible = buffer.readBoolean();
            // Mode was read earlier, so it decides whether the trailing int is present.
            if (mode == 11) {
                this.extra = buffer.readInt();
            }
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public void writeFields(PacketBuffer buffer) throws IOException {
        try {
            buffer.writeByte(this.windowId);
            buffer.writeByte(this.mode);
            buffer.writeString(this.title);
            buffer.writeByte(this.slotCount);
            buffer.writeBoolean(this.visible);
            // Same mode test as in readFields, so both sides agree on packet length.
            if (mode == 11) {
                buffer.writeInt(this.extra);
            }
        } catch (IOException e) {
            throw e;
        }
    }

    public int getWindowId() {
        return this.windowId;
    }

    public int getMode() {
        return this.mode;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSlotCount() {
        return this.slotCount;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getExtra() {
        return extra;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        // The handler must also be a PacketVisitor2; otherwise the cast throws ClassCastException.
        visit((PacketVisitor2) handler);
    }
}
