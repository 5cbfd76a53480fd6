/*
 * Generates chunk terrain from noise. generateChunk reseeds the RNG from the chunk coordinates and
 * fetches biomes. It fills a 32768-entry block array via generateBlocks, which samples a coarse
 * density field from generateNoiseField and interpolates it, then reworks column tops with
 * replaceSurface before building the Chunk2 and copying biome ids into it. The noise arrays and
 * biomesForGeneration are fields reused between calls, so one instance cannot generate two chunks
 * at once. populate lets the chunk's biome decorate while PopulationFlags.populating is set;
 * saving, structure lookup and chunk tracking do nothing.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TerrainChunkProvider implements ChunkProvider
{

    /**
     * RNG.
     */
    private Random      rnd;

    private OctaveNoiseGenerator octaveNoiseGenerator4;
    private OctaveNoiseGenerator octaveNoiseGenerator5;
    private OctaveNoiseGenerator octaveNoiseGenerator6;
    public OctaveNoiseGenerator threeDNoise;
    public OctaveNoiseGenerator sixDNoise;
    
    private World3              world;
    /**
     * Coarse density samples, 3 by 33 by 3 = 297 values in x, then z, then y order with y fastest;
     * the array is kept and refilled on every chunk.
     */
    private double[]            depthBuffer;

    private Biome[]             biomesForGeneration;

    /**
     * Per-column 2D noise (xSize by zSize entries) that generateNoiseField reads in the same
     * x-then-z order as its maxIdx1 counter.
     */
    double[]                    temperatures;
    double[]                    humidities;
    double[]                    argument1;
    double[]                    argument2;
    double[]                    argument3;

    int[][]                     biomeIndexArray     = new int[32][32];

    public TerrainChunkProvider(World3 world, long seed)
    {
        this.world = world;
        this.rnd = new Random(seed);
        // All five generators draw from the same rnd in this fixed order, so reordering these
        // lines changes the terrain produced for a given seed.
        this.octaveNoiseGenerator4 = new OctaveNoiseGenerator(this.rnd, 16);
        this.octaveNoiseGenerator5 = new OctaveNoiseGenerator(this.rnd, 16);
        this.octaveNoiseGenerator6 = new OctaveNoiseGenerator(this.rnd, 8);
        this.threeDNoise = new OctaveNoiseGenerator(this.rnd, 10);
        this.sixDNoise = new OctaveNoiseGenerator(this.rnd, 16);        
    }

    /**
     * Generate initial terrain.
     */
    public void generateBlocks(int genX, int genZ, Block[] arr, Biome[] arr2)
    {        
        // The chunk is split into 2 cells per horizontal axis, each 8 blocks wide (2 × 8 = 16),
        // and 32 vertical cells of 4 blocks (128 high). Samples sit on cell corners, hence 3 per
        // horizontal axis and 33 vertically.
        byte b0 = 2;
        int scaledX = b0 + 1;
        byte b1 = 33;
        int scaledZ = b0 + 1;
        // Coordinates are passed in cell units, genX × 2, so the last sample of chunk genX (genX ×
        // 2 + 2) is the first sample of chunk genX + 1 and terrain meets at chunk edges.
        this.depthBuffer = this.generateNoiseField(this.depthBuffer, genX * b0, 0, genZ * b0, scaledX, b1, scaledZ);

        for (int xIdx = 0; xIdx < b0; ++xIdx)
        {
            for (int zIdx = 0; zIdx < b0; ++zIdx)
            {
                for (int yIdx = 0; yIdx < 32; ++yIdx)
                {
                	double facing = 0.25;
                    
                    // The four bottom corner samples of the cell at index (x × 3 + z) × 33 + y;
                    // for example, xIdx 1, zIdx 0 and yIdx 5 give (3 + 0) × 33 + 5 = 104.
                    double depth00 = this.depthBuffer[((xIdx + 0) * scaledZ + zIdx + 0) * b1 + yIdx + 0];
                    double depth10 = this.depthBuffer[((xIdx + 0) * scaledZ + zIdx + 1) * b1 + yIdx + 0];
                    double depth20 = this.depthBuffer[((xIdx + 1) * scaledZ + zIdx + 0) * b1 + yIdx + 0];
                    double depth30 = this.depthBuffer[((xIdx + 1) * scaledZ + zIdx + 1) * b1 + yIdx + 0];
                    // Per-block vertical increments: a quarter of the difference to the sample
                    // above, added after each of the cell's 4 block layers.
                    double depth01 = (this.depthBuffer[((xIdx + 0) * scaledZ + zIdx + 0) * b1 + yIdx + 1] - depth00) * facing;
                    double depth11 = (this.depthBuffer[((xIdx + 0) * scaledZ + zIdx + 1) * b1 + yIdx + 1] - depth10) * facing;
                    double depth21 = (this.depthBuffer[((xIdx + 1) * scaledZ + zIdx + 0) * b1 + yIdx + 1] - depth20) * facing;
                    double depth31 = (this.depthBuffer[((xIdx + 1) * scaledZ + zIdx + 1) * b1 + yIdx + 1] - depth30) * facing;

                    for (int islandIdx = 0; islandIdx < 4; ++islandIdx)
                    {
                    	// 0.125 spreads the x difference over 8 blocks, and zLerpStep does the
                    	// same for z, completing the trilinear interpolation.
                    	double lerpStep = 0.125;
                        double yesNo00 = depth00;
                        double yesNo01 = depth10;
                        double noYes00 = (depth20 - depth00) * lerpStep;
                        double noYes01 = (depth30 - depth10) * lerpStep;

                        for (int subX = 0; subX < 8; ++subX)
                        {
                        	// + binds before <<, which binds before |, so this is x × 2048 + z ×
                        	// 128 + y. For example, xIdx 1 and subX 3 give x = 11, zIdx 1 gives z
                        	// = 8, and yIdx 2 with islandIdx 1 gives y = 9, so 22528 + 1024 + 9 =
                        	// 23561.
                        	int arrIdx = subX + xIdx * 8 << 11 | 0 + zIdx * 8 << 7 | yIdx * 4 + islandIdx;
                        	// A step of 128 moves one block along z in that layout.
                        	short zStride = 128;
                        	double zLerpStep = 0.125;
                            double yesNo02 = yesNo00;
                            double zDelta = (yesNo01 - yesNo00) * zLerpStep;

                            for (int subZ = 0; subZ < 8; ++subZ)
                            {
                            	Block block = null;

                                // Only positive density becomes terrainBlock; every other position
                                // is written as null, overwriting whatever the array held.
                                if (yesNo02 > 0.0D)
                                {
                                    block = Blocks.terrainBlock;
                                }
                                
                                arr[arrIdx] = block;
                                arrIdx += zStride;
                                yesNo02 += zDelta;
                            }

                            yesNo00 += noYes00;
                            yesNo01 += noYes01;
                        }

                        depth00 += depth01;
                        depth10 += depth11;
                        depth20 += depth21;
                        depth30 += depth31;
                    }
                }
            }
        }
    }

    /**
     * Replaces the base blocks of each column with the surface blocks.
     */
    public void replaceSurface(int genX, int genZ, Block[] arr, Biome[] biomesArr)
    {
        // Walks each of the 256 columns from height 127 down. dCaveFlag31 is -1 while in air, or
        // counts how many more base blocks below the current surface are still to be replaced.
        for (int dX = 0; dX < 16; ++dX)
        {
            for (int dZ = 0; dZ < 16; ++dZ)
            {
                int topDepth = 1;
                int dCaveFlag31 = -1;
                Block oBlock = Blocks.terrainBlock;
                Block stoneFull = Blocks.terrainBlock;

                for (int depth = 127; depth >= 0; --depth)
                {
                    // This column layout is z × 2048 + x × 128 + y; for example, dX 2, dZ 1 and
                    // depth 127 give (16 + 2) × 128 + 127 = 2431.
                    int index = (dZ * 16 + dX) * 128 + depth;
                    Block cBlock = arr[index];

                    // Air or empty material resets the counter, so the next base block below any
                    // gap is treated as a new surface.
                    if (cBlock == null || cBlock.getMaterial() == Material.empty)
                    {
                        dCaveFlag31 = -1;
                    }
                    else if (cBlock == Blocks.baseBlock)
                    {
                        if (dCaveFlag31 == -1)
                        {
                            if (topDepth <= 0)
                            {
                                oBlock = null;
                                stoneFull = Blocks.terrainBlock;
                            }

                            // With topDepth 1, the top base block of each run gets oBlock and the
                            // next one down gets stoneFull as the counter drops to 0; deeper
                            // blocks stay untouched until air resets the counter.
                            dCaveFlag31 = topDepth;

                            if (depth >= 0)
                            {
                                arr[index] = oBlock;
                            }
                            else
                            {
                                arr[index] = stoneFull;
                            }
                        }
                        else if (dCaveFlag31 > 0)
                        {
                            --dCaveFlag31;
                            arr[index] = stoneFull;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new chunk, same as generateChunk.
     */
    @Override
    public Chunk2 provideChunk(int cX, int cZ)
    {
        return this.generateChunk(cX, cZ);
    }

    /**
     * Generate and returns a new chunk.
     */
    @Override
    public Chunk2 generateChunk(int cX, int cZ)
    {
        // Reseeds the shared rnd so that its state depends only on cX and cZ; the noise generators
        // were already built in the constructor and are not reseeded.
        this.rnd.setSeed((long)cX * 341873128712L + (long)cZ * 132897987541L);
        // 16 × 16 × 128 = 32768 blocks, one per position in the layout generateBlocks writes.
        Block[] arr = new Block[32768];
        // Biomes for the 16 by 16 block area at the chunk's block origin; the returned array is
        // kept and passed back in on the next chunk.
        this.biomesForGeneration = this.world.getBiomeSource().getBiomesForGeneration(this.biomesForGeneration, cX * 16, cZ * 16, 16, 16);
        this.generateBlocks(cX, cZ, arr, this.biomesForGeneration);
        this.replaceSurface(cX, cZ, arr, this.biomesForGeneration);
        
        Chunk2 islandChunk = new Chunk2(this.world, arr, cX, cZ);
        byte[] aoData = islandChunk.getBiomeArray();

        // Each biome id is truncated to a byte; biomesForGeneration must hold at least as many
        // entries as the chunk's biome array.
        for (int index = 0; index < aoData.length; ++index)
        {
            aoData[index] = (byte)this.biomesForGeneration[index].biomeId;
        }

        // Runs only after the blocks and biome bytes are in place, so it sees the finished
        // contents.
        islandChunk.finishGeneration();
        return islandChunk;
    }

    /**
     * Generates the density field; positive values become terrain blocks.
     */
    private double[] generateNoiseField(double[] arr, int x, int y, int z, int xSize, int ySize, int zSize)
    {
        // A non-null array is reused as is; it must hold at least xSize × ySize × zSize values
        // (297 from generateBlocks), since no size check is made.
        if (arr == null)
        {
            arr = new double[xSize * ySize * zSize];
        }

        double offsetScale = 684.412D;
        double scaleFactorH = 684.412D;
        this.temperatures = this.threeDNoise.generateNoise2D(this.temperatures, x, z, xSize, zSize, 1.121D, 1.121D, 0.5D);
        this.humidities = this.sixDNoise.generateNoise2D(this.humidities, x, z, xSize, zSize, 200.0D, 200.0D, 0.5D);
        // Doubling gives a horizontal scale of 1368.824 while the vertical scale stays 684.412;
        // the blend noise uses 1368.824 / 80 ≈ 17.11 across and 684.412 / 160 ≈ 4.28 up.
        offsetScale *= 2.0D;
        this.argument1 = this.octaveNoiseGenerator6.generateNoise3D(this.argument1, x, y, z, xSize, ySize, zSize, offsetScale / 80.0D, scaleFactorH / 160.0D, offsetScale / 80.0D);
        this.argument2 = this.octaveNoiseGenerator4.generateNoise3D(this.argument2, x, y, z, xSize, ySize, zSize, offsetScale, scaleFactorH, offsetScale);
        this.argument3 = this.octaveNoiseGenerator5.generateNoise3D(this.argument3, x, y, z, xSize, ySize, zSize, offsetScale, scaleFactorH, offsetScale);

        int fnIndex = 0;
        int maxIdx1 = 0;

        for (int xIdx = 0; xIdx < xSize; ++xIdx)
        {
            for (int zIdx = 0; zIdx < zSize; ++zIdx)
            {
                double height1 = (this.temperatures[maxIdx1] + 256.0D) / 512.0D;

                if (height1 > 1.0D)
                {
                    height1 = 1.0D;
                }

                double height2 = this.humidities[maxIdx1] / 8000.0D;

                if (height2 < 0.0D)
                {
                    height2 = -height2 * 0.3D;
                }

                height2 = height2 * 3.0D - 2.0D;
                // Measured in cell units from the world origin, since x and z arrive as chunk
                // coordinates times 2.
                float oceanX = (float)(xIdx + x - 0) / 1.0F;
                float oceanZ = (float)(zIdx + z - 0) / 1.0F;
                // Falls off with distance from the origin, clamped to [-100, 80]
                float centerFalloff = 100.0F - MathHelper.sqrt(oceanX * oceanX + oceanZ * oceanZ) * 8.0F;

                // For example, cell (3, 4) is 5 away, giving 100 − 40 = 60; the origin gives 100,
                // which is clipped to 80; from 25 cells out the value is held at −100.
                if (centerFalloff > 80.0F)
                {
                    centerFalloff = 80.0F;
                }

                if (centerFalloff < -100.0F)
                {
                    centerFalloff = -100.0F;
                }

                if (height2 > 1.0D)
                {
                    height2 = 1.0D;
                }

                height2 /= 8.0D;
                double heightOffset = 0.0D;
                if (height1 < 0.0D)
                {
                	height1 = 0.0D;
                }
                height1 += 0.5D;
                heightOffset = heightOffset * (double)ySize / 16.0D;
                // maxIdx1 advances once per column, indexing the 2D arrays, while fnIndex advances
                // once per sample, indexing the 3D arrays and the output in x, z, y order.
                ++maxIdx1;
                double halfHeight = (double)ySize / 2.0D;

                for (int yIdx = 0; yIdx < ySize; ++yIdx)
                {
                    double argument1 = 0.0D;
                    double depthNoiseScaleX = ((double)yIdx - halfHeight) * 8.0D / height1;

                    if (depthNoiseScaleX < 0.0D)
                    {
                        depthNoiseScaleX *= -1.0D;
                    }

                    double argument2 = this.argument2[fnIndex] / 512.0D;
                    double argument3 = this.argument3[fnIndex] / 512.0D;
                    // The blend maps noise −10 to 0 (pure argument2) and +10 to 1 (pure
                    // argument3), with values outside that range clamped to one source.
                    double blend = (this.argument1[fnIndex] / 10.0D + 1.0D) / 2.0D;

                    if (blend < 0.0D)
                    {
                        argument1 = argument2;
                    }
                    else if (blend > 1.0D)
                    {
                        argument1 = argument3;
                    }
                    else
                    {
                        argument1 = argument2 + (argument3 - argument2) * blend;
                    }

                    // After the −8 bias, the centre falloff raises density by up to 80 near the
                    // origin and lowers it by up to 100 far out.
                    argument1 -= 8.0D;
                    argument1 += (double)centerFalloff;
                    int margin = 2;
                    double edgeFlatness;

                    // With ySize 33, integer division gives 16 − 2 = 14, so layers 15 to 32 are
                    // pulled toward −3000 by weight (y − 14) / 64, reaching 18 / 64 ≈ 0.28 at the
                    // top.
                    if (yIdx > ySize / 2 - margin)
                    {
                        edgeFlatness = (double)((float)(yIdx - (ySize / 2 - margin)) / 64.0F);

                        if (edgeFlatness < 0.0D)
                        {
                        	edgeFlatness = 0.0D;
                        }

                        if (edgeFlatness > 1.0D)
                        {
                        	edgeFlatness = 1.0D;
                        }

                        argument1 = argument1 * (1.0D - edgeFlatness) + -3000.0D * edgeFlatness;
                    }

                    margin = 8;

                    // The bottom 8 layers are pulled toward −30 by weight (8 − y) / 7, from 1/7 at
                    // y 7 up to 8/7 at y 0, where the weight is slightly above 1.
                    if (yIdx < margin)
                    {
                        edgeFlatness = (double)((float)(margin - yIdx) / ((float)margin - 1.0F));
                        argument1 = argument1 * (1.0D - edgeFlatness) + -30.0D * edgeFlatness;
                    }

                    arr[fnIndex] = argument1;
                    ++fnIndex;
                }
            }
        }

        return arr;
    }

    /**
     * Checks to see if a chunk exists at x, z
     */
    @Override
    public boolean chunkExists(int x, int y)
    {
        // Reports every coordinate as present, since provideChunk builds any chunk on request.
        return true;
    }

    /**
     * Decorates the chunk with the features of its biome.
     */
    @Override
    public void populate(ChunkProvider chunkGen, int offsetX, int offsetZ)
    {
        // The flag stays set while the biome decorates; if decorate throws, it remains true
        // because no finally block resets it.
        PopulationFlags.populating = true;
        int blockX = offsetX * 16;
        int blockZ = offsetZ * 16;
        // Samples the biome at the chunk origin plus 16 on both axes and decorates using the
        // world's shared rand, not this provider's rnd.
        Biome biome = this.world.getBiome(blockX + 16, blockZ + 16);
        biome.decorate(this.world, this.world.rand, blockX, blockZ);
        PopulationFlags.populating = false;
    }

    /**
     * Nothing to save; always reports success.
     */
    @Override
    public boolean saveChunks(boolean chunkLimit, TextWriter monitor)
    {
        return true;
    }

    @Override
    public void flushChunks() {}

    @Override
    public boolean isLoading()
    {
        return false;
    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    /**
     * Returns this generator's name.
     */
    @Override
    public String getName()
    {
        // Returns the first string decoded by the static initializer.
        return cachedText0;
    }

    @Override
    public List getPossibleCreatures(CreatureType creatureType, int x, int y, int z)
    {
        // Uses only x and z; y does not affect the spawn list.
        Biome biomegenbase = this.world.getBiome(x, z);
        return biomegenbase.getSpawnableList(creatureType);
    }

    /**
     * Structure lookup is not supported; always returns null.
     */
    @Override
    public BlockPos2 findNearestStructure(World3 world, String structureType,
            int structureX, int structureY, int structureZ)
    {
        return null;
    }

    @Override
    public int getLoadedChunkCount()
    {
        return 0;
    }

    @Override
    public void onChunkAdded(int cX, int cZ) {}

    private static final String cachedText0;
    private static final String cachedText1;
    
    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] arr = encoded[n].toCharArray();
            for (int start = 0; start < arr.length; start++) {
                // Each char is XORed with a key that cycles over five values by position and is
                // then interned; decoded[0] supplies the name returned by getName.
                arr[start] = (char)(arr[start] ^ (start % 5 == 0 ? 16 : (start % 5 == 1 ? 113 : (start % 5 == 2 ? 84 : (start % 5 == 3 ? 94 : 92)))));
            }
            decoded[n] = new String(arr).intern();
        }
        cachedText0 = decoded[0];
        cachedText1 = decoded[1];
    }
}
