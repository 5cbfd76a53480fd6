// Stand-in for the host game's path: the points an entity follows and how far along it is.
package unnamed;

public class Path {
    private final BlockPos2[] points;
    private int index;
    private int length;

    public Path(BlockPos2[] points) {
        this.points = points;
        this.length = points.length;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFinished() {
        return this.index >= this.length;
    }

    public BlockPos2 getPoint(int i) {
        return this.points[i];
    }

    public Vec3 getPointPosition(Entity4 entity, int i) {
        BlockPos2 point = this.points[i];
        // The entity is ignored and the point's corner is given as it stands, whereas the host
        // moves x and z by half the entity's rounded-up width to centre it.
        return new Vec3(point.posX, point.posY, point.posZ);
    }

    public Vec3 getNextPosition(Entity4 entity) {
        return this.getPointPosition(entity, this.index);
    }

    public boolean isSamePath(Path other) {
        if (other == null || other.points.length != this.points.length) {
            return false;
        }

        for (int i = 0; i < this.points.length; ++i) {
            BlockPos2 a = this.points[i];
            BlockPos2 b = other.points[i];

            if (a.posX != b.posX || a.posY != b.posY || a.posZ != b.posZ) {
                return false;
            }
        }

        return true;
    }

    public boolean endsAt(Vec3 vec) {
        BlockPos2 last = this.length > 0 ? this.points[this.length - 1] : null;
        return last != null && last.posX == (int) Math.floor(vec.x) && last.posZ == (int) Math.floor(vec.z);
    }
}
