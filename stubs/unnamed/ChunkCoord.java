// Stand-in for the host game's chunk coordinate pair.
package unnamed;

public class ChunkCoord {
    public final int x;
    public final int z;

    public ChunkCoord(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPosition getCenter(int y) {
        return new ChunkPosition((this.x << 4) + 8, y, (this.z << 4) + 8);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChunkCoord && ((ChunkCoord) other).x == this.x && ((ChunkCoord) other).z == this.z;
    }

    @Override
    public int hashCode() {
        return 31 * this.x + this.z;
    }

    public static long toLong(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }
}
