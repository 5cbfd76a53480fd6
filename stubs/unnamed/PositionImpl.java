// Stand-in for the host game's plain position: holds the point it is given.
package unnamed;

public class PositionImpl implements Position3 {
    private final double x;
    private final double y;
    private final double z;

    public PositionImpl(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }
}
