// Stand-in for a play packet of the host game that the client's play handler takes (no fields are carried).
package unnamed;

import java.io.IOException;

public class BlockChangePacket extends Packet {
    public int x;
    public int y;
    public int z;
    public Block block;
    public int meta;

    public BlockChangePacket() {
    }

    public BlockChangePacket(int x, int y, int z, World3 world) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.block = world.getBlock(x, y, z);
        this.meta = world.getBlockMetadata(x, y, z);
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
