// Stand-in for the host game's table of side offsets.
package unnamed;

/**
 * Side indices 0–5 map to unit offsets and opposite sides; fromIndex wraps an index.
 */
public class Facing {
    public static final int[] offsetX = new int[] {0, 0, 0, 0, -1, 1};
    public static final int[] offsetY = new int[] {-1, 1, 0, 0, 0, 0};
    public static final int[] offsetZ = new int[] {0, 0, -1, 1, 0, 0};
    public static final int[] oppositeSide = new int[] {1, 0, 3, 2, 5, 4};
    public static final int[] offsetsXForSide = offsetX;
    public static final int[] offsetsYForSide = offsetY;
    public static final int[] offsetsZForSide = offsetZ;

    private int index;

    public static Facing fromIndex(int index) {
        Facing facing = new Facing();
        facing.index = index;
        return facing;
    }

    public int getFrontOffsetX() {
        return offsetX[this.index];
    }

    public int getFrontOffsetY() {
        return offsetY[this.index];
    }

    public int getFrontOffsetZ() {
        return offsetZ[this.index];
    }
}
