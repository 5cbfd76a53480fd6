// Stand-in for a play packet of the host game that the client's play handler takes (no fields are carried).
package unnamed;

import java.io.IOException;

public class TeamPacket extends Packet {
    public NamedIdentifier team;
    public int mode;

    public TeamPacket() {
    }

    public TeamPacket(NamedIdentifier team, int mode) {
        this.team = team;
        this.mode = mode;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
