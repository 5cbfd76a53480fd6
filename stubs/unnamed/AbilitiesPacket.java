// Stand-in for a play packet of the host game that a server sends: a player's abilities.
package unnamed;

import java.io.IOException;

public class AbilitiesPacket extends Packet {
    public PlayerAbilities abilities;

    public AbilitiesPacket() {
    }

    public AbilitiesPacket(PlayerAbilities abilities) {
        this.abilities = abilities;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
