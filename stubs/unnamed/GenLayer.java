// Stand-in for the host game's biome layer: a seeded random per position and the parent layer it reads.
package unnamed;

import java.util.Random;

public abstract class GenLayer {
    protected GenLayer parent;
    private final long baseSeed;
    private long worldSeed;
    private final Random random = new Random();

    public GenLayer(long seed) {
        this.baseSeed = seed;
    }

    public void initWorldGenSeed(long seed) {
        this.worldSeed = seed ^ this.baseSeed;
        if (this.parent != null) {
            this.parent.initWorldGenSeed(seed);
        }
    }

    /**
     * Draws from java.util.Random, unlike the host's layers, which mix their seeds by their own
     * linear congruential steps, so the numbers drawn differ.
     */
    public void initChunkSeed(long x, long z) {
        this.random.setSeed(this.worldSeed ^ x * 341873128712L ^ z * 132897987541L);
    }

    protected int nextInt(int bound) {
        return this.random.nextInt(bound);
    }

    protected static boolean biomesMatch(int a, int b) {
        return a == b;
    }

    protected static boolean isOceanic(int biomeId) {
        return biomeId == Biome.ocean.biomeId || biomeId == Biome.deepOcean.biomeId;
    }

    public abstract int[] getInts(int x, int z, int width, int depth);
}
