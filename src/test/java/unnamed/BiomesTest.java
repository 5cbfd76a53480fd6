/*
 * Checks biome choice, biome decoration and the shore layer of world generation. The decoration
 * tests take a grassland world from WorldGenTest and let one biome decorate the chunk at 0,0 with
 * seed 3. They then read back a 48 by 48 by 128 box of blocks and count the kinds found in it. The
 * shore tests give BiomeLayerFilter a fixed parent layer whose cell at 0,0 differs from every
 * other cell, and read what the filter returns for that cell.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BiomesTest {

    @Test
    void aJungleClimateGivesJungleChunksAndTheJungleGrowsItsTrees() {
        World3 world = new World3(new GameTimeData("", 42L));
        // A fixed climate is set on the biome source before the chunk is made, so every biome id
        // in the chunk's array comes from it. The test wants jungle among them and nothing but
        // jungle or jungle hills.
        world.getBiomeSource().climate = 2 | 1 << 8;
        Set<Biome> chosen = new HashSet<>();
        for (byte id : world.getChunk(0, 0).getBiomeArray()) {
            chosen.add(Biome.getBiome(id));
        }
        assertTrue(chosen.contains(Biome.jungle));
        assertTrue(Set.of(Biome.jungle, Biome.jungleHills).containsAll(chosen), chosen.toString());

        World3 land = WorldGenTest.grassland();
        // Same sampling as decorated() below. With seed 3 the tree count repeats from run to run.
        Biome.jungle.decorate(land, new Random(3L), 0, 0);
        Block[] blocks = new Block[48 * 48 * 128];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = land.getBlock(i % 48 - 8, i / 48 % 128, i / 48 / 128 - 8);
        }
        assertTrue(WorldGenTest.count(blocks, Blocks.log) > 20);
        assertTrue(WorldGenTest.count(blocks, Blocks.leaves) > 0);
    }

    // The forest-surface biome (no table entry: see the README) lays its own block and has its decorator grow its
    // trees and thick tall grass on a chunk.
    @Test
    void theForestSurfaceBiomeGrowsItsTreesAndThickGrassOnAChunk() {
        Biome forest = new ForestBiome2(40);
        assertSame(Blocks.forestSurface, forest.topBlock);
        assertSame(Blocks.forestSurface, forest.fillerBlock);
        Block[] blocks = decorated(forest);
        assertTrue(WorldGenTest.count(blocks, Blocks.log) > 0);
        // Thick grass: more than twice the tall grass that plains grows on a like grassland with
        // the same seed.
        assertTrue(WorldGenTest.count(blocks, Blocks.TALL_GRASS) > 2 * WorldGenTest.count(decorated(Biome.plains), Blocks.TALL_GRASS));
    }

    // The mountain biome (no table entry: see the README) sets emeralds and infested stone veins into the stone; its
    // mutation copies its climate and height and lays gravel where the noise is strong, the plain kind stone.
    @Test
    void theMountainBiomeSetsEmeraldsAndInfestedVeinsAndItsMutationLaysGravel() {
        Biome mountains = new MutatedBiome(40, false);
        Block[] blocks = decorated(mountains);
        assertTrue(WorldGenTest.count(blocks, Blocks.emeraldOre) >= 3);
        assertTrue(WorldGenTest.count(blocks, Blocks.monsterEgg) > 7);

        // Climate and height are set before createMutation so that the mutation's copies of them
        // can be checked.
        mountains.setTemperatureRainfall(0.2F, 0.3F);
        mountains.setHeight(new BiomeHeight(1.0F, 0.5F));
        Biome mutation = mountains.createMutation();
        assertEquals(168, mutation.biomeId);
        assertEquals(0.3F, mutation.rainfall);
        assertEquals(0.5F, mutation.heightVariation);
        // The last argument is the noise value. 3.0 gives the mutation gravel. 1.5 leaves the
        // plain biome on stone and the wooded one (true in its constructor) on grass.
        mutation.genTerrainBlocks(null, new Random(), null, null, 0, 0, 3.0D);
        assertSame(Blocks.gravel, mutation.topBlock);
        mountains.genTerrainBlocks(null, new Random(), null, null, 0, 0, 1.5D);
        assertSame(Blocks.stone, mountains.topBlock);
        Biome wooded = new MutatedBiome(41, true);
        wooded.genTerrainBlocks(null, new Random(), null, null, 0, 0, 1.5D);
        assertSame(Blocks.grass, wooded.topBlock);
    }

    // A variant (no table entry: see the README) decorates a chunk with its base's decorator and trees and counts as its base's kind.
    @Test
    void aVariantDecoratesAChunkAsItsBaseDoes() {
        Biome variant = new VariantBiome(168, new ForestBiome2(40));
        Block[] blocks = decorated(variant);
        assertTrue(WorldGenTest.count(blocks, Blocks.log) > 0);
        assertTrue(WorldGenTest.count(blocks, Blocks.TALL_GRASS) > 2 * WorldGenTest.count(decorated(Biome.plains), Blocks.TALL_GRASS));
        // getBiomeClass reports the base's class, ForestBiome2, not the variant's own.
        assertSame(ForestBiome2.class, variant.getBiomeClass());
    }

    /**
     * Decorates a fresh grassland and flattens a 48 by 48 by 128 box into one array. Index i
     * stands for x = i % 48 - 8, y = i / 48 % 128 and z = i / 6144 - 8; for example, i = 6193
     * gives x = -7, y = 1, z = -7. x and z run from -8 to 39, so blocks placed outside the 16 by
     * 16 chunk are counted too.
     */
    static Block[] decorated(Biome biome) {
        World3 land = WorldGenTest.grassland();
        biome.decorate(land, new Random(3L), 0, 0);
        Block[] blocks = new Block[48 * 48 * 128];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = land.getBlock(i % 48 - 8, i / 48 % 128, i / 48 / 128 - 8);
        }
        return blocks;
    }

    /**
     * A fixed parent layer: the cell at world position 0,0 gets centre and every other cell gets
     * around, for any area asked for.
     */
    static class Centre extends GenLayer {
        final int centre;
        final int around;

        Centre(int centre, int around) {
            super(0L);
            this.centre = centre;
            this.around = around;
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int[] values = new int[width * depth];
            for (int i = 0; i < values.length; i++) {
                // i % width and i / width give the column and row within the asked area, and x and
                // z shift them to world positions.
                values[i] = x + i % width == 0 && z + i / width == 0 ? this.centre : this.around;
            }
            return values;
        }
    }

    /**
     * Asks the filter for the single cell at 0,0, the only one where Centre returns the centre
     * biome. Both seeds are fixed so the answer repeats.
     */
    static int shore(int centre, int around) {
        BiomeLayerFilter layer = new BiomeLayerFilter(1000L, new Centre(centre, around));
        layer.initWorldGenSeed(7L);
        return layer.getInts(0, 0, 1, 1)[0];
    }

    @Test
    void theShoreLayerEdgesJunglesAndLinesOceansWithBeaches() {
        // Jungle keeps its id beside forest but takes the edge id beside plains. Next to ocean,
        // most biomes get beach, mushroom island gets its own shore and extreme hills gets stone
        // beach. Mesa turns to desert beside plains but stays mesa beside mesa plateau.
        assertEquals(Biome.jungle.biomeId, shore(Biome.jungle.biomeId, Biome.forest.biomeId));
        assertEquals(Biome.jungleEdge.biomeId, shore(Biome.jungle.biomeId, Biome.plains.biomeId));
        assertEquals(Biome.beach.biomeId, shore(Biome.jungle.biomeId, Biome.ocean.biomeId));
        assertEquals(Biome.mushroomIslandShore.biomeId, shore(Biome.mushroomIsland.biomeId, Biome.ocean.biomeId));
        assertEquals(Biome.beach.biomeId, shore(Biome.plains.biomeId, Biome.ocean.biomeId));
        assertEquals(Biome.plains.biomeId, shore(Biome.plains.biomeId, Biome.desert.biomeId));
        assertEquals(Biome.stoneBeach.biomeId, shore(Biome.extremeHills.biomeId, Biome.ocean.biomeId));
        assertEquals(Biome.desert.biomeId, shore(Biome.mesa.biomeId, Biome.plains.biomeId));
        assertEquals(Biome.mesa.biomeId, shore(Biome.mesa.biomeId, Biome.mesaPlateau.biomeId));
    }
}
