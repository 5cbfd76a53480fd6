// Stand-in for the host game's axis-aligned box.
package unnamed;

public class AxisAlignedBB {
    public double minX;
    public double minY;
    public double minZ;
    public double maxX;
    public double maxY;
    public double maxZ;

    public AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.setBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static AxisAlignedBB fromBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public AxisAlignedBB setBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        return this;
    }

    public double getAverageEdgeLength() {
        return (this.maxX - this.minX + this.maxY - this.minY + this.maxZ - this.minZ) / 3.0D;
    }

    public AxisAlignedBB expand(double x, double y, double z) {
        return new AxisAlignedBB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AxisAlignedBB offset(double x, double y, double z) {
        return new AxisAlignedBB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public AxisAlignedBB addCoord(double x, double y, double z) {
        return new AxisAlignedBB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ, x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
    }

    public boolean intersectsWith(AxisAlignedBB other) {
        return other.maxX > minX && other.minX < maxX && other.maxY > minY && other.minY < maxY && other.maxZ > minZ && other.minZ < maxZ;
    }

    public boolean isVecInside(Vec3 vec) {
        return vec.x > minX && vec.x < maxX && vec.y > minY && vec.y < maxY && vec.z > minZ && vec.z < maxZ;
    }

    // Where the segment from..to first enters the box (or where it starts, inside it), with the side it enters by
    // (0 bottom, 1 top, 2 north, 3 south, 4 west, 5 east, as Facing numbers them); null when it misses.
    public MovingObjectPosition calculateIntercept(Vec3 from, Vec3 to) {
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        int[][] sides = {{4, 5}, {0, 1}, {2, 3}};
        double enter = 0.0D;
        double leave = 1.0D;
        int side = 0;

        for (int axis = 0; axis < 3; ++axis) {
            if (delta[axis] == 0.0D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return null;
                }
            } else {
                double a = (min[axis] - start[axis]) / delta[axis];
                double b = (max[axis] - start[axis]) / delta[axis];
                if (Math.min(a, b) > enter) {
                    enter = Math.min(a, b);
                    side = sides[axis][delta[axis] > 0.0D ? 0 : 1];
                }
                leave = Math.min(leave, Math.max(a, b));
            }
        }

        if (enter > leave) {
            return null;
        }

        MovingObjectPosition hit = new MovingObjectPosition(new Vec3(start[0] + delta[0] * enter, start[1] + delta[1] * enter, start[2] + delta[2] * enter));
        hit.sideHit = side;
        return hit;
    }

    public static AxisAlignedBB create() {
        return new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    }

    private static final Pool pool = new Pool();

    public static Pool getPool() {
        return pool;
    }

    public static Pool getAABBPool() {
        return pool;
    }

    // Stand-in for the host game's box pool: gives a box of the given bounds.
    public static class Pool {
        /**
         * A new box comes back on every call, where the host game's pool hands out reused boxes
         * that a later call may overwrite.
         */
        public AxisAlignedBB getBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
            return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
        }

        /**
         * Does nothing here; the host game's pool frees its boxes here for reuse.
         */
        public void clear() {
        }

        public AxisAlignedBB getAABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
            return getBox(minX, minY, minZ, maxX, maxY, maxZ);
        }
    }
}
