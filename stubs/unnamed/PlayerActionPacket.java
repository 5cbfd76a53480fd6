// Stand-in for the host game's player action packet: the action, the block's place and the face.
package unnamed;

public class PlayerActionPacket extends RespawnPacket {
    public final int status;
    public final int x;
    public final int y;
    public final int z;
    public final int face;

    public PlayerActionPacket(int status, int x, int y, int z, int face) {
        this.status = status;
        this.x = x;
        this.y = y;
        this.z = z;
        this.face = face;
    }
}
