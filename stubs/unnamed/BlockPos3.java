// Stand-in for the host game's block coordinates.
package unnamed;

public class BlockPos3 {
    public int x;
    public int y;
    public int z;

    public BlockPos3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float distanceSquared(int x, int y, int z) {
        float dx = x - this.x;
        float dy = y - this.y;
        float dz = z - this.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceSq(ChunkPosition other) {
        return this.distanceSquared(other.x, other.y, other.z);
    }
}
