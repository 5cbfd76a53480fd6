/*
 * Tests world generation, from whole chunks down to single generators and structure pieces. The
 * chunk test lets a seeded World3 build chunk 0, 0 through its generator, populates it, and checks
 * that the same seed rebuilds the same blocks. The helpers prepare inputs: column flattens that
 * chunk into 32768 blocks, Fixed gives a uniform biome layer, netherrackCube and grassland build
 * terrain in an empty world, and fortressAt creates a fortress start at chunk 0, 0 from one pool
 * entry. Structure tests override isFeatureChunk so that a start exists only in chosen chunks,
 * call the five-argument generate to create starts, then the four-argument generate per chunk to
 * place blocks, and compare the result with a snapshot taken by column. Biome.plains' decorator
 * and ItemPools.primary are shared static state, so the tests that change them restore them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class WorldGenTest {

    /**
     * Reads world x 0 to 15, z 0 to 15 and y 0 to 127 with x = i >> 11, z = i >> 7 & 15 and y = i
     * & 127; i = 2177 = 2048 + 128 + 1, for example, gives x 1, z 1, y 1, so two arrays compare
     * block by block at the same positions.
     */
    static Block[] column(World3 world) {
        Block[] blocks = new Block[16 * 16 * 128];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = world.getBlock(i >> 11, i & 127, i >> 7 & 15);
        }
        return blocks;
    }

    /**
     * Blocks are compared by identity, as the tests do throughout.
     */
    static int count(Block[] blocks, Block block) {
        return (int) Arrays.stream(blocks).filter(b -> b == block).count();
    }

    @Test
    void theWorldGetsChunkZeroFromTheGeneratorAndTheSameSeedGivesTheSameChunk() {
        World3 world = new World3(new GameTimeData("", 42L));
        // Asking for chunk 0, 0 makes the world run its generator for that chunk.
        Chunk2 chunk = world.getChunk(0, 0);

        assertSame(Blocks.bedrock, chunk.getBlock(3, 0, 5));
        Block[] raw = column(world);
        // Over 20000 of the 32768 blocks must be netherrack, so most of the column is solid.
        assertTrue(count(raw, Blocks.netherrack) > 20000);
        assertTrue(count(raw, Blocks.air) > 0);
        for (int i = 0; i < raw.length; i++) {
            if (raw[i] == Blocks.lava) {
                // i & 127 is the block's y, so lava must sit below y 32.
                assertTrue((i & 127) < 32, "lava only below the sea level");
            }
        }

        Set<Biome> chosen = new HashSet<>();
        // Each biome id in the chunk is mapped back to its biome; all of them must come from the
        // listed set, and there must be at least two.
        for (byte id : chunk.getBiomeArray()) {
            chosen.add(Biome.getBiome(id));
        }
        assertTrue(Set.of(Biome.desert, Biome.desertHills, Biome.savanna, Biome.savannaPlateau, Biome.plains,
                Biome.forest, Biome.forestHills).containsAll(chosen), chosen.toString());
        assertTrue(chosen.size() > 1);

        // The raw snapshot is taken before populate, so the ore count shows what population added.
        world.populate(0, 0);
        Block[] populated = column(world);
        assertTrue(count(populated, Blocks.oreBlock) > 0);

        // A second world with seed 42 must match both before and after it is populated, while seed
        // 43 must change the raw blocks.
        World3 again = new World3(new GameTimeData("", 42L));
        assertArrayEquals(raw, column(again));
        again.populate(0, 0);
        assertArrayEquals(populated, column(again));
        assertFalse(Arrays.equals(raw, column(new World3(new GameTimeData("", 43L)))));
    }

    /**
     * Returns width * depth copies of its value whatever area is asked for, so a layer over it
     * sees one biome id everywhere.
     */
    static class Fixed extends GenLayer {
        final int value;

        Fixed(int value) {
            super(0L);
            this.value = value;
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int[] values = new int[width * depth];
            Arrays.fill(values, this.value);
            return values;
        }
    }

    static Set<Integer> ids(GenLayer layer) {
        // A fixed world seed and a 16 by 16 area at x -20, z 30 give 256 values; the set keeps
        // only which ids appear, not how often.
        layer.initWorldGenSeed(7L);
        Set<Integer> ids = new HashSet<>();
        for (int id : layer.getInts(-20, 30, 16, 16)) {
            ids.add(id);
        }
        return ids;
    }

    @Test
    void biomeLayersKeepOceansAndPickFromTheClimatesBiomes() {
        // Over a uniform ocean the variant layer must keep ocean, while over value 1 it picks only
        // desert, savanna and plains.
        assertEquals(Set.of(Biome.ocean.biomeId), ids(new BiomeVariantLayer(1L, new Fixed(Biome.ocean.biomeId), Controller.DEFAULT)));
        assertEquals(Set.of(Biome.desert.biomeId, Biome.savanna.biomeId, Biome.plains.biomeId), ids(new BiomeVariantLayer(1L, new Fixed(1), Controller.DEFAULT)));
        // Over desert the edge filter yields desert or desert hills, and zooming a uniform taiga
        // stays taiga.
        assertEquals(Set.of(Biome.desert.biomeId, Biome.desertHills.biomeId), ids(new EdgeBlendFilter(1L, new Fixed(Biome.desert.biomeId), new Fixed(0))));
        assertEquals(Set.of(Biome.taiga.biomeId), ids(new VoronoiZoomLayer(1L, new Fixed(Biome.taiga.biomeId))));
    }

    @Test
    void cavesCarveOnlyTheGroundTheyMayCarve() {
        World3 world = new World3(new GameTimeData("", 5L));
        CaveGenerator caves = new CaveGenerator();
        Block[] netherrack = new Block[32768];
        Arrays.fill(netherrack, Blocks.netherrack);
        Block[] stone = new Block[32768];
        Arrays.fill(stone, Blocks.stone);

        boolean carved = false;
        // Chunk x 0 to 7 at z 0 are tried until the netherrack array has a carved block, which the
        // generator marks as null; each chunk is also run over an all-stone array.
        for (int x = 0; x < 8 && !carved; x++) {
            caves.generate(null, world, x, 0, netherrack);
            caves.generate(null, world, x, 0, stone);
            carved = Arrays.asList(netherrack).contains(null);
        }
        assertTrue(carved);
        // Stone is never carved in any of the chunks tried.
        assertFalse(Arrays.asList(stone).contains(null));
    }

    /**
     * Fills x, y and z 0 to 15 with netherrack, 4096 blocks, in an otherwise empty world.
     */
    static World3 netherrackCube() {
        World3 world = new World3();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    world.setBlock(x, y, z, Blocks.netherrack);
                }
            }
        }
        return world;
    }

    @Test
    void oreBlobsReplaceOnlyTheirTarget() {
        World3 world = netherrackCube();
        new BlobGenerator(Blocks.oreBlock, 16, Blocks.netherrack).generate(world, new Random(3L), 0, 8, 0);
        int ore = 0;
        // The scan reaches 8 blocks past the cube on every side, so ore placed outside it would be
        // caught.
        for (int x = -8; x < 32; x++) {
            for (int y = -8; y < 24; y++) {
                for (int z = -8; z < 32; z++) {
                    Block block = world.getBlock(x, y, z);
                    boolean inside = x >= 0 && x < 16 && y >= 0 && y < 16 && z >= 0 && z < 16;
                    if (block == Blocks.oreBlock) {
                        ++ore;
                        assertTrue(inside);
                    } else {
                        // Any other block must be untouched: netherrack inside the cube, air
                        // outside.
                        assertSame(inside ? Blocks.netherrack : Blocks.air, block);
                    }
                }
            }
        }
        assertTrue(ore > 0);
    }

    @Test
    void patchesAndTendrilsNeedNetherrackAbove() {
        World3 world = netherrackCube();
        PatchFeature patch = new PatchFeature(Blocks.patchBlock, false);
        // At y 15, the cube's top layer, there is only air above and the patch fails; at y 8 there
        // is netherrack above and it is placed.
        assertFalse(patch.generate(world, new Random(), 4, 15, 4));
        assertTrue(patch.generate(world, new Random(), 4, 8, 4));
        assertSame(Blocks.patchBlock, world.getBlock(4, 8, 4));

        // Only the hollow made at (8, 3, 8) under netherrack lets a tendril start; y 4 is solid
        // and y 20 is above the cube.
        world.setBlockToAir(8, 3, 8);
        TendrilFeature tendril = new TendrilFeature();
        assertFalse(tendril.generate(world, new Random(), 8, 4, 8));
        assertFalse(tendril.generate(world, new Random(), 8, 20, 8));
        assertTrue(tendril.generate(world, new Random(1L), 8, 3, 8));
        assertSame(Blocks.glowstone, world.getBlock(8, 3, 8));
    }

    /**
     * Over x and z -8 to 39, stone fills y 0 to 59, dirt 60 to 62 and grass 63, so things built at
     * y 64 stand on grass.
     */
    static World3 grassland() {
        World3 world = new World3();
        for (int x = -8; x < 40; x++) {
            for (int z = -8; z < 40; z++) {
                for (int y = 0; y < 63; y++) {
                    world.setBlock(x, y, z, y < 60 ? Blocks.stone : Blocks.dirt);
                }
                world.setBlock(x, 63, z, Blocks.grass);
            }
        }
        return world;
    }

    @Test
    void treesGrowOnSoilWhereTheyHaveRoom() {
        World3 world = grassland();
        assertTrue(new TreeGenerator(false).generate(world, new Random(1L), 16, 64, 16));
        // The grass under the trunk turns to dirt.
        assertSame(Blocks.dirt, world.getBlock(16, 63, 16));
        assertSame(Blocks.log, world.getBlock(16, 64, 16));
        assertSame(Blocks.leaves, world.getBlock(16, 68, 16));

        assertFalse(new TreeGenerator(false).generate(world, new Random(1L), 16, 66, 16), "a trunk in the way");
        // Stone under an empty spot is no soil, so the tree fails and leaves the spot as air.
        world.setBlock(4, 62, 4, Blocks.stone);
        world.setBlockToAir(4, 63, 4);
        assertFalse(new TreeGenerator(false).generate(world, new Random(1L), 4, 63, 4), "stone is no soil");
        assertTrue(world.isAirBlock(4, 63, 4));
    }

    @Test
    void aBiomeHasItsDecoratorPlaceOresAndTreesAndTheDecoratorRunsOnceAtATime() {
        World3 world = grassland();
        // A one-element array lets the anonymous generator count its calls.
        int[] cacti = new int[1];
        WorldGenerator cactusGen = Biome.plains.decorator.cactusGen;
        // The static generator and counts are replaced only for this decorate call and put back
        // right after, since Biome.plains is shared with other tests.
        Biome.plains.decorator.cactusGen = new WorldGenerator() {
            @Override
            public boolean generate(World3 target, Random random, int x, int y, int z) {
                return ++cacti[0] > 0;
            }
        };
        Biome.plains.decorator.cactusCount = 2;
        Biome.plains.decorator.treeCount = 3;
        Biome.plains.decorate(world, new Random(5L), 0, 0);
        Biome.plains.decorator.treeCount = 0;
        Biome.plains.decorator.cactusCount = 0;
        Biome.plains.decorator.cactusGen = cactusGen;
        assertEquals(2, cacti[0], "the biome's cactus count is the number of cactus attempts");
        int ores = 0;
        int ironOres = 0;
        int logs = 0;

        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 32; z++) {
                for (int y = 0; y < 80; y++) {
                    Block block = world.getBlock(x, y, z);
                    ores += block == Blocks.coalOre || block == Blocks.goldOre || block == Blocks.diamondOre ? 1 : 0;
                    ironOres += block == Blocks.IRON_ORE ? 1 : 0;
                    logs += block == Blocks.log ? 1 : 0;
                    if (block == Blocks.coalOre) {
                        // Coal may appear only below y 60, in the stone layer, because the ore
                        // pass replaces only stone.
                        assertTrue(y < 60, "ores only where stone was");
                    }
                }
            }
        }
        assertTrue(ores > 0);
        assertTrue(ironOres > 0, "the ore pass places iron ore");
        assertTrue(logs > 0);

        // With the decorator's world already set, decorate throws; the finally block puts null
        // back so later decorate calls still work.
        Biome.plains.decorator.world = world;
        try {
            assertThrows(RuntimeException.class, () -> Biome.plains.decorate(world, new Random(), 0, 0));
        } finally {
            Biome.plains.decorator.world = null;
        }
    }

    @Test
    void aMineshaftStartHasItsRoomPlaceItsBlocksInTheChunksItSpans() {
        World3 world = new World3(new GameTimeData("", 42L));
        Block[] before = column(world);
        // Only chunk 0, 0 gets a start.
        MineshaftGenerator mines = new MineshaftGenerator() {
            @Override
            protected boolean isFeatureChunk(int chunkX, int chunkZ) {
                return chunkX == 0 && chunkZ == 0;
            }
        };
        // The five-argument call builds the start for chunk 0, 0; the four-argument calls below
        // place blocks one chunk at a time.
        mines.generate(null, world, 0, 0, null);

        // A chunk that no piece of the start reaches reports false.
        assertFalse(mines.generate(world, new Random(1L), 5, 5), "no piece reaches that chunk");
        assertTrue(mines.generate(world, new Random(1L), 0, 0));
        Block[] after = column(world);
        int floor = 0;
        int hollowed = 0;
        for (int i = 0; i < after.length; i++) {
            if (after[i] != before[i]) {
                // Every changed block must lie inside the structure, decoded from i the same way
                // as in column.
                assertTrue(mines.isInsideStructure(i >> 11, i & 127, i >> 7 & 15), "only inside the room");
                floor += after[i] == Blocks.dirt ? 1 : 0;
                hollowed += after[i] == Blocks.air ? 1 : 0;
            }
        }
        assertTrue(floor > 0);
        assertTrue(hollowed > 0);
    }
    @Test
    void aStrongholdStartHasItsCorridorPlaceItsBlocksInTheChunk() {
        World3 world = new World3(new GameTimeData("", 42L));
        Block[] before = column(world);
        Stronghold strongholds = new Stronghold() {
            @Override
            protected boolean isFeatureChunk(int chunkX, int chunkZ) {
                return chunkX == 0 && chunkZ == 0;
            }
        };
        strongholds.generate(null, world, 0, 0, null);

        assertFalse(strongholds.generate(world, new Random(1L), 5, 5), "no piece reaches that chunk");
        assertTrue(strongholds.generate(world, new Random(1L), 0, 0));
        Block[] after = column(world);
        int walls = 0;
        int hollowed = 0;
        for (int i = 0; i < after.length; i++) {
            if (after[i] != before[i]) {
                assertTrue(strongholds.isInsideStructure(i >> 11, i & 127, i >> 7 & 15), "only inside the corridor");
                walls += after[i] == Blocks.STONE_BRICKS ? 1 : 0;
                hollowed += after[i] == Blocks.air ? 1 : 0;
            }
        }
        assertTrue(walls > 0);
        assertTrue(hollowed > 0);

        List pieces = new java.util.ArrayList();
        assertNull(RoomPiece4.createPiece(pieces, new Random(1L), 0, 8, 0, 0, 1), "too near the bottom");
        pieces.add(RoomPiece4.createPiece(pieces, new Random(1L), 0, 40, 0, 0, 1));
        assertNotNull(pieces.get(0));
        assertNull(RoomPiece5.create(pieces, new Random(1L), 0, 40, 4, 0, 1), "overlaps a piece");
        assertNotNull(RoomPiece5.create(pieces, new Random(1L), 0, 40, 40, 0, 1));
        // The piece ahead covers z 3 to 10 at y 39 to 43, so a corridor starting at z 0 on y 40 is
        // shortened to end at z 2, just before it.
        List ahead = List.of(new RoomPiece3(null, 0, null, new BoundingBox(-1, 39, 3, 3, 43, 10), 0));
        assertEquals(2, BoxRoomPiece2.findValidPiece(ahead, new Random(1L), 0, 40, 0, 0).maxZ, "a corridor shortened to end before a piece on its level");

        // The lamp's box is made first; a second lamp at the same spot is refused because it
        // overlaps a piece with that box.
        BoundingBox lampBox = RoomPiece3.createPiece(null, pieces, new Random(1L), 200, 64, 200, 0);
        assertNull(RoomPiece3.createPiece(null, java.util.List.of(new RoomPiece3(null, 0, null, lampBox, 0)), new Random(1L), 200, 64, 200, 0), "overlaps a piece");
        RoomPiece3 lamp = new RoomPiece3(null, 0, new Random(1L), lampBox, 0);
        // The ground height is read before generating, so the fence, wool and torch are looked for
        // relative to it.
        int ground = world.getTopSolidY(201, 200);
        // The box x and z 192 to 207 is chunk 12's range, 12 * 16 = 192, and covers the lamp at
        // 200 or 201.
        assertTrue(lamp.generate(world, new Random(1L), new BoundingBox(192, 0, 192, 207, 255, 207)));
        assertSame(Blocks.fence, world.getBlock(201, ground, 200));
        assertSame(Blocks.WOOL, world.getBlock(201, ground + 3, 200));
        assertSame(Blocks.torch, world.getBlock(200, ground + 3, 200));
    }

    @Test
    void aFortressStartHasThePiecesItsEntriesMakePlaceTheirBlocks() {
        World3 world = new World3(new GameTimeData("", 42L));
        Block[] before = column(world);
        StructureManager fortresses = fortressAt(world, new BoundedCounter(SmallRoomPiece.class, 1, 3, true));
        // The override allows a single feature chunk, so the starts map holds one start.
        List pieces = fortresses.starts.values().iterator().next().getComponents();
        assertEquals(4, pieces.size(), "the start and three rooms, as many as the entry allows");
        assertTrue(pieces.get(1) instanceof SmallRoomPiece);

        assertTrue(fortresses.generate(world, new Random(1L), 0, 0));
        Block[] after = column(world);
        int walls = 0;
        for (int i = 0; i < after.length; i++) {
            if (after[i] != before[i]) {
                assertTrue(fortresses.isInsideStructure(i >> 11, i & 127, i >> 7 & 15), "only inside the rooms");
                walls += after[i] == Blocks.cobblestone ? 1 : 0;
            }
        }
        assertTrue(walls > 0);

    }

    static StructureManager fortressAt(World3 world, BoundedCounter entry) {
        StructureManager fortresses = new StructureManager() {
            @Override
            protected boolean isFeatureChunk(int chunkX, int chunkZ) {
                return chunkX == 0 && chunkZ == 0;
            }
        };
        // The entry is added to the shared pool only while the start is built and cleared in
        // finally, so each test begins with an empty pool.
        ItemPools.primary.add(entry);
        try {
            fortresses.generate(null, world, 0, 0, null);
        } finally {
            ItemPools.primary.clear();
        }
        return fortresses;
    }

    @Test
    void aFortressPieceKindFollowsItselfOnlyWhereItsEntrySaysAndNeedsRoomAboveTheBottom() {
        // Without the fourth argument the same entry yields only the start and one room, against
        // four pieces when it is true.
        StructureManager fortresses = fortressAt(new World3(new GameTimeData("", 42L)), new BoundedCounter(SmallRoomPiece.class, 1, 3));
        List pieces = fortresses.starts.values().iterator().next().getComponents();
        assertEquals(2, pieces.size());
        // At y 8 a room is too near the bottom; at (2, 64, 3) it overlaps a piece of the start.
        assertNull(SmallRoomPiece.createPiece(new java.util.ArrayList(), new Random(1L), 0, 8, 0, 0, 1), "too near the bottom");
        assertNull(SmallRoomPiece.createPiece(pieces, new Random(1L), 2, 64, 3, 0, 1), "overlaps a piece");
    }

    @Test
    void aMineshaftStartLeadsIntoACorridorThatPlacesItsSupports() {
        World3 world = new World3(new GameTimeData("", 42L));
        MineshaftGenerator mines = new MineshaftGenerator() {
            @Override
            protected boolean isFeatureChunk(int chunkX, int chunkZ) {
                return chunkX == 0 && chunkZ == 0;
            }
        };
        mines.generate(null, world, 0, 0, null);
        List pieces = mines.starts.values().iterator().next().getComponents();
        MineshaftCorridor corridor = (MineshaftCorridor) pieces.stream().filter(p -> p instanceof MineshaftCorridor).findFirst().get();
        BoundingBox box = corridor.getBoundingBox();
        // >> 4 rounds down, so a box from x -3 to 20 covers chunks -1 to 1, and every chunk the
        // corridor spans is generated.
        for (int cx = box.minX >> 4; cx <= box.maxX >> 4; cx++) {
            for (int cz = box.minZ >> 4; cz <= box.maxZ >> 4; cz++) {
                assertTrue(mines.generate(world, new Random(1L), cx, cz));
            }
        }
        int planks = 0;
        for (int x = box.minX; x <= box.maxX; x++) {
            for (int z = box.minZ; z <= box.maxZ; z++) {
                // Planks are counted on the corridor's floor layer, y minY.
                planks += world.getBlock(x, box.minY, z) == Blocks.planks ? 1 : 0;
            }
        }
        assertTrue(planks > 0);

        List taken = new java.util.ArrayList(List.of(new RoomPiece3(null, 0, null, new BoundingBox(0, 0, 0, 40, 40, 40), 0)));
        // A piece spanning 0 to 40 on every axis leaves no room for a corridor starting at (5, 10,
        // 5).
        assertNull(MineshaftCorridor.createBoundingBox(taken, new Random(1L), 5, 10, 5, 0), "no room for a corridor");
    }

    @Test
    void aStrongholdStartHoldsTheLibraryRoomThatLinesItsWallsWithShelves() {
        World3 world = new World3(new GameTimeData("", 42L));
        Stronghold strongholds = new Stronghold() {
            @Override
            protected boolean isFeatureChunk(int chunkX, int chunkZ) {
                return chunkX == 0 && chunkZ == 0;
            }
        };
        strongholds.generate(null, world, 0, 0, null);
        List pieces = strongholds.starts.values().iterator().next().getComponents();
        // The first piece holds the library room, which must also be one of the start's
        // components.
        LibraryRoomPiece room = ((PieceHolder) pieces.get(0)).libraryRoom;
        assertTrue(pieces.contains(room));

        BoundingBox box = room.getBoundingBox();
        // Only chunk x 0 is generated, for every chunk along the room's z range.
        for (int cz = box.minZ >> 4; cz <= box.maxZ >> 4; cz++) {
            assertTrue(strongholds.generate(world, new Random(1L), 0, cz));
        }
        int shelves = 0;
        for (int x = box.minX; x <= box.maxX; x++) {
            for (int y = box.minY; y <= box.maxY; y++) {
                for (int z = box.minZ; z <= box.maxZ; z++) {
                    shelves += world.getBlock(x, y, z) == Blocks.BOOKSHELF ? 1 : 0;
                }
            }
        }
        assertTrue(shelves > 0);
        // A second library at minX + 4, minY + 1 overlaps the room already in the list.
        assertNull(LibraryRoomPiece.createPiece(pieces, new Random(1L), box.minX + 4, box.minY + 1, box.minZ, 0, 3), "overlaps a piece");
    }

    @Test
    void villagePiecesSettleOnTheGroundAndBuildThere() {
        World3 world = grassland();
        BoundingBox all = new BoundingBox(-8, 0, -8, 40, 255, 40);
        List pieces = new java.util.ArrayList();
        // Each piece gets its own x so that their boxes do not overlap, all from the same list.
        StructurePiece[] built = {ComponentRoom.findValidPlacement(null, pieces, new Random(1L), 0, 64, 0, 0, 1),
                LampRoomPiece.createPiece(null, pieces, new Random(1L), 12, 64, 0, 0, 1),
                ForestHutPiece.createPiece(null, pieces, new Random(1L), 20, 64, 0, 0, 1),
                new StructureComponent2(null, 0, new Random(1L), 0, 20)};
        for (StructurePiece piece : built) {
            assertTrue(piece.generate(world, new Random(1L), all));
            BoundingBox box = piece.getBoundingBox();
            int placed = 0;
            for (int x = box.minX; x <= box.maxX; x++) {
                for (int z = box.minZ; z <= box.maxZ; z++) {
                    // Blocks are counted at y 64, the layer just above the grass.
                    placed += world.getBlock(x, 64, z) != Blocks.air ? 1 : 0;
                }
            }
            assertTrue(placed > 0, piece + " builds on the ground");
            // The well's box reaches below ground for its shaft, so its floor is taken as maxY -
            // 3; the other pieces use minY.
            int floor = piece instanceof StructureComponent2 ? box.maxY - 3 : box.minY;
            assertTrue(floor >= 63 && floor <= 64, piece + " sits at the ground, the well's shaft below it");
        }
        assertNull(ComponentRoom.findValidPlacement(null, pieces, new Random(1L), 0, 8, 0, 0, 1), "too near the bottom");
        // Once the first piece is in the list, a hut at its origin overlaps it.
        pieces.add(built[0]);
        assertNull(ForestHutPiece.createPiece(null, pieces, new Random(1L), 0, 64, 0, 0, 1), "overlaps a piece");
    }

    @Test
    void aScatteredFeatureStartHoldsTheDesertTempleThatBuildsInItsChunk() {
        World3 world = new World3(new GameTimeData("", 42L));
        int desert = 0;
        // Steps one chunk at a time along x, sampling the middle column (desert * 16 + 8, z 8),
        // until the biome there is desert or desert hills.
        while (world.getBiome(desert * 16 + 8, 8) != Biome.desert && world.getBiome(desert * 16 + 8, 8) != Biome.desertHills) {
            desert++;
        }
        // The loop changes desert, so its final value is copied to a variable that the anonymous
        // class may capture.
        int chunk = desert;
        ScatteredFeatureGenerator features = new ScatteredFeatureGenerator() {
            @Override
            protected boolean isFeatureChunk(int chunkX, int chunkZ) {
                return chunkX == chunk && chunkZ == 0;
            }
        };
        features.generate(null, world, chunk, 0, null);
        List pieces = features.starts.values().iterator().next().getComponents();
        assertTrue(pieces.get(0) instanceof TempleStructure);

        assertTrue(features.generate(world, new Random(1L), chunk, 0));
        int sandstone = 0;
        for (int x = chunk * 16; x < chunk * 16 + 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < 128; y++) {
                    sandstone += world.getBlock(x, y, z) == Blocks.sandstone ? 1 : 0;
                }
            }
        }
        assertTrue(sandstone > 0);
    }

    @Test
    void theJungleTempleSettlesOnTheGroundItCoversOnly() {
        World3 world = grassland();
        JungleTemplePiece temple = new JungleTemplePiece(new Random(1L), 8, 8);
        // A box 100 to 115 holds no column of the temple, so nothing is placed and the result is
        // false.
        assertFalse(temple.generate(world, new Random(1L), new BoundingBox(100, 0, 100, 115, 255, 115)), "no column in the area");
        assertTrue(temple.generate(world, new Random(1L), new BoundingBox(-8, 0, -8, 40, 255, 40)));
        // The temple settles with minY 64, one above the grass at y 63.
        assertEquals(64, temple.getBoundingBox().minY);
        assertTrue(world.isAirBlock(temple.getBoundingBox().minX + 5, 65, temple.getBoundingBox().minZ + 5), "hollowed inside");
        assertFalse(world.isAirBlock(temple.getBoundingBox().minX + 1, 67, temple.getBoundingBox().minZ + 1), "walled");
    }

    @Test
    void theFortressThroneSetsUpASpawnerBlockThatDropsOnlyExperience() {
        World3 world = grassland();
        BoxRoomPiece throne = BoxRoomPiece.create(new java.util.ArrayList(), new Random(1L), 8, 64, 8, 0, 1);
        assertTrue(throne.generate(world, new Random(1L), new BoundingBox(-8, 0, -8, 40, 255, 40)));
        int[] at = null;
        BoundingBox box = throne.getBoundingBox();
        for (int x = box.minX; x <= box.maxX; x++) {
            for (int y = box.minY; y <= box.maxY; y++) {
                for (int z = box.minZ; z <= box.maxZ; z++) {
                    // Keeps the last spawner found in scan order; at stays null if there is none.
                    at = world.getBlock(x, y, z) == Blocks.mob_spawner ? new int[] {x, y, z} : at;
                }
            }
        }
        assertTrue(world.getTileEntity(at[0], at[1], at[2]) instanceof ChestBlockEntity);

        // Dropping the spawner adds no items and records one experience drop.
        Blocks.mob_spawner.dropBlockAsItem(world, at[0], at[1], at[2], 0, 0);
        assertTrue(world.droppedItems.isEmpty());
        // Each experience drop holds its amount at index 3, which must lie from 15 to 43.
        int experience = world.experienceDrops.get(0)[3];
        assertTrue(experience >= 15 && experience < 44);
    }
}
