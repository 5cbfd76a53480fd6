// Stand-in for the host game's flag that lets the exit portal's blocks be placed while it is set.
package unnamed;

public class BlockPlacement {
    public static boolean active;
}
