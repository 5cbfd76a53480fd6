// Stand-in for the host game's biome source of a world: gives the one biome it is set to.
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DefaultSkyRenderer {
    public Biome biome;

    public DefaultSkyRenderer() {
    }

    public DefaultSkyRenderer(long seed, Controller type) {
    }

    public Biome getBlockAt(int x, int z) {
        return this.biome;
    }

    public float[] fillValues(float[] values, int x, int z, int width, int height) {
        return values;
    }

    public Biome[] fillBlocks(Biome[] biomes, int x, int z, int width, int height) {
        return this.fillBlockArray(biomes, x, z, width, height);
    }

    public Biome[] fillBlockArray(Biome[] biomes, int x, int z, int width, int height) {
        if (biomes == null || biomes.length < width * height) {
            biomes = new Biome[width * height];
        }
        Arrays.fill(biomes, 0, width * height, this.biome);
        return biomes;
    }

    public Biome[] fillBlockArrayChecked(Biome[] biomes, int x, int z, int width, int height, boolean useCache) {
        return this.fillBlockArray(biomes, x, z, width, height);
    }

    public ChunkPosition findPosition(int x, int z, int radius, List list, Random random) {
        return null;
    }

    public boolean containsBlock(int x, int z, int radius, List list) {
        return list.contains(this.biome);
    }
}
