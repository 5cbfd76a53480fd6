// Stand-in for a play packet of the host game that a server sends: a name in the player list.
package unnamed;

import java.io.IOException;

public class PlayerInfoPacket extends Packet {
    public String name;
    public boolean online;
    public int ping;

    public PlayerInfoPacket() {
    }

    public PlayerInfoPacket(String name, boolean online, int ping) {
        this.name = name;
        this.online = online;
        this.ping = ping;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
