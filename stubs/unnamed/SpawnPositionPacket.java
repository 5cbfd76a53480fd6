// Stand-in for a play packet of the host game that the client's play handler takes (no fields are carried).
package unnamed;

import java.io.IOException;

public class SpawnPositionPacket extends Packet {
    public int x;
    public int y;
    public int z;

    public SpawnPositionPacket() {
    }

    public SpawnPositionPacket(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
