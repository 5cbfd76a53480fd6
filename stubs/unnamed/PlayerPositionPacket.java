// Stand-in for the host game's player position packet: the place, the eyes' height and whether on the ground.
package unnamed;

public class PlayerPositionPacket extends BasePacket {
    public PlayerPositionPacket(double x, double y, double stance, double z, boolean onGround) {
        this.minX = x;
        this.minY = y;
        this.maxX = stance;
        this.maxY = z;
        this.enabled = onGround;
        this.isAbsolute = true;
    }
}
