// Stand-in for the host game's table of the four horizontal directions.
package unnamed;

public class Direction {
    public static final int[] offsetX = new int[] {0, -1, 0, 1};
    public static final int[] offsetZ = new int[] {1, 0, -1, 0};
    public static final int[] opposite = new int[] {2, 3, 0, 1};
    public static final int[] opposites = opposite;
    public static final int[] rotateOpposite = opposite;
    public static final int[] rotateRight = new int[] {1, 2, 3, 0};
    public static final int[] rotateLeft = new int[] {3, 0, 1, 2};
    // The direction of each of the six sides; up and down have none.
    public static final int[] sideToDirection = new int[] {-1, -1, 2, 0, 1, 3};
    public static final int[] facingBySide = sideToDirection;
    public static final int[] facingToSide = new int[] {3, 4, 2, 5};

    public static final String[] names = new String[] {"SOUTH", "WEST", "NORTH", "EAST"};
}
