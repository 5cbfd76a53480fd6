// Stand-in for a play packet of the host game that a server sends: an effect on an entity.
package unnamed;

import java.io.IOException;

public class ActiveEffectPacket extends Packet {
    public int entityId;
    public EffectSlot effect;

    public ActiveEffectPacket() {
    }

    public ActiveEffectPacket(int entityId, EffectSlot effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
