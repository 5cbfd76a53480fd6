// Stand-in for the host game's player packet that carries only whether the player is on the ground.
package unnamed;

public class PlayerOnGroundPacket extends BasePacket {
    public PlayerOnGroundPacket(boolean onGround) {
        this.enabled = onGround;
    }
}
