// Stand-in for the host game's leash packet: the kind, the leashed entity and its holder.
package unnamed;

import java.io.IOException;

public class LeashPacket extends Packet {
    public int kind;
    public Entity4 entity;
    public Entity4 holder;

    public LeashPacket(int kind, Entity4 entity, Entity4 holder) {
        this.kind = kind;
        this.entity = entity;
        this.holder = holder;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
