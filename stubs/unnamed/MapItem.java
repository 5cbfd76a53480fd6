// Stand-in for the host game's map item base: an item that sends its map's data in a packet.
package unnamed;

public class MapItem extends Item {
    public Packet createMapPacket(ItemStack stack, World3 world, PlayerEntity player) {
        return null;
    }
}
