// Stand-in for the host game's biome source of a world.
// Gives the one biome it is set to, or, made for a world, the biomes the project's layers choose from the climate it is set to.
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DefaultSkyRenderer {
    public Biome biome;
    public int climate = 1;
    private GenLayer genBiomes;
    private GenLayer biomeIndexLayer;
    public final BiomeCache biomeCache = new BiomeCache(this);

    public DefaultSkyRenderer() {
    }

    public DefaultSkyRenderer(World3 world) {
        GenLayer biomes = new BiomeVariantLayer(200L, new BaseLayer(true), world.getWorldInfo().getTerrainType());
        this.genBiomes = new BiomeLayerFilter(1000L, new EdgeBlendFilter(1000L, biomes, new BaseLayer(false)));
        this.biomeIndexLayer = new VoronoiZoomLayer(10L, this.genBiomes);
        this.genBiomes.initWorldGenSeed(world.getSeed());
        this.biomeIndexLayer.initWorldGenSeed(world.getSeed());
    }

    public Biome[] getBiomesForGeneration(Biome[] biomes, int x, int z, int width, int height) {
        return this.fromLayer(this.genBiomes, biomes, x, z, width, height);
    }

    public Biome[] getBiomesForChunk(Biome[] biomes, int x, int z, int width, int height) {
        return this.fillBlockArray(biomes, x, z, width, height);
    }

    public Biome[] getBiomes(Biome[] biomes, int x, int z, int width, int height) {
        return this.fillBlockArray(biomes, x, z, width, height);
    }

    private Biome[] fromLayer(GenLayer layer, Biome[] biomes, int x, int z, int width, int height) {
        if (biomes == null || biomes.length < width * height) {
            biomes = new Biome[width * height];
        }
        int[] ids = layer.getInts(x, z, width, height);
        for (int i = 0; i < width * height; ++i) {
            biomes[i] = Biome.getBiome(ids[i]);
        }
        return biomes;
    }

    /**
     * Ignores both arguments and builds no layers, so lookups give the biome field, while the host
     * game builds its layers from the seed.
     */
    public DefaultSkyRenderer(long seed, Controller type) {
    }

    public Biome getBlockAt(int x, int z) {
        return this.biomeIndexLayer != null ? this.biomeCache.getColumn(x, z).getTile(x, z) : this.biome;
    }

    public float[] fillValues(float[] values, int x, int z, int width, int height) {
        // Returns the array as given, while the host game fills it with each column's rainfall.
        return values;
    }

    public Biome[] fillBlocks(Biome[] biomes, int x, int z, int width, int height) {
        return this.fillBlockArray(biomes, x, z, width, height);
    }

    public Biome[] fillBlockArray(Biome[] biomes, int x, int z, int width, int height) {
        if (this.biomeIndexLayer != null) {
            return this.fromLayer(this.biomeIndexLayer, biomes, x, z, width, height);
        }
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
        // Always null, while the host game picks a matching spot within the radius.
        return null;
    }

    public boolean containsBlock(int x, int z, int radius, List list) {
        // Checks only the set biome and not the area, unlike the host game.
        return list.contains(this.biome);
    }

    private class BaseLayer extends GenLayer {
        private final boolean giveClimate;

        BaseLayer(boolean giveClimate) {
            super(0L);
            this.giveClimate = giveClimate;
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int[] values = IntArrayPool.borrowIntArray(width * depth);
            Arrays.fill(values, 0, width * depth, this.giveClimate ? climate : 0);
            return values;
        }
    }
}
