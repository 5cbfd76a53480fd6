// Stand-in for a play packet of the host game that a server sends: the inventory's stacks.
package unnamed;

import java.io.IOException;

public class InventoryContentsPacket extends Packet {
    public ItemStack[] items;

    public InventoryContentsPacket() {
    }

    public InventoryContentsPacket(ItemStack[] items) {
        this.items = items;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
