// Stand-in for the host game's texture offset of a named model part.
package unnamed;

public class PartOffset {
    public final int x;
    public final int y;

    public PartOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
