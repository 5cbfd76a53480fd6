// Stand-in for the host game's packet of a player's action on a block.
package unnamed;

public class ActionPacket {
    public final int action;
    public final int x;
    public final int y;
    public final int z;
    public final int face;

    public ActionPacket(int action, int x, int y, int z, int face) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.z = z;
        this.face = face;
    }
}
