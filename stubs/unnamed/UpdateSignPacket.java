// Stand-in for the host game's packet that sends a sign's lines: its place and its lines.
package unnamed;

import java.io.IOException;

public class UpdateSignPacket extends Packet {
    public int x;
    public int y;
    public int z;
    public String[] lines;

    public UpdateSignPacket(int x, int y, int z, String[] lines) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.lines = lines;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
