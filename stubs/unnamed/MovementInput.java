// Stand-in for the host game's movement input: the strafe, forward, jump and sneak the player is given.
package unnamed;

public class MovementInput {
    public float moveStrafe;
    public float moveForward;
    public boolean jump;
    public boolean sneak;

    public void updateState() {
    }
}
