// Stand-in for the host game's kinds of stronghold doorway.
package unnamed;

public enum Direction2 {
    a, b, c, d,
    SOUTH
}
