// Stand-in for a play packet of the host game that the client's play handler takes (its fields are not written).
package unnamed;

import java.io.IOException;

public class UpdatePacket extends Packet {
    public int x;
    public int y;
    public int z;
    public int action;
    public NBTTagCompound tag;

    public UpdatePacket() {
    }

    public UpdatePacket(int x, int y, int z, int action, NBTTagCompound tag) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.action = action;
        this.tag = tag;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
