// Stand-in for the host game's block position triple.
package unnamed;

public class ChunkPosition extends BlockPos3 {
    public ChunkPosition(int x, int y, int z) {
        super(x, y, z);
    }
}
