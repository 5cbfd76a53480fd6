/*
 * Carries one tile's placement in a network packet: block position, a rotation, an item stack and
 * three fractional offsets. writeFields and readFields must keep the same field order and widths.
 * handle passes the packet on to the handler's visit method.
 */
package unnamed;

import java.io.IOException;

public class TileData extends Packet {

    private static final String tagName;
    private int posX;
    private int posY;
    private int posZ;
    private int rotation;
    private ItemStack item;
    private float offsetX;
    private float offsetY;
    private float offsetZ;

    static {
        tagName = decode("");
    }

    public TileData() {}

    public TileData(int x, int y, int z, int r, ItemStack i, float ox, float oy, float oz) {
        posX = x;
        posY = y;
        posZ = z;
        rotation = r;
        // The stack is copied, so later changes to the caller's stack do not reach the packet; a
        // null stack stays null.
        item = i != null ? i.copy() : null;
        offsetX = ox;
        offsetY = oy;
        offsetZ = oz;
    }

    // Undoes the XOR masking of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 23;
                break;
            case 1:
                mask = 77;
                break;
            case 2:
                mask = 55;
                break;
            case 3:
                mask = 41;
                break;
            default:
                mask = 99;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public void readFields(PacketBuffer data) throws IOException {
        posX = data.readInt();
        // Y and rotation travel as one unsigned byte each, so they arrive in the range 0 to 255.
        posY = data.readUnsignedByte();
        posZ = data.readInt();
        rotation = data.readUnsignedByte();
        item = data.readItemStack();
        // Offsets travel as sixteenths in one unsigned byte: 0.5 is sent as 8 and read back as
        // 0.5, while 0.53 truncates to 8 and also returns as 0.5.
        offsetX = data.readUnsignedByte() / 16F;
        offsetY = data.readUnsignedByte() / 16F;
        offsetZ = data.readUnsignedByte() / 16F;
    }

    @Override
    public void writeFields(PacketBuffer data) throws IOException {
        data.writeInt(posX);
        data.writeByte(posY);
        data.writeInt(posZ);
        data.writeByte(rotation);
        data.writeItemStack(item);
        data.writeByte((int) (offsetX * 16F));
        data.writeByte((int) (offsetY * 16F));
        data.writeByte((int) (offsetZ * 16F));
    }

    public void visit(PotionVisitor packetHandler) {
        packetHandler.visit(this);
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getPosZ() {
        return posZ;
    }

    public int getRotation() {
        return rotation;
    }

    public ItemStack getItem() {
        return item;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        // The handler is cast to PotionVisitor, so a handler of any other type makes this throw
        // ClassCastException.
        visit((PotionVisitor) handler);
    }
}
