package unnamed;

import java.io.IOException;

/**
 * Packet carrying an entity id and a byte value.
 */
public class ExperiencePacket2 extends Packet {
    private int entityId;
    private int level;

    /**
     * Instantiates a new packet with defaults.
     */
    public ExperiencePacket2() {
    }

    /**
     * Instantiates a new packet.
     *
     * @param entity the entity whose id is sent
     * @param level the value sent with the entity id
     */
    public ExperiencePacket2(Entity4 entity, int level) {
        this.entityId = entity.getEntityId();
        this.level = level;
    }

    /**
     * Reads the data from the packet.
     *
     * @param input buffer containing incoming data
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void readFields(PacketBuffer input) throws IOException {
        entityId = input.readInt();
        level = input.readByte();
    }

    /**
     * Writes the data of the packet to the given buffer.
     *
     * @param output buffer to write data to
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void writeFields(PacketBuffer output) throws IOException {
        output.writeInt(entityId);
        output.writeByte(level);
    }

    public void accept(PotionVisitor visitor) {
        visitor.visit(this);
    }

    static private final String toStringFormat;
    static private final String unusedTemplate;

    static {
        toStringFormat = decode("");
        unusedTemplate = decode("");
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Returns a human-readable representation of the packet.
     *
     * @return human-readable representation of the packet
     */
    @Override
    public String describe() {
        return String.format(toStringFormat, entityId, level);
    }

    /**
     * Returns the value sent with the entity id.
     *
     * @return the level value
     */
    public int getLevel() {
        return level;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        accept((PotionVisitor) handler);
    }
}
