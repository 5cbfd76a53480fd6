/*
 * Builds flat worlds from a layer configuration. The constructor parses the config string into an
 * EntryTable, picks structure generators, lake generators and two feature flags according to which
 * group keys it holds, and copies each segment into per-height block and metadata tables.
 * provideChunk fills every configured height of a new chunk with one block across all 16 by 16
 * columns, copies biome ids and runs the structure generators. populate then reseeds the shared
 * Random for each chunk and adds structures, lakes and features in a fixed order. The decorators
 * list is shared by provideChunk, populate, decorateChunk and findNearestStructure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChunkGenerator implements ChunkProvider {

    private World3 world;
    private Random random;
    /**
     * Indexed by height 0 to 255; a null entry means provideChunk leaves that height empty.
     */
    private final Block[] blockStates = new Block[256];
    /**
     * Per-height metadata, paired with blockStates by index.
     */
    private final byte[] metadata = new byte[256];
    private final EntryTable config;
    /**
     * Filled only in the constructor, and only when generateStructures is true; every later pass
     * visits the generators in the order they were added.
     */
    private final List decorators = new ArrayList();
    private final boolean hasFeatureOne;
    private final boolean hasFeatureTwo;
    private LakeFeature waterLakeGenerator;
    private LakeFeature lavaLakeGenerator;
    private static final String NAME;
    private static final String[] NAME_KEYS;

    public ChunkGenerator(World3 world, long seed, boolean generateStructures, String config) {
        this.world = world;
        this.random = new Random(seed);
        this.config = EntryTable.parse(config);
        if (generateStructures) {
            Map groups = this.config.getGroups();
            if (groups.containsKey(NAME_KEYS[8])) {
                Map choices = (Map)groups.get(NAME_KEYS[8]);
                if (!choices.containsKey(NAME_KEYS[6])) {
                    // A missing NAME_KEYS[6] entry is added before StrongholdGenerator is built,
                    // so that generator always receives the key.
                    choices.put(NAME_KEYS[6], "");
                }

                this.decorators.add(new StrongholdGenerator(choices));
            }

            if (groups.containsKey(NAME_KEYS[2])) {
                this.decorators.add(new ScatteredFeatureGenerator((Map)groups.get(NAME_KEYS[2])));
            }

            if (groups.containsKey(NAME_KEYS[9])) {
                this.decorators.add(new MineshaftGenerator((Map)groups.get(NAME_KEYS[9])));
            }

            if (groups.containsKey(NAME_KEYS[3])) {
                this.decorators.add(new Stronghold((Map)groups.get(NAME_KEYS[3])));
            }
        }

        this.hasFeatureOne = this.config.getGroups().containsKey(NAME_KEYS[7]);
        if (this.config.getGroups().containsKey(NAME_KEYS[4])) {
            this.waterLakeGenerator = new LakeFeature(Blocks.water);
        }

        if (this.config.getGroups().containsKey(NAME_KEYS[5])) {
            this.lavaLakeGenerator = new LakeFeature(Blocks.lava);
        }

        this.hasFeatureTwo = this.config.getGroups().containsKey(NAME_KEYS[1]);
        for (Segment segment : (List<Segment>) this.config.getEntries()) {
            // A segment covers heights start to start+length-1, so start 0 with length 3 fills
            // heights 0, 1 and 2. Any height of 256 or more falls outside the arrays and throws
            // ArrayIndexOutOfBoundsException. Where segments overlap, later ones overwrite earlier
            // ones.
            for (int index = segment.getStart(); index < segment.getStart() + segment.getLength(); ++index) {
                this.blockStates[index] = segment.getBlock();
                this.metadata[index] = (byte)segment.getMetadata();
                if (LivingEntity2.loopBreakFlag) {
                    break;
                }
            }

            if (LivingEntity2.loopBreakFlag) {
                // Returning here leaves the remaining segments unset.
                return;
            }
        }
    }

    @Override
    public Chunk2 generateChunk(int chunkX, int chunkZ) {
        // Delegates straight to provideChunk, so both calls build a new chunk in the same way.
        return this.provideChunk(chunkX, chunkZ);
    }

    @Override
    public Chunk2 provideChunk(int chunkX, int chunkZ) {
        Chunk2 chunk = new Chunk2(this.world, chunkX, chunkZ);

        for (int layer = 0; layer < this.blockStates.length; ++layer) {
            Block biomeGenBase = this.blockStates[layer];
            if (biomeGenBase != null) {
                // Each storage section holds 16 heights: height 70 goes to section 4, at local
                // height 70 & 15 = 6.
                int storage = layer >> 4;
                ExtendedBlockStorage expectedByteLength = chunk.getBlockStorageArray()[storage];
                // A section is created only for heights that have a block, and only once per
                // chunk.
                if (expectedByteLength == null) {
                    expectedByteLength = new ExtendedBlockStorage(layer, !((WorldProvider)this.world.provider).hasCeiling);
                    chunk.getBlockStorageArray()[storage] = expectedByteLength;
                }

                for (int biomeGeneratorObjects = 0; biomeGeneratorObjects < 16; ++biomeGeneratorObjects) {
                    for (int structureGenerator = 0; structureGenerator < 16; ++structureGenerator) {
                        expectedByteLength.setBlock(biomeGeneratorObjects, layer & 15, structureGenerator, biomeGenBase);
                        // The layer's metadata byte is written through setBlocklight for every
                        // cell of the layer.
                        expectedByteLength.setBlocklight(biomeGeneratorObjects, layer & 15, structureGenerator, this.metadata[layer]);
                        if (LivingEntity2.loopBreakFlag) {
                            break;
                        }
                    }

                    if (LivingEntity2.loopBreakFlag) {
                        break;
                    }
                }
            }

            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }

        chunk.generateSkylightMap();
        // Requests one biome per column of the 16 by 16 area starting at the chunk's block origin.
        // The array must have at least as many entries as biomeArray.
        Biome[] biomes = this.world.getChunkManager().getBiomes((Biome[])null, chunkX * 16, chunkZ * 16, 16, 16);
        byte[] biomeArray = chunk.getBiomeArray();

        for (int index = 0; index < biomeArray.length; ++index) {
            biomeArray[index] = (byte)biomes[index].biomeId;
            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }

        for (StructureGenerator generator : (List<StructureGenerator>) this.decorators) {
            generator.generate(this, this.world, chunkX, chunkZ, (Block[])null);
            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }

        // The skylight map is computed a second time, after the structure generators have run.
        chunk.generateSkylightMap();
        return chunk;
    }

    @Override
    public boolean chunkExists(int chunkX, int chunkZ) {
        // Every chunk position is reported as existing.
        return true;
    }

    @Override
    public void populate(ChunkProvider gen, int chunkX, int chunkZ) {
        int xOffset = chunkX * 16;
        int zOffset = chunkZ * 16;
        // The biome is sampled at offset+16 on both axes, which lies in the diagonal neighbour
        // chunk (chunkX+1, chunkZ+1); only the hasFeatureOne branch uses it.
        Biome biome = this.world.getBiomeAt(xOffset + 16, zOffset + 16);
        boolean setX = false;
        this.random.setSeed(this.world.getSeed());
        // x / 2 * 2 is always even, so adding 1 always gives an odd factor: 7 stays 7, 10 becomes
        // 11 and -7 becomes -5.
        long xSeedFactor = this.random.nextLong() / 2L * 2L + 1L;
        long zSeedFactor = this.random.nextLong() / 2L * 2L + 1L;
        // Java evaluates + before ^, so the seed is (chunkX*xSeedFactor + chunkZ*zSeedFactor) XOR
        // the world seed, which gives each chunk the same sequence on every run. The order of the
        // random calls below therefore decides what each chunk gets, and reordering them changes
        // generated worlds.
        this.random.setSeed(chunkX * xSeedFactor + chunkZ * zSeedFactor ^ this.world.getSeed());

        for (StructureGenerator generator : (List<StructureGenerator>) this.decorators) {
            boolean placed = generator.generate(this.world, this.random, chunkX, chunkZ);
            if (generator instanceof StrongholdGenerator) {
                // setX becomes true when any StrongholdGenerator reports a placement, and that
                // skips both lakes for this chunk.
                setX |= placed;
            }

            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }

        // Water lakes get one chance in four.
        if (this.waterLakeGenerator != null && !setX && this.random.nextInt(4) == 0) {
            // The +8 shifts the lake position to 8 to 23 blocks past the chunk origin.
            int x = xOffset + this.random.nextInt(16) + 8;
            int oak = this.random.nextInt(256);
            int z = zOffset + this.random.nextInt(16) + 8;
            this.waterLakeGenerator.generate(this.world, this.random, x, oak, z);
        }

        if (this.lavaLakeGenerator != null && !setX && this.random.nextInt(8) == 0) {
            int x = xOffset + this.random.nextInt(16) + 8;
            // The nested nextInt biases lava lakes low: the bound is 8 to 255, so y ranges from 0
            // to 254 and small values are more likely.
            int oak = this.random.nextInt(this.random.nextInt(248) + 8);
            int z = zOffset + this.random.nextInt(16) + 8;
            // Below height 63 the lake is always placed; at 63 or above it is placed only one time
            // in ten.
            if (oak < 63 || this.random.nextInt(10) == 0) {
                this.lavaLakeGenerator.generate(this.world, this.random, x, oak, z);
            }
        }

        if (this.hasFeatureTwo) {
            // Eight placement attempts per chunk, each at a random height from 0 to 255.
            for (int attempt = 0; attempt < 8; ++attempt) {
                int oak = xOffset + this.random.nextInt(16) + 8;
                int trees = this.random.nextInt(256);
                int z = zOffset + this.random.nextInt(16) + 8;
                (new ChestRoomFeature()).generate(this.world, this.random, oak, trees, z);
                if (LivingEntity2.loopBreakFlag) {
                    break;
                }
            }
        }

        if (this.hasFeatureOne) {
            biome.decorate(this.world, this.random, xOffset, zOffset);
        }

    }

    @Override
    public boolean allowsSpawn(boolean flag, TextWriter writer) {
        return true;
    }

    @Override
    public void saveData() {
    }

    @Override
    public boolean usesCustomSpawn() {
        return false;
    }

    @Override
    public boolean shouldSaveChunks() {
        return true;
    }

    @Override
    public String getName() {
        return NAME_KEYS[0];
    }

    @Override
    public List getPossibleCreatures(CreatureType creature, int x, int y, int z) {
        // Delegates to the biome of column x, z; y is not used.
        return this.world.getBiomeAt(x, z).getSpawnableList(creature);
    }

    @Override
    public BlockPos2 findNearestStructure(World3 world, String structureName, int chunkX, int chunkY, int chunkZ) {
        // Only the NAME_KEYS[10] name is answered, using the first Stronghold in decorators. Any
        // other name, or no Stronghold, gives null.
        if (NAME_KEYS[10].equals(structureName)) {
            Iterator structures = this.decorators.iterator();

            while(structures.hasNext()) {
                StructureGenerator generator = (StructureGenerator)structures.next();
                if (generator instanceof Stronghold) {
                    return generator.getNearestPosition(world, chunkX, chunkY, chunkZ);
                }

                if (LivingEntity2.loopBreakFlag) {
                    break;
                }
            }
        }

        return null;
    }

    @Override
    public int getGeneratorType() {
        return 0;
    }

    @Override
    public void decorateChunk(int chunkX, int chunkZ) {
        for (StructureGenerator decorator : (List<StructureGenerator>) this.decorators) {
            // Runs the same structure pass that provideChunk runs, without building a chunk.
            decorator.generate(this, this.world, chunkX, chunkZ, (Block[])null);
            if (LivingEntity2.loopBreakFlag) {
                break;
            }
        }

    }

    static {
        NAME = decode("");
        NAME_KEYS = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    // Decodes a constant obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 74;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // intern() returns the pooled instance, so equal constants share one String object.
        return new String(chars).intern();
    }
}
