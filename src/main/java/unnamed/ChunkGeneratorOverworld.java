/*
 * Generates terrain one chunk at a time. A seeded 3D noise grid decides where stone and sea fluid
 * go, a surface pass lays sand, gravel and ragged bedrock, and then the cave and structure passes
 * modify the same block array before it is wrapped in a chunk with per-column biome ids. All noise
 * generators draw from one shared Random in construction order, and the noise and surface buffers
 * live in fields that each call overwrites. populate does not reseed; it continues from the
 * Random's current state, so call order affects what it places.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ChunkGeneratorOverworld implements ChunkProvider {

    private Random random;
    private NoiseGenerator2 lowerNoise;
    private NoiseGenerator2 upperNoise;
    private NoiseGenerator2 detailNoise;
    private NoiseGenerator2 surfaceNoise;
    private NoiseGenerator2 cliffNoise;
    public NoiseGenerator2 selectorNoise;
    public NoiseGenerator2 biomeNoise;
    private World3 world;
    /**
     * Coarse density grid of 5×17×5 samples laid out as (x*(zSize+1)+z)*ySize+y; generateNoise
     * allocates it only when it is null and otherwise refills it in place.
     */
    private double[] densityBuffer;
    public StructureManager structures = new StructureManager();
    /**
     * These three 256-entry buffers hold one noise value per column, read as bx + bz*16.
     */
    private double[] sandNoiseBuffer = new double[256];
    private double[] gravelNoiseBuffer = new double[256];
    private double[] surfaceDepthBuffer = new double[256];
    /**
     * Holds a CaveGenerator and is run over the raw block array after the surface pass.
     */
    private MapGenBase biomeDecorator = new CaveGenerator();

    /**
     * Scratch results from generateNoise, overwritten on every call and kept between chunks.
     */
    double[] detailBuffer;
    double[] lowerBuffer;
    double[] upperBuffer;
    double[] selectorBuffer;
    double[] biomeBuffer;

    private static final String reservedText = decode("");
    private static final String displayName = decode("");

    // XOR-decodes an embedded string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with one of five keys, picked by its position modulo 5, and the
        // result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Every generator takes its state from the same Random in sequence, so reordering these lines
     * changes the terrain produced for a given seed.
     */
    public ChunkGeneratorOverworld(World3 world, long seed) {
        this.world = world;
        this.random = new Random(seed);
        this.lowerNoise = new NoiseGenerator2(this.random, 16);
        this.upperNoise = new NoiseGenerator2(this.random, 16);
        this.detailNoise = new NoiseGenerator2(this.random, 8);
        this.surfaceNoise = new NoiseGenerator2(this.random, 4);
        this.cliffNoise = new NoiseGenerator2(this.random, 4);
        this.selectorNoise = new NoiseGenerator2(this.random, 10);
        this.biomeNoise = new NoiseGenerator2(this.random, 16);
    }

    /**
     * Expands the coarse grid to 16×128×16 blocks, with each cell covering 4×8×4 blocks. Positive
     * density becomes baseStone. Otherwise blocks below height 32 become seaFluid and the rest
     * stay null.
     */
    public void fillDensity(int chunkX, int chunkZ, Block[] blocks) {
        int seaLevel = 32;
        int xSize = 4;
        int ySize = 17;
        int zSize = 4;
        // The grid origin is chunk*4 and the size is 5, so a chunk's last sample is its
        // neighbour's first. For example, chunk 1 starts at grid x 4, where chunk 0 ends, and the
        // terrain joins at the border.
        this.densityBuffer = this.generateNoise(this.densityBuffer, chunkX * xSize, 0, chunkZ * zSize, xSize + 1, ySize, zSize + 1);

        // Trilinear interpolation of the coarse density grid into the block array
        for (int x = 0; x < xSize; ++x) {
            for (int z = 0; z < zSize; ++z) {
                // There are 16 vertical cells of 8 blocks each, giving the 128-block height.
                for (int y = 0; y < ySize - 1; ++y) {
                    int fs8 = 8;
                    double yStep = 0.125D;
                    double c00 = this.densityBuffer[((x + 0) * (zSize + 1) + (z + 0)) * ySize + (y + 0)];
                    double c01 = this.densityBuffer[((x + 0) * (zSize + 1) + (z + 1)) * ySize + (y + 0)];
                    double c10 = this.densityBuffer[((x + 1) * (zSize + 1) + (z + 0)) * ySize + (y + 0)];
                    double c11 = this.densityBuffer[((x + 1) * (zSize + 1) + (z + 1)) * ySize + (y + 0)];
                    // Each step is the per-block increment toward the next sample up: the
                    // difference times 1/8.
                    double c00Step = (this.densityBuffer[((x + 0) * (zSize + 1) + (z + 0)) * ySize + (y + 1)] - c00) * yStep;
                    double c01Step = (this.densityBuffer[((x + 0) * (zSize + 1) + (z + 1)) * ySize + (y + 1)] - c01) * yStep;
                    double c10Step = (this.densityBuffer[((x + 1) * (zSize + 1) + (z + 0)) * ySize + (y + 1)] - c10) * yStep;
                    double c11Step = (this.densityBuffer[((x + 1) * (zSize + 1) + (z + 1)) * ySize + (y + 1)] - c11) * yStep;

                    for (int jj = 0; jj < fs8; ++jj) {
                        int fs4 = 4;
                        double xFactor = 0.25D;
                        double rowStart = c00;
                        double rowEnd = c01;
                        // Per-block increments along x across the cell's 4 blocks.
                        double rowStartStep = (c10 - c00) * xFactor;
                        double rowEndStep = (c11 - c01) * xFactor;

                        for (int ii = 0; ii < fs4; ++ii) {
                            // Addition binds tighter than shift, so this is (x)<<11 | (z)<<7 | y,
                            // that is x*2048 + z*128 + y. For example, x=5, z=3, y=10 gives
                            // 10240+384+10 = 10634.
                            int idx = (ii + x * fs4 << 11 | 0 + z * fs4 << 7 | y * fs8 + jj);
                            // The innermost loop walks z, and one z step is 128 entries in this
                            // layout.
                            int zStep = 128;
                            double lerpFactor = 0.25D;
                            double density = rowStart;
                            double densityStep = (rowEnd - rowStart) * lerpFactor;

                            for (int kk = 0; kk < fs4; ++kk) {
                                Block block = null;
                                // Fluid is set first so that positive density overrides it with
                                // stone.
                                if (y * fs8 + jj < seaLevel) {
                                    block = Blocks.seaFluid;
                                }
                                if (density > 0.0D) {
                                    block = Blocks.baseStone;
                                }
                                blocks[idx] = block;
                                idx += zStep;
                                density += densityStep;
                            }
                            rowStart += rowStartStep;
                            rowEnd += rowEndStep;
                        }
                        // After each of the 8 block layers, all four corner values move one layer
                        // up.
                        c00 += c00Step;
                        c01 += c01Step;
                        c10 += c10Step;
                        c11 += c11Step;
                    }
                }
            }
        }
    }

    /**
     * For each of 256 columns, scans from top to bottom. The first stone under a non-solid block
     * gets a top block, and the following surfaceDepth stones get the fill block. Near the top and
     * bottom, blocks become bedrock at random.
     */
    public void buildSurface(int chunkX, int chunkZ, Block[] blocks) {
        int seaLevel = 64;
        double scale = 0.03125D;
        this.sandNoiseBuffer = this.surfaceNoise.sample(this.sandNoiseBuffer, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, scale, scale, 1.0D);
        // Uses the same surfaceNoise as the sand mask but over a different plane, offset by 109,
        // so the gravel and sand masks differ.
        this.gravelNoiseBuffer = this.surfaceNoise.sample(this.gravelNoiseBuffer, chunkX * 16, 109, chunkZ * 16, 16, 1, 16, scale, 1.0D, scale);
        this.surfaceDepthBuffer = this.cliffNoise.sample(this.surfaceDepthBuffer, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, scale * 2.0D, scale * 2.0D, scale * 2.0D);

        for (int bx = 0; bx < 16; ++bx) {
            for (int bz = 0; bz < 16; ++bz) {
                // Up to 0.2 of random jitter makes the mask edges ragged. Each nextDouble call
                // advances the shared Random, so changing the call order changes the output.
                boolean canGrowSand = this.sandNoiseBuffer[bx + bz * 16] + this.random.nextDouble() * 0.2D > 0.0D;
                boolean canGrowGravel = this.gravelNoiseBuffer[bx + bz * 16] + this.random.nextDouble() * 0.2D > 0.0D;
                // Works out to about noise/3 + 3, truncated. For example, noise 3.0 with a jitter
                // of 0.1 gives 4.1, so 4 layers. Values at or below 0 choose the branch that
                // leaves topBlock null.
                int surfaceDepth = (int) (this.surfaceDepthBuffer[bx + bz * 16] / 3.0D + 3.0D + this.random.nextDouble() * 0.25D);

                // The value -1 means the scan is not inside a stone run yet; it is reset whenever
                // a null or air block is met.
                int currentDepth = -1;
                Block topBlock = Blocks.baseStone;
                Block fillBlock = Blocks.baseStone;

                for (int y = 127; y >= 0; --y) {
                    int idx = (bz * 16 + bx) * 128 + y;
                    // Two fresh draws of 0..4 are made on each row. y=0 and y=127 can never pass
                    // and are always bedrock, and up to 4 more layers at each end may also become
                    // bedrock.
                    if (y < 127 - this.random.nextInt(5) && y > 0 + this.random.nextInt(5)) {
                        Block block = blocks[idx];
                        if (block != null && block.getMaterial() != Material.AIR) {
                            if (block == Blocks.baseStone) {
                                if (currentDepth == -1) {
                                    if (surfaceDepth <= 0) {
                                        topBlock = null;
                                        fillBlock = Blocks.baseStone;
                                    } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                                        topBlock = Blocks.baseStone;
                                        fillBlock = Blocks.baseStone;
                                        if (canGrowGravel) {
                                            topBlock = Blocks.gravel;
                                            fillBlock = Blocks.baseStone;
                                        }
                                        if (canGrowSand) {
                                            topBlock = Blocks.sand;
                                            fillBlock = Blocks.sand;
                                        }
                                    }
                                    // Below height 64, an empty top becomes sea fluid.
                                    if (y < seaLevel && (topBlock == null || topBlock.getMaterial() == Material.AIR)) {
                                        topBlock = Blocks.seaFluid;
                                    }
                                    currentDepth = surfaceDepth;
                                    // The top block is placed only at height 63 or above. A first
                                    // stone lower down gets the fill block instead.
                                    if (y >= seaLevel - 1) {
                                        blocks[idx] = topBlock;
                                    } else {
                                        blocks[idx] = fillBlock;
                                    }
                                } else if (currentDepth > 0) {
                                    --currentDepth;
                                    blocks[idx] = fillBlock;
                                }
                            }
                        } else {
                            currentDepth = -1;
                        }
                    } else {
                        blocks[idx] = Blocks.bedrock;
                    }
                }
            }
        }
    }

    @Override
    public Chunk2 provideChunk(int chunkX, int chunkZ) {
        return this.generateChunk(chunkX, chunkZ);
    }

    @Override
    public Chunk2 generateChunk(int chunkX, int chunkZ) {
        // Reseeding from the chunk coordinates makes the chunk's terrain and surface randomness
        // depend on its position rather than on the order chunks are generated in.
        this.random.setSeed((long) chunkX * 341873128712L + (long) chunkZ * 132897987541L);
        // 16 × 16 × 128 blocks.
        Block[] blocks = new Block[32768];
        // Order matters: the surface pass expects raw stone, and the cave and structure passes
        // then work on the finished surface.
        this.fillDensity(chunkX, chunkZ, blocks);
        this.buildSurface(chunkX, chunkZ, blocks);
        this.biomeDecorator.generate(this, this.world, chunkX, chunkZ, blocks);
        this.structures.generate(this, this.world, chunkX, chunkZ, blocks);
        Chunk2 chunk = new Chunk2(this.world, blocks, chunkX, chunkZ);
        Biome[] biomeMap = this.world.getBiomeSource().getBiomes(null, chunkX * 16, chunkZ * 16, 16, 16);
        byte[] biomeBytes = chunk.getBiomeArray();
        // Each biome id is narrowed to a byte. The loop relies on biomeMap having at least as many
        // entries as the chunk's biome array.
        for (int i = 0; i < biomeBytes.length; ++i) {
            biomeBytes[i] = (byte) biomeMap[i].biomeId;
        }
        chunk.finishGeneration();
        return chunk;
    }

    /**
     * Works out density per grid point as a blend of lowerNoise and upperNoise, weighted by
     * detailNoise, minus a height-based offset. The output is laid out x, then z, then y, which
     * matches the indexing in fillDensity.
     */
    private double[] generateNoise(double[] out, int chunkX, int chunkY, int chunkZ, int xSize, int ySize, int zSize) {
        if (out == null) {
            out = new double[xSize * ySize * zSize];
        }

        double lower = 684.412D;
        double upper = 2053.236D;
        this.selectorBuffer = this.selectorNoise.sample(this.selectorBuffer, chunkX, chunkY, chunkZ, xSize, 1, zSize, 1.0D, 0.0D, 1.0D);
        this.biomeBuffer = this.biomeNoise.sample(this.biomeBuffer, chunkX, chunkY, chunkZ, xSize, 1, zSize, 100.0D, 0.0D, 100.0D);
        // The detail noise samples at scaled-down frequencies: 684.412/80 horizontally and
        // 2053.236/60 vertically.
        this.detailBuffer = this.detailNoise.sample(this.detailBuffer, chunkX, chunkY, chunkZ, xSize, ySize, zSize, lower / 80.0D, upper / 60.0D, lower / 80.0D);
        this.lowerBuffer = this.lowerNoise.sample(this.lowerBuffer, chunkX, chunkY, chunkZ, xSize, ySize, zSize, lower, upper, lower);
        this.upperBuffer = this.upperNoise.sample(this.upperBuffer, chunkX, chunkY, chunkZ, xSize, ySize, zSize, lower, upper, lower);

        int noiseIndex = 0;
        int pointIndex = 0;
        double[] yOffsets = new double[ySize];

        for (int i = 0; i < ySize; ++i) {
            // A cosine with amplitude 2 that runs three full periods over the column height.
            yOffsets[i] = Math.cos((double) i * 3.141592653589793D * 6.0D / (double) ySize) * 2.0D;
            double k = (double) i;
            // k is the distance to the nearer end of the column. With ySize 17, i=9 gives k=7.
            if (i > ySize / 2) {
                k = (double) (ySize - 1 - i);
            }

            if (k < 4.0D) {
                k = 4.0D - k;
                // The four samples nearest each end get a cubic term. At i=0, k becomes 4, so 640
                // is subtracted and yOffset becomes 2-640 = -638. Subtracting that later adds 638,
                // which makes the bottom solid.
                yOffsets[i] -= k * k * k * 10.0D;
            }
        }

        for (int xx = 0; xx < xSize; ++xx) {
            for (int zz = 0; zz < zSize; ++zz) {
                double selector = (this.selectorBuffer[pointIndex] + 256.0D) / 512.0D;
                if (selector > 1.0D) {
                    selector = 1.0D;
                }

                double offset = 0.0D;
                double depth = this.biomeBuffer[pointIndex] / 8000.0D;
                if (depth < 0.0D) {
                    depth = -depth;
                }

                depth = depth * 3.0D - 3.0D;
                if (depth < 0.0D) {
                    depth /= 2.0D;
                    if (depth < -1.0D) {
                        depth = -1.0D;
                    }

                    depth = depth / 1.4D / 2.0D;
                    selector = 0.0D;
                } else {
                    if (depth > 1.0D) {
                        depth = 1.0D;
                    }

                    depth /= 6.0D;
                }

                selector += 0.5D;
                depth = depth * (double) ySize / 16.0D;
                // Advances through the 2D selector and biome samples once per (x, z) point.
                ++pointIndex;

                for (int yy = 0; yy < ySize; ++yy) {
                    offset = 0.0D;
                    double yOffset = yOffsets[yy];
                    double lowerNoiseVal = this.lowerBuffer[noiseIndex] / 512.0D;
                    double val = this.upperBuffer[noiseIndex] / 512.0D;
                    // Maps detail noise divided by 10 from about [-1,1] to [0,1]. For example, a
                    // raw value of 4 gives (0.4+1)/2 = 0.7, so the density is 30% lower plus 70%
                    // upper. Values outside [0,1] use one noise alone.
                    double detail = (this.detailBuffer[noiseIndex] / 10.0D + 1.0D) / 2.0D;
                    if (detail < 0.0D) {
                        offset = lowerNoiseVal;
                    } else if (detail > 1.0D) {
                        offset = val;
                    } else {
                        offset = lowerNoiseVal + (val - lowerNoiseVal) * detail;
                    }

                    offset -= yOffset;
                    // The top three samples blend toward -10. With ySize 17, yy=14 blends by 1/3
                    // and yy=16 becomes exactly -10, so the top is always empty.
                    if (yy > ySize - 4) {
                        double blend = (double) ((float) (yy - (ySize - 4)) / 3.0F);
                        offset = offset * (1.0D - blend) + -10.0D * blend;
                    }

                    if (yy < 0) {
                        double blend = (0.0D - (double) yy) / 4.0D;
                        if (blend < 0.0D) {
                            blend = 0.0D;
                        }

                        if (blend > 1.0D) {
                            blend = 1.0D;
                        }

                        offset = offset * (1.0D - blend) + -10.0D * blend;
                    }

                    out[noiseIndex] = offset;
                    ++noiseIndex;
                }
            }
        }

        return out;
    }

    @Override
    public boolean shouldGenerate(int chunkX, int chunkZ) {
        return true;
    }

    @Override
    public void populate(ChunkProvider provider, int chunkX, int chunkZ) {
        // This global flag stays set while the features below run and is cleared at the end.
        PopulationFlags.populating = true;
        int xOrigin = chunkX * 16;
        int zOrigin = chunkZ * 16;

        this.structures.populate(this.world, this.random, chunkX, chunkZ);
        for (int i = 0; i < 8; ++i) {
            // The +8 offset puts features at origin+8..origin+23 on x and z, straddling this chunk
            // and its neighbours.
            int bx = xOrigin + this.random.nextInt(16) + 8;
            int by = this.random.nextInt(120) + 4;
            int bz = zOrigin + this.random.nextInt(16) + 8;
            new PatchFeature(Blocks.patchBlock, false).generate(this.world, this.random, bx, by, bz);
        }

        // The inner draw is 1..10, the outer is 0 up to one less than it, and then 1 is added. The
        // result is 1..10 lakes, skewed low; for example, an inner draw of 3 gives 1..3.
        int lakeCount = this.random.nextInt(this.random.nextInt(10) + 1) + 1;
        for (int i = 0; i < lakeCount; ++i) {
            int bx = xOrigin + this.random.nextInt(16) + 8;
            int by = this.random.nextInt(120) + 4;
            int bz = zOrigin + this.random.nextInt(16) + 8;
            new LakeFeature(Blocks.seaFluid).generate(this.world, this.random, bx, by, bz);
        }

        // Unlike the lake count there is no +1, so the dungeon count ranges from 0 to 9.
        int dungeonCount = this.random.nextInt(this.random.nextInt(10) + 1);
        for (int i = 0; i < dungeonCount; ++i) {
            int bx = xOrigin + this.random.nextInt(16) + 8;
            int by = this.random.nextInt(120) + 4;
            int bz = zOrigin + this.random.nextInt(16) + 8;
            new DungeonFeature().generate(this.world, this.random, bx, by, bz);
        }

        for (int i = 0; i < 10; ++i) {
            int bx = xOrigin + this.random.nextInt(16) + 8;
            int by = this.random.nextInt(128);
            int bz = zOrigin + this.random.nextInt(16) + 8;
            new TendrilFeature().generate(this.world, this.random, bx, by, bz);
        }

        if (this.random.nextInt(1) == 0) {
            int bx = xOrigin + this.random.nextInt(16) + 8;
            int by = this.random.nextInt(128);
            int bz = zOrigin + this.random.nextInt(16) + 8;
            new PlantFeature(Blocks.plantBlock).generate(this.world, this.random, bx, by, bz);
        }

        if (this.random.nextInt(1) == 0) {
            int bx = xOrigin + this.random.nextInt(16) + 8;
            int by = this.random.nextInt(128);
            int bz = zOrigin + this.random.nextInt(16) + 8;
            new PlantFeature(Blocks.plantVariant).generate(this.world, this.random, bx, by, bz);
        }

        // One generator is built and reused for all 16 attempts at heights 10..117.
        BlobGenerator blobGen = new BlobGenerator(Blocks.oreBlock, 13, Blocks.baseStone);
        for (int i = 0; i < 16; ++i) {
            int bx = xOrigin + this.random.nextInt(16);
            int by = this.random.nextInt(108) + 10;
            int bz = zOrigin + this.random.nextInt(16);
            blobGen.generate(this.world, this.random, bx, by, bz);
        }

        // These patches use a second argument of true and are placed inside the chunk itself,
        // without the +8 offset.
        for (int i = 0; i < 16; ++i) {
            int bx = xOrigin + this.random.nextInt(16);
            int by = this.random.nextInt(108) + 10;
            int bz = zOrigin + this.random.nextInt(16);
            new PatchFeature(Blocks.patchBlock, true).generate(this.world, this.random, bx, by, bz);
        }

        PopulationFlags.populating = false;
    }

    @Override
    public boolean acceptsUpdate(boolean force, TextWriter writer) {
        return true;
    }

    @Override
    public void clearCaches() {
    }

    @Override
    public boolean canPersist() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List getMobSpawns(CreatureType type, int x, int y, int z) {
        // Monsters inside a structure, or near one while standing on structureFloor, use the
        // structure's spawn list. Every other case falls back to the biome at (x, z).
        if (type == CreatureType.MONSTER) {
            if (this.structures.isInsideStructure(x, y, z)) {
                return this.structures.getSpawnList();
            }

            if (this.structures.isNearStructure(x, y, z) && this.world.getBlock(x, y - 1, z) == Blocks.structureFloor) {
                return this.structures.getSpawnList();
            }
        }

        return this.world.getBiomeAt(x, z).getSpawns(type);
    }

    @Override
    public BlockPos2 findNearestStructure(World3 targetWorld, String name, int x, int y, int z) {
        return null;
    }

    @Override
    public int getLoadRadius() {
        return 0;
    }

    @Override
    public void generateStructures(int chunkX, int chunkZ) {
        // Passes null in place of a block array, unlike generateChunk.
        this.structures.generate(this, this.world, chunkX, chunkZ, null);
    }
}
