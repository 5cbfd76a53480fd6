// Stand-in for the host game's tick timer: the speed the game runs at, as it is set.
package unnamed;

public class TickTimer {
    public float speed = 1.0F;
}
