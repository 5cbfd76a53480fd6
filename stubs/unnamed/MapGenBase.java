// Stand-in for the host game's carver base: for a chunk it asks the generator about each chunk within range.
package unnamed;

import java.util.Random;

public class MapGenBase {
    protected int range = 8;
    protected Random rand = new Random();
    protected World3 world;

    public void generate(ChunkProvider provider, World3 world, int chunkX, int chunkZ, Block[] blocks) {
        this.world = world;
        this.rand.setSeed(world.getSeed());
        long xSeed = this.rand.nextLong();
        long zSeed = this.rand.nextLong();
        for (int x = chunkX - this.range; x <= chunkX + this.range; ++x) {
            for (int z = chunkZ - this.range; z <= chunkZ + this.range; ++z) {
                this.rand.setSeed((long) x * xSeed ^ (long) z * zSeed ^ world.getSeed());
                this.generate(world, x, z, chunkX, chunkZ, blocks);
            }
        }
    }

    public void recursiveGenerate(ChunkProvider provider, World3 world, int chunkX, int chunkZ, Block[] blocks) {
        this.generate(provider, world, chunkX, chunkZ, blocks);
    }

    protected void generate(World3 world, int sourceX, int sourceZ, int chunkX, int chunkZ, Block[] blocks) {
    }
}
