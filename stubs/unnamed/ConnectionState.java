// Stand-in for the host game's connection states, each with its table of packet classes (an id is the place of registration).
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

/**
 * The ordinal, so HANDSHAKING is 0, while the host game numbers its states from -1, with PLAY as
 * 0.
 */
public enum ConnectionState {
    HANDSHAKING(PacketRegistryEntry.class),
    PLAY(ExperiencePacket2.class, ShortPacket.class, PotionEffectData.class, BoundsTag.class, Vec2Data.class, TileData.class),
    STATUS(ProfilePacket.class, PingPacket.class, LoginPacket.class, RequestPacket.class),
    LOGIN(EncryptionRequestPacket.class, EncryptionResponsePacket.class);

    private final BiMap<Integer, Class<? extends Packet>> packets = HashBiMap.create();

    @SafeVarargs
    ConnectionState(Class<? extends Packet>... packets) {
        for (Class<? extends Packet> packet : packets) {
            this.packets.put(this.packets.size(), packet);
        }
    }

    public static ConnectionState byId(int id) {
        return id >= 0 && id < values().length ? values()[id] : null;
    }

    public int getId() {
        return this.ordinal();
    }

    public BiMap<Integer, Class<? extends Packet>> getPackets() {
        return this.packets;
    }
}
