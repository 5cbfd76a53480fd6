// Stand-in for the host game's world's pool of vectors.
package unnamed;

public class VecPool {
    public Vec3 create(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    public Vec3 getVector(double x, double y, double z) {
        return create(x, y, z);
    }

    public void clear() {
    }
}
