package unnamed;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.List;

/**
 * Player spawn packet.
 */
public class PlayerSpawnPacket extends Packet {
    private int entityId;
    private GameProfile profile;
    private int x;
    private int y;
    private int z;
    private byte yaw;
    private byte pitch;
    private int currentItem;
    private DataWatcher entityData;
    private List pendingData;

    /**
     * Instantiates a new packet.
     */
    public PlayerSpawnPacket() {
    }

    /**
     * Constructs a new packet with the given player.
     *
     * @param player the player
     */
    public PlayerSpawnPacket(PlayerEntity player) {
        this.entityId = player.getEntityId();
        this.profile = player.getUUID();

        this.x = MathHelper.floor(player.posX * 32);
        this.y = MathHelper.floor(player.posY * 32);
        this.z = MathHelper.floor(player.posZ * 32);
        this.yaw = (byte) (player.rotationYaw * 256 / 360);
        this.pitch = (byte) (player.rotationPitch * 256 / 360);

        ItemStack holding = player.inventory.getCurrentItem();
        this.currentItem = holding == null ? 0 : Item.getId(holding.getItem());

        this.entityData = player.getDataWatcher();
    }

    /**
     * Creates an entirely new GameProfile object for the read profile.
     *
     * @param input the buffer
     * @throws java.io.IOException if an I/O error occurs
     */
    private static GameProfile createNewProfile(PacketBuffer input) throws IOException {
        boolean breakWorkaround = LivingEntity2.loopBreakFlag;
        GameProfile profile = new GameProfile(input.readString(36), input.readString(16));

        if (ClientContext.getInstance().getSettings().version == 5) {
            int existingProfileCount = input.readVarInt();
            for (int i = 0, len = existingProfileCount * 3; i < len; i++) {
                input.readString(Short.MAX_VALUE);
                if (breakWorkaround) {
                    break;
                }
            }
        }

        return profile;
    }

    @Override
    public void readFields(PacketBuffer input) throws IOException {
        entityId = input.readVarInt();
        profile = createNewProfile(input);

        x = input.readInt();
        y = input.readInt();
        z = input.readInt();
        yaw = input.readByte();
        pitch = input.readByte();
        currentItem = input.readShort();

        pendingData = DataWatcher.readEntries(input);
    }

    @Override
    public void writeFields(PacketBuffer output) throws IOException {
        output.writeVarInt(entityId);
        output.writeString(profile.getId());
        output.writeString(profile.getName());
        output.writeInt(x);
        output.writeInt(y);
        output.writeInt(z);
        output.writeByte(yaw);
        output.writeByte(pitch);
        output.writeShort(currentItem);
        entityData.writeAll(output);
    }

    public void accept(PacketVisitor2 visitor) {
        visitor.visit(this);
    }

    public List getDataList() {
        if (pendingData == null) {
            pendingData = entityData.getAllEntries();
        }

        return pendingData;
    }

    static private final String unusedTemplate;
    static private final String toStringFormat;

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
                    key = 71;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public String describe() {
        return String.format(toStringFormat, entityId, profile, x / 32f, y / 32f, z / 32f, currentItem);
    }

    public int getEntityId() {
        return entityId;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public byte getYaw() {
        return yaw;
    }

    public byte getPitch() {
        return pitch;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        this.accept((PacketVisitor2) handler);
    }
}
