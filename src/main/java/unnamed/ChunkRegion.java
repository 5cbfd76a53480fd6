/*
 * Gives a read-only view of blocks, metadata and light over a box of world coordinates by caching
 * the chunks that cover it. The constructor fetches the chunks for the box widened by padding into
 * a grid indexed from minChunkX and minChunkZ. It then marks the region incomplete if any chunk
 * under the unpadded box is not fully built for the y range. Every lookup turns a block x or z
 * into a grid index with >> 4 minus the minimum, and into a local coordinate with & 15. Light
 * lookups clamp y and may read one block beyond the asked position.
 */
package unnamed;

public class ChunkRegion implements IBlockAccess {
    private int minChunkX;
    private int minChunkZ;
    private Chunk2[][] chunks;
    private boolean complete;
    private World3 world;
    private static final String CHUNK_KEY = "";

    public ChunkRegion(World3 world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int padding) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        this.world = world;
        // The subtraction binds before the shift, so this is floor((minX - padding) / 16), even
        // for negatives: minX 0 with padding 1 gives -1 >> 4 = -1.
        this.minChunkX = minX - padding >> 4;
        this.minChunkZ = minZ - padding >> 4;
        int maxChunkX = maxX + padding >> 4;
        int maxChunkZ = maxZ + padding >> 4;
        // The grid has one cell per chunk in the padded range, inclusive at both ends; e.g. chunks
        // -1..1 on x give three columns.
        this.chunks = new Chunk2[maxChunkX - this.minChunkX + 1][maxChunkZ - this.minChunkZ + 1];
        this.complete = true;

        int chunkX;
        int chunkZ;
        for(chunkX = this.minChunkX; chunkX <= maxChunkX; ++chunkX) {
            for(chunkZ = this.minChunkZ; chunkZ <= maxChunkZ; ++chunkZ) {
                Chunk2 chunk = world.getChunk(chunkX, chunkZ);
                // A chunk the world returns as null leaves its cell null, which getBlock treats as
                // air.
                if (chunk != null) {
                    this.chunks[chunkX - this.minChunkX][chunkZ - this.minChunkZ] = chunk;
                }

                if (loopBreak) {
                    break;
                }
            }

            if (loopBreak) {
                break;
            }
        }

        // Only chunks under the unpadded box decide completeness, and a null chunk there does not
        // clear the flag.
        for(chunkX = minX >> 4; chunkX <= maxX >> 4; ++chunkX) {
            for(chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; ++chunkZ) {
                Chunk2 chunk = this.chunks[chunkX - this.minChunkX][chunkZ - this.minChunkZ];
                if (chunk != null && !chunk.isFullyBuiltBetween(minY, maxY)) {
                    this.complete = false;
                }
                if (loopBreak) {
                    break;
                }
            }
            if (loopBreak) {
                break;
            }
        }

    }

    @Override
    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public Block getBlock(int x, int y, int z) {
        Block block = Blocks.air;
        // Any position with y outside 0..255, outside the cached grid or in a null chunk reads as
        // air.
        if (y >= 0 && y < 256) {
            int indexX = (x >> 4) - this.minChunkX;
            int indexZ = (z >> 4) - this.minChunkZ;
            if (indexX >= 0 && indexX < this.chunks.length && indexZ >= 0 && indexZ < this.chunks[indexX].length) {
                Chunk2 chunk = this.chunks[indexX][indexZ];
                if (chunk != null) {
                    block = chunk.getBlock(x & 15, y, z & 15);
                }
            }
        }

        return block;
    }

    @Override
    public TileEntity getTileEntity(int x, int y, int z) {
        // There is no bounds or null check here, so the position must lie in a cached, non-null
        // chunk, or the array access or call throws.
        int indexX = (x >> 4) - this.minChunkX;
        int indexZ = (z >> 4) - this.minChunkZ;
        return this.chunks[indexX][indexZ].getTileEntity(x & 15, y, z & 15);
    }

    @Override
    public int getPackedLight(int x, int y, int z, int minBlockLight) {
        int skyLight = this.sampleBrightness(LightType.SKY, x, y, z);
        int blockLight = this.sampleBrightness(LightType.BLOCK, x, y, z);
        // Block light is raised to at least minBlockLight. The packed value holds sky light from
        // bit 20 and block light from bit 4; e.g. sky 15, block 3 and minimum 7 give 15 << 20 | 7
        // << 4 = 15728752.
        if (blockLight < minBlockLight) {
            blockLight = minBlockLight;
        }

        return skyLight << 20 | blockLight << 4;
    }

    @Override
    public int getMetadata(int x, int y, int z) {
        // Out-of-range y yields 0, but x and z get no bounds check, as in getTileEntity.
        if (y < 0) {
            return 0;
        } else if (y >= 256) {
            return 0;
        } else {
            int indexX = (x >> 4) - this.minChunkX;
            int indexZ = (z >> 4) - this.minChunkZ;
            return this.chunks[indexX][indexZ].getBlockMetadata(x & 15, y, z & 15);
        }
    }

    @Override
    public Biome getBiome(int x, int z) {
        return this.world.getBiome(x, z);
    }

    @Override
    public GameTimeData getWorldInfo() {
        return this.world.getWorldInfo();
    }

    @Override
    public boolean isAirBlock(int x, int y, int z) {
        return this.getBlock(x, y, z).getMaterial() == Material.air;
    }

    public int sampleBrightness(LightType type, int x, int y, int z) {
        // Because y is clamped first, the y test below always passes; only x or z beyond the
        // 30,000,000 limits return the type's default.
        if (y < 0) {
            y = 0;
        }

        if (y >= 256) {
            y = 255;
        }

        if (y >= 0 && y < 256 && x >= -30000000 && z >= -30000000 && x < 30000000 && z <= 30000000) {
            // In a world whose provider has a ceiling, sky light here is always 0.
            if (type == LightType.SKY && ((WorldProvider)this.world.provider).hasCeiling) {
                return 0;
            } else {
                // Opaque blocks take the brightest value of their neighbours.
                if (this.getBlock(x, y, z).isOpaqueCube()) {
                    // The raw samples for the block above and the four horizontal neighbours are
                    // compared; the block below is not sampled. The raw variant skips this opaque
                    // rule and reads neighbours straight from their chunks, so those chunks must
                    // be in the grid.
                    int brightest = this.sampleBrightnessRaw(type, x, y + 1, z);
                    int east = this.sampleBrightnessRaw(type, x + 1, y, z);
                    int west = this.sampleBrightnessRaw(type, x - 1, y, z);
                    int south = this.sampleBrightnessRaw(type, x, y, z + 1);
                    int north = this.sampleBrightnessRaw(type, x, y, z - 1);
                    if (east > brightest) {
                        brightest = east;
                    }

                    if (west > brightest) {
                        brightest = west;
                    }

                    if (south > brightest) {
                        brightest = south;
                    }

                    if (north > brightest) {
                        brightest = north;
                    }

                    return brightest;
                } else {
                    int indexX = (x >> 4) - this.minChunkX;
                    int indexZ = (z >> 4) - this.minChunkZ;
                    return this.chunks[indexX][indexZ].getLight(type, x & 15, y, z & 15);
                }
            }
        } else {
            return type.defaultValue;
        }
    }

    /**
     * Reads stored light with the same y clamping and x/z limits as sampleBrightness, but with no
     * ceiling or opaque-block handling.
     */
    public int sampleBrightnessRaw(LightType type, int x, int y, int z) {
        if (y < 0) {
            y = 0;
        }

        if (y >= 256) {
            y = 255;
        }

        if (y >= 0 && y < 256 && x >= -30000000 && z >= -30000000 && x < 30000000 && z <= 30000000) {
            int indexX = (x >> 4) - this.minChunkX;
            int indexZ = (z >> 4) - this.minChunkZ;
            return this.chunks[indexX][indexZ].getLight(type, x & 15, y, z & 15);
        } else {
            return type.defaultValue;
        }
    }

    @Override
    public int getHeight() {
        return 256;
    }

    @Override
    public int getLightValue(int x, int y, int z, int side) {
        // Lets the block compute its own light value, passing this region as the block access.
        return this.getBlock(x, y, z).getLightValue(this, x, y, z, side);
    }
}
