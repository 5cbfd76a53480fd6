// Stand-in for the host game's block coordinates.
package unnamed;

public class BlockPos3 {
    public final int x;
    public final int y;
    public final int z;

    public BlockPos3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float distanceSq(ChunkPosition other) {
        float dx = this.x - other.x;
        float dy = this.y - other.y;
        float dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
