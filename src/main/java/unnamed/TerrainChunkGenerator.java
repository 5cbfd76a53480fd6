/*
 * Builds chunks of 16x16x256 blocks from seeded noise and biome data, then decorates them in a
 * separate populate pass. generateChunk reseeds the shared Random from the chunk coordinates, lets
 * generateDensities fill a coarse 5x5x33 density grid shaped by averaged neighbouring biomes, and
 * has generateTerrain interpolate that grid into stone, water below height 63 and null cells.
 * Biome surface blocks, caves, ravines and, when enabled, four structure generators then work on
 * the same block array before it becomes a Chunk2 with biome ids and a skylight map. populate
 * reseeds from the world seed and the coordinates, then places structures, lakes, chest rooms,
 * biome decoration, ice and snow while PopulationFlags.populating is set.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TerrainChunkGenerator implements ChunkProvider {
    /**
     * Shared by noise construction, biome surface calls and population; generateChunk reseeds it
     * from the chunk coordinates alone and populate from the world seed mixed with the
     * coordinates, so each pass starts from a fixed state for its chunk.
     */
    private Random Random;
    private NoiseGenerator2 noise3;
    private NoiseGenerator2 noise4;
    private NoiseGenerator2 noise5;
    private SurfaceNoise beachNoise;
    public NoiseGenerator2 scaleNoise;
    public NoiseGenerator2 surfaceNoise;
    public NoiseGenerator2 depthNoise;
    private World3 world;
    /**
     * Fixed at construction; gates the four structure generators in generateChunk, populate and
     * generateStructures alike.
     */
    private final boolean generateStructures;
    private Controller worldType;
    /**
     * Holds 5*5*33 = 825 values indexed (x*5 + z)*33 + y, with x and z in 0..4 and y in 0..32;
     * generateDensities rewrites it and generateTerrain reads it right after.
     */
    private final double[] densityField;
    /**
     * 5x5 distance weights indexed (i+2) + (j+2)*5 for offsets i, j in -2..2, used to average
     * neighbouring biomes.
     */
    private final float[] parabolicField;
    /**
     * One value per block column (16*16 = 256), read at z + x*16 in replaceBiomeBlocks, which
     * stores back whatever array its noise call returns.
     */
    private double[] beachNoiseBuffer = new double[256];
    private MapGenBase caveGenerator = new CaveGenerator();
    private Stronghold villageGenerator = new Stronghold();
    private StrongholdGenerator strongholdGenerator = new StrongholdGenerator();
    private MineshaftGenerator mineshaftGenerator = new MineshaftGenerator();
    private ScatteredFeatureGenerator scatteredFeatureGenerator = new ScatteredFeatureGenerator();
    private MapGenBase ravineGenerator = new RavineGenerator();
    /**
     * Holds two shapes in turn: generateTerrain sets it to a 10x10 grid at 4-block steps for
     * generateDensities, and generateChunk then replaces it with the 16x16 per-block grid used for
     * surfaces and biome ids.
     */
    private Biome[] biomeBlocks;
    /**
     * These four buffers are handed to the noise calls in generateDensities and replaced by what
     * those calls return, so their sizes follow those calls.
     */
    double[] blendNoiseBuffer;
    double[] lowNoiseBuffer;
    double[] highNoiseBuffer;
    double[] depthNoiseBuffer;
    int[][] cellGrid = new int[32][32];
    private static final String KEY;
    private static final String[] NAMES;

    public TerrainChunkGenerator(World3 world, long seed, boolean generateStructures) {
        this.world = world;
        this.generateStructures = generateStructures;
        this.worldType = world.getWorldInfo().getTerrainType();
        this.Random = new Random(seed);
        // All seven noise generators are built one after another from the same seeded Random
        // instance.
        this.noise3 = new NoiseGenerator2(this.Random, 16);
        this.noise4 = new NoiseGenerator2(this.Random, 16);
        this.noise5 = new NoiseGenerator2(this.Random, 8);
        this.beachNoise = new SurfaceNoise(this.Random, 4);
        this.scaleNoise = new NoiseGenerator2(this.Random, 10);
        this.surfaceNoise = new NoiseGenerator2(this.Random, 16);
        this.depthNoise = new NoiseGenerator2(this.Random, 8);
        this.densityField = new double[825];
        this.parabolicField = new float[25];

        // Example: the centre (0,0) gets 10/sqrt(0.2) ≈ 22.36 and a corner (2,2) gets 10/sqrt(8.2)
        // ≈ 3.49, so nearer biomes weigh about six times more.
        for (int i = -2; i <= 2; ++i) {
            for (int j = -2; j <= 2; ++j) {
                float f = 10.0F / MathHelper.sqrt((float)(i * i + j * j) + 0.2F);
                this.parabolicField[i + 2 + (j + 2) * 5] = f;
            }
        }

    }

    public void generateTerrain(int x, int y, Block[] blocks) {
        // Cells whose density is not positive become water only below this block height, otherwise
        // null.
        byte b0 = 63;
        // Biomes are fetched at 4-block resolution starting 2 cells before the chunk, giving the
        // 2-cell border that the 5x5 averaging in generateDensities reads around each of its 5x5
        // points.
        this.biomeBlocks = this.world.getChunkManager().getBiomesForGeneration(this.biomeBlocks, x * 4 - 2, y * 4 - 2, 10, 10);
        // Horizontal coordinates are passed in 4-block cell units, matching the 4x4 cells that the
        // loops below split into blocks.
        this.generateDensities(x * 4, 0, y * 4);

        // Interpolate the coarse density grid up to full block resolution.
        for (int k = 0; k < 4; ++k) {
            // k is the x cell and j1 the z cell; l and i1 are the grid rows for x = k and x = k +
            // 1.
            int l = k * 5;
            int i1 = (k + 1) * 5;

            for (int j1 = 0; j1 < 4; ++j1) {
                // Offsets of the four corner columns (k,j1), (k,j1+1), (k+1,j1), (k+1,j1+1) in the
                // density field; adding k2 picks the vertical point.
                int k1 = (l + j1) * 33;
                int l1 = (l + j1 + 1) * 33;
                int i2 = (i1 + j1) * 33;
                int j2 = (i1 + j1 + 1) * 33;

                for (int k2 = 0; k2 < 32; ++k2) {
                    // Each vertical cell spans 8 blocks, so each corner value steps 1/8 of the gap
                    // to the next grid point per block.
                    double d0 = 0.125D;
                    double d1 = this.densityField[k1 + k2];
                    double d2 = this.densityField[l1 + k2];
                    double d3 = this.densityField[i2 + k2];
                    double d4 = this.densityField[j2 + k2];
                    double d5 = (this.densityField[k1 + k2 + 1] - d1) * d0;
                    double d6 = (this.densityField[l1 + k2 + 1] - d2) * d0;
                    double d7 = (this.densityField[i2 + k2 + 1] - d3) * d0;
                    double d8 = (this.densityField[j2 + k2 + 1] - d4) * d0;

                    for (int l2 = 0; l2 < 8; ++l2) {
                        // Each horizontal cell spans 4 blocks, so values step by a quarter of the
                        // corner difference per block.
                        double d9 = 0.25D;
                        double d10 = d1;
                        double d11 = d2;
                        double d12 = (d3 - d1) * d9;
                        double d13 = (d4 - d2) * d9;

                        for (int i3 = 0; i3 < 4; ++i3) {
                            // Block index is x<<12 | z<<8 | y; for x = 5, z = 2, y = 70 it is
                            // 20480 | 512 | 70 = 21062.
                            int j3 = i3 + k * 4 << 12 | 0 + j1 * 4 << 8 | k2 * 8 + l2;
                            short short1 = 256;
                            // The index is moved back one z step because the inner loop adds 256
                            // before each write, so the first write lands on z = j1*4.
                            j3 -= short1;
                            double d14 = (d11 - d10) * d9;
                            // Starts one step back so the pre-increment in the test yields d10 for
                            // the first block.
                            double d15 = d10 - d14;

                            for (int k3 = 0; k3 < 4; ++k3) {
                                // Positive density means solid; this threshold alone decides the
                                // stone surface before biome blocks replace the top layers.
                                if ((d15 += d14) > 0.0D) {
                                    blocks[j3 += short1] = Blocks.STONE;
                                } else if (k2 * 8 + l2 < b0) {
                                    blocks[j3 += short1] = Blocks.WATER;
                                } else {
                                    blocks[j3 += short1] = null;
                                }
                            }

                            // Moves both z-edge values one block along x toward the x = k+1
                            // corners.
                            d10 += d12;
                            d11 += d13;
                        }

                        // Moves all four corner values one block up inside the current vertical
                        // cell.
                        d1 += d5;
                        d2 += d6;
                        d3 += d7;
                        d4 += d8;
                    }
                }
            }
        }

    }

    public void replaceBiomeBlocks(int x, int y, Block[] blocks, byte[] biomeBlocks, Biome[] biome) {
        // With d0 = 1/32 the noise scale is 1/16 per block horizontally.
        double d0 = 0.03125D;
        this.beachNoiseBuffer = this.beachNoise.a(this.beachNoiseBuffer, x * 16, y * 16, 16, 16, d0 * 2.0D, d0 * 2.0D, 1.0D);

        for (int k = 0; k < 16; ++k) {
            for (int l = 0; l < 16; ++l) {
                Biome biome1 = biome[l + k * 16];
                // Each column gets its world block coordinates and its own noise value; the order
                // of these calls decides how the shared Random is consumed.
                biome1.genTerrainBlocks(this.world, this.Random, blocks, biomeBlocks, x * 16 + k, y * 16 + l, this.beachNoiseBuffer[l + k * 16]);
            }
        }

    }

    @Override
    public Chunk2 provideChunk(int x, int y) {
        // Generation is the same whether a chunk is provided or generated directly.
        return this.generateChunk(x, y);
    }

    @Override
    public Chunk2 generateChunk(int x, int y) {
        // The seed uses only the chunk coordinates, not the world seed.
        this.Random.setSeed((long)x * 341873128712L + (long)y * 132897987541L);
        // 16*16*256 = 65536 entries, in the x<<12 | z<<8 | y layout that generateTerrain writes.
        Block[] ablock = new Block[65536];
        byte[] abyte = new byte[65536];
        this.generateTerrain(x, y, ablock);
        // Replaces the 10x10 generation grid with one biome per block column; the surface pass and
        // the id copy below rely on this 16x16 array.
        this.biomeBlocks = this.world.getChunkManager().getBiomesForChunk(this.biomeBlocks, x * 16, y * 16, 16, 16);
        this.replaceBiomeBlocks(x, y, ablock, abyte, this.biomeBlocks);
        // Caves and ravines run after the surface pass, so they carve into the finished surface
        // blocks.
        this.caveGenerator.recursiveGenerate(this, this.world, x, y, ablock);
        this.ravineGenerator.recursiveGenerate(this, this.world, x, y, ablock);
        if (this.generateStructures) {
            this.mineshaftGenerator.recursiveGenerate(this, this.world, x, y, ablock);
            this.strongholdGenerator.recursiveGenerate(this, this.world, x, y, ablock);
            this.villageGenerator.recursiveGenerate(this, this.world, x, y, ablock);
            this.scatteredFeatureGenerator.recursiveGenerate(this, this.world, x, y, ablock);
        }

        Chunk2 chunk = new Chunk2(this.world, ablock, abyte, x, y);
        byte[] abyte1 = chunk.getBiomeArray();

        // Reads biomeBlocks at the same index as the chunk's biome array, so that array must not
        // be longer than the 256 biomes fetched above.
        for (int k = 0; k < abyte1.length; ++k) {
            abyte1[k] = (byte)this.biomeBlocks[k].biomeId;
        }

        chunk.generateSkylightMap();
        return chunk;
    }

    private void generateDensities(int x, int y, int z) {
        double d0 = 684.412D;
        double d1 = 684.412D;
        double d2 = 512.0D;
        double d3 = 512.0D;
        this.depthNoiseBuffer = this.surfaceNoise.a(this.depthNoiseBuffer, x, z, 5, 5, 200.0D, 200.0D, 0.5D);
        // The blend noise uses 684.412/80 ≈ 8.555 horizontally and half that vertically, a far
        // coarser scale than the low and high noise.
        this.blendNoiseBuffer = this.noise5.a(this.blendNoiseBuffer, x, y, z, 5, 33, 5, 8.555150000000001D, 4.277575000000001D, 8.555150000000001D);
        this.lowNoiseBuffer = this.noise3.a(this.lowNoiseBuffer, x, y, z, 5, 33, 5, d0, d1, d0);
        this.highNoiseBuffer = this.noise4.a(this.highNoiseBuffer, x, y, z, 5, 33, 5, d0, d1, d0);
        int l = 0;
        int i1 = 0;
        int j1 = 5;

        // k1 runs over x and j2 over z, so both l and i1 advance in the (x*5 + z) order that
        // generateTerrain expects.
        for (int k1 = 0; k1 < j1; ++k1) {
            for (int j2 = 0; j2 < j1; ++j2) {
                float f = 0.0F;
                float f1 = 0.0F;
                float f2 = 0.0F;
                byte b0 = 2;
                // The centre biome of the 5x5 window; for k1 = 0, j2 = 0 it is entry 2 + 2*10 =
                // 22.
                Biome biome = this.biomeBlocks[k1 + 2 + (j2 + 2) * 10];

                // Weighted average over the surrounding 5x5 biomes.
                for (int k2 = -b0; k2 <= b0; ++k2) {
                    for (int l2 = -b0; l2 <= b0; ++l2) {
                        Biome biome1 = this.biomeBlocks[k1 + k2 + 2 + (j2 + l2 + 2) * 10];
                        float f3 = biome1.temperature;
                        float f4 = biome1.humidity;
                        // In legacy worlds positive values are stretched to 1 + 2t and 1 + 4h
                        // before weighting.
                        if (this.worldType == Controller.LEGACY && f3 > 0.0F) {
                            f3 = 1.0F + f3 * 2.0F;
                            f4 = 1.0F + f4 * 4.0F;
                        }

                        // Example: the centre weight with temperature 0.1 is 22.36/2.1 ≈ 10.65;
                        // weights stay positive only while the value exceeds -2.
                        float f5 = this.parabolicField[k2 + 2 + (l2 + 2) * 5] / (f3 + 2.0F);
                        // Compares the raw fields, not the remapped ones, so neighbours higher
                        // than the centre count half.
                        if (biome1.temperature > biome.temperature) {
                            f5 /= 2.0F;
                        }

                        f += f4 * f5;
                        f1 += f3 * f5;
                        f2 += f5;
                    }
                }

                // Normalising by the weight sum turns both sums into weighted averages.
                f /= f2;
                f1 /= f2;
                f = f * 0.9F + 0.1F;
                // Example: an average of 0.1 gives (0.4 - 1)/8 = -0.075 as the base height offset.
                f1 = (f1 * 4.0F - 1.0F) / 8.0F;
                // Example: noise 8000 gives 1, then 1*3 - 2 = 1, clamped and divided by 8 to
                // 0.125; noise 0 gives -2, halved to -1, then -1/2.8 ≈ -0.357.
                double d4 = this.depthNoiseBuffer[i1] / 8000.0D;
                if (d4 < 0.0D) {
                    d4 = -d4 * 0.3D;
                }

                d4 = d4 * 3.0D - 2.0D;
                if (d4 < 0.0D) {
                    d4 = d4 / 2.0D;
                    if (d4 < -1.0D) {
                        d4 = -1.0D;
                    }

                    d4 = d4 / 1.4D / 2.0D;
                } else {
                    if (d4 > 1.0D) {
                        d4 = 1.0D;
                    }

                    d4 = d4 / 8.0D;
                }

                ++i1;
                double d5 = (double)f1;
                double d6 = (double)f;
                d5 = d5 + d4 * 0.2D;
                d5 = d5 * 8.5D / 8.0D;
                // Centre height in 8-block grid units; with d5 = 0 it is 8.5, about block 68.
                double d7 = 8.5D + d5 * 4.0D;

                for (int i3 = 0; i3 < 33; ++i3) {
                    // Equals (i3 - d7)*6/d6, so a smaller d6 makes density fall off faster with
                    // distance from the centre height.
                    double d8 = ((double)i3 - d7) * 12.0D * 128.0D / 256.0D / d6;
                    if (d8 < 0.0D) {
                        // Points below the centre height get four times the push toward solid,
                        // since d8 is subtracted below.
                        d8 *= 4.0D;
                    }

                    double d9 = this.lowNoiseBuffer[l] / 512.0D;
                    double d10 = this.highNoiseBuffer[l] / 512.0D;
                    // Maps blend noise in -10..10 onto 0..1 as the mixing factor between the low
                    // and high noise values.
                    double d11 = (this.blendNoiseBuffer[l] / 10.0D + 1.0D) / 2.0D;
                    double d12 = MathHelper.lerp(d9, d10, d11) - d8;
                    // The top three points (30, 31, 32) are pulled toward -10 with weights 1/3,
                    // 2/3 and 1, so the topmost point is always -10 and never solid.
                    if (i3 > 29) {
                        double d13 = (double)((float)(i3 - 29) / 3.0F);
                        d12 = d12 * (1.0D - d13) + -10.0D * d13;
                    }

                    this.densityField[l] = d12;
                    ++l;
                }
            }
        }

    }

    @Override
    public boolean chunkExists(int x, int y) {
        // Every chunk is reported as present.
        return true;
    }

    @Override
    public void populate(ChunkProvider generator, int x, int y) {
        // Raised for the whole population pass and cleared at its end.
        PopulationFlags.populating = true;
        byte b0 = 16;
        int k = x * b0;
        int l = y * b0;
        // The biome is read at +16, inside the 16x16 area that starts 8 blocks into the chunk
        // where features are placed.
        Biome biome = this.world.getBiome(k + 16, l + 16);
        this.Random.setSeed(this.world.getSeed());
        // n/2*2 + 1 is always odd, for negative n too: -7 gives -3*2 + 1 = -5.
        long i1 = this.Random.nextLong() / 2L * 2L + 1L;
        long j1 = this.Random.nextLong() / 2L * 2L + 1L;
        // Addition binds tighter than XOR, so the coordinate sum is XORed with the world seed.
        this.Random.setSeed((long)x * i1 + (long)y * j1 ^ this.world.getSeed());
        boolean flag = false;
        if (this.generateStructures) {
            this.mineshaftGenerator.generate(this.world, this.Random, x, y);
            // A true result here suppresses both lake kinds below.
            flag = this.strongholdGenerator.generate(this.world, this.Random, x, y);
            this.villageGenerator.generate(this.world, this.Random, x, y);
            this.scatteredFeatureGenerator.generate(this.world, this.Random, x, y);
        }

        int k1;
        int l1;
        int i2;
        int j2;
        // Water lakes appear in one of four chunks, outside the two desert biomes.
        if (biome != Biome.DESERT && biome != Biome.DESERT_HILLS && !flag && this.Random.nextInt(4) == 0) {
            l1 = k + this.Random.nextInt(16) + 8;
            i2 = this.Random.nextInt(256);
            j2 = l + this.Random.nextInt(16) + 8;
            new LakeFeature(Blocks.WATER).generate(this.world, this.Random, l1, i2, j2);
        }

        if (!flag && this.Random.nextInt(8) == 0) {
            l1 = k + this.Random.nextInt(16) + 8;
            // The nested nextInt draws lower heights more often than higher ones.
            i2 = this.Random.nextInt(this.Random.nextInt(248) + 8);
            j2 = l + this.Random.nextInt(16) + 8;
            // Lava lakes at height 63 or above pass only one time in ten.
            if (i2 < 63 || this.Random.nextInt(10) == 0) {
                new LakeFeature(Blocks.LAVA).generate(this.world, this.Random, l1, i2, j2);
            }
        }

        // Eight placement attempts at random heights, each centred in the offset 16x16 area.
        for (k1 = 0; k1 < 8; ++k1) {
            l1 = k + this.Random.nextInt(16) + 8;
            i2 = this.Random.nextInt(256);
            j2 = l + this.Random.nextInt(16) + 8;
            new ChestRoomFeature().generate(this.world, this.Random, l1, i2, j2);
        }
        // Decoration runs after lakes and chest rooms, continuing the same Random sequence.
        biome.decorate(this.world, this.Random, k, l);
        FrostDecorator.decorate(this.world, biome, k + 8, l + 8, 16, 16, this.Random);
        // The ice and snow loop below covers the same area shifted 8 blocks as the features.
        k += 8;
        l += 8;

        for (k1 = 0; k1 < 16; ++k1) {
            for (int j3 = 0; j3 < 16; ++j3) {
                i2 = this.world.getHeightValue(k + k1, l + j3);
                // Ice goes one block below the height value, snow at the height value itself.
                if (this.world.canBlockFreeze(k1 + k, i2 - 1, j3 + l)) {
                    this.world.setBlock(k1 + k, i2 - 1, j3 + l, Blocks.ICE, 0, 2);
                }

                if (this.world.canSnowAt(k1 + k, i2, j3 + l, true)) {
                    this.world.setBlock(k1 + k, i2, j3 + l, Blocks.SNOW, 0, 2);
                }
            }
        }
        PopulationFlags.populating = false;
    }

    @Override
    public boolean shouldTick(boolean flag, TextWriter monitor) {
        // Always reports true for any argument.
        return true;
    }

    @Override
    public void onSave() {
    }

    @Override
    public boolean canDropChunk() {
        // Chunks are never reported as droppable here.
        return false;
    }

    @Override
    public boolean shouldSaveChunks() {
        return true;
    }

    /**
     * Returns a short description of this chunk provider.
     */
    @Override
    public String getName() {
        return NAMES[1];
    }

    /**
     * Returns the creatures of the given type that may spawn at the given position.
     */
    @Override
    public List getPossibleCreatures(CreatureType type, int x, int y, int z) {
        Biome biome = this.world.getBiome(x, z);
        // Monsters inside a scattered-feature structure come from that generator; every other case
        // uses the biome's list.
        return type == CreatureType.MONSTER && this.scatteredFeatureGenerator.isInsideStructure(x, y, z) ? this.scatteredFeatureGenerator.getMonsters() : biome.getSpawnableList(type);
    }

    /**
     * Returns the location of the closest structure of the specified type, or null.
     */
    @Override
    public BlockPos2 getNearestStructure(World3 world, String type, int x, int y, int z) {
        // Only a type equal to NAMES[0] is answered; all other types give null.
        return NAMES[0].equals(type) && this.villageGenerator != null ? this.villageGenerator.getNearestPosition(world, x, y, z) : null;
    }

    @Override
    public int getLoadedChunkCount() {
        return 0;
    }

    @Override
    public void generateStructures(int x, int y) {
        if (this.generateStructures) {
            // Repeats the structure calls of generateChunk in the same order, with a null block
            // array in place of chunk blocks.
            this.mineshaftGenerator.recursiveGenerate(this, this.world, x, y, (Block[])null);
            this.strongholdGenerator.recursiveGenerate(this, this.world, x, y, (Block[])null);
            this.villageGenerator.recursiveGenerate(this, this.world, x, y, (Block[])null);
            this.scatteredFeatureGenerator.recursiveGenerate(this, this.world, x, y, (Block[])null);
        }

    }

    static {
        // Runs when the class loads, so NAMES is filled before getName or getNearestStructure can
        // read it.
        KEY = decode("");
        String[] sa0 = new String[2];
        sa0[0] = decode("");
        sa0[1] = decode("");
        NAMES = sa0;
    }

    // XORs each character with a repeating five-value key.
    private static String decode(String s0) {
        char[] achar = s0.toCharArray();

        for (int l0 = 0; l0 < achar.length; ++l0) {
            int key;
            switch (l0 % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 52;
                    break;
            }
            achar[l0] = (char)(achar[l0] ^ key);
        }

        // XOR with the same key is its own inverse, so applying this twice returns the input; the
        // result is interned.
        return (new String(achar)).intern();
    }
}
