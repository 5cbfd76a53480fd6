// Stand-in for the host game's client status packet: the status it sends.
package unnamed;

public class ClientStatusPacket extends RespawnPacket {
    public final BlockType status;

    public ClientStatusPacket(BlockType status) {
        this.status = status;
    }
}
