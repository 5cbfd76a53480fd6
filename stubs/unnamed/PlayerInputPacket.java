// Stand-in for the host game's riding input packet: forward, strafe, jump and sneak.
package unnamed;

public class PlayerInputPacket extends RespawnPacket {
    public final float forward;
    public final float strafe;
    public final boolean jump;
    public final boolean sneak;

    public PlayerInputPacket(float forward, float strafe, boolean jump, boolean sneak) {
        this.forward = forward;
        this.strafe = strafe;
        this.jump = jump;
        this.sneak = sneak;
    }
}
