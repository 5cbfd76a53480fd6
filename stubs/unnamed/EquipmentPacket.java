// Stand-in for the host game's equipment packet: the entity, its slot and the stack.
package unnamed;

import java.io.IOException;

public class EquipmentPacket extends Packet {
    public int entityId;
    public int slot;
    public ItemStack stack;

    public EquipmentPacket(int entityId, int slot, ItemStack stack) {
        this.entityId = entityId;
        this.slot = slot;
        this.stack = stack;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
