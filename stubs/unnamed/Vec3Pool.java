// Stand-in for the host game's pool of vectors a world hands out.
package unnamed;

public class Vec3Pool {
    public Vec3 create(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    public Vec3 getVector(double x, double y, double z) {
        return create(x, y, z);
    }
}
