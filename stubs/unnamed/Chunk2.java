// Stand-in for the host game's chunk.
// Holds its sections, biomes, entities and block entities; a generator's block column array (and its metadata) is laid
// into its sections.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Chunk2 {
    // Set by the host when a chunk section built for drawing has something drawn specially.
    public static boolean specialFlag;
    public final World3 world;
    public final int xPosition;
    public final int zPosition;
    public long lastUpdate;
    public boolean terrainPopulated;
    public boolean lightPopulated;
    public long inhabitedTime;
    public boolean hasEntities;
    public boolean modified;
    public List[] entityLists = new List[16];
    public Map<Object, TileEntity> tileEntityMap = new HashMap<Object, TileEntity>();
    private ExtendedBlockStorage[] storageArrays = new ExtendedBlockStorage[16];
    private byte[] biomeArray = new byte[256];

    public Chunk2(World3 world, int x, int z) {
        this.world = world;
        this.xPosition = x;
        this.zPosition = z;
        for (int i = 0; i < this.entityLists.length; ++i) {
            this.entityLists[i] = new ArrayList();
        }
    }

    public Chunk2(World3 world, Block[] blocks, int x, int z) {
        this(world, x, z);
        int height = blocks.length / 256;

        for (int bx = 0; bx < 16; ++bx) {
            for (int bz = 0; bz < 16; ++bz) {
                for (int by = 0; by < height; ++by) {
                    Block block = blocks[(bx * 16 + bz) * height + by];

                    if (block != null && block != Blocks.air) {
                        if (this.storageArrays[by >> 4] == null) {
                            this.storageArrays[by >> 4] = new ExtendedBlockStorage(by >> 4 << 4, true);
                        }

                        this.storageArrays[by >> 4].setBlock(bx, by & 15, bz, block);
                    }
                }
            }
        }
    }

    public Chunk2(World3 world, Block[] blocks, byte[] metadata, int x, int z) {
        this(world, blocks, x, z);
        int height = blocks.length / 256;

        for (int i = 0; i < blocks.length; ++i) {
            if (metadata[i] != 0) {
                this.setBlockMetadata(i / height >> 4, i % height, i / height & 15, metadata[i]);
            }
        }
    }

    public Block getBlock(int x, int y, int z) {
        ExtendedBlockStorage storage = this.storageArrays[y >> 4];
        return storage != null ? storage.getBlock(x, y & 15, z) : Blocks.air;
    }

    public void setBlock(int x, int y, int z, Block block) {
        if (this.storageArrays[y >> 4] == null) {
            this.storageArrays[y >> 4] = new ExtendedBlockStorage(y >> 4 << 4, true);
        }

        this.storageArrays[y >> 4].setBlock(x, y & 15, z, block);
        this.modified = true;
    }

    public void generateSkylightMap() {
    }

    public void finishGeneration() {
    }

    public boolean isAtLocation(int x, int z) {
        return x == this.xPosition && z == this.zPosition;
    }

    public ChunkCoord getChunkCoord() {
        return new ChunkCoord(this.xPosition, this.zPosition);
    }

    public ExtendedBlockStorage[] getBlockStorageArray() {
        return this.storageArrays;
    }

    public void setStorageArrays(ExtendedBlockStorage[] storageArrays) {
        this.storageArrays = storageArrays;
    }

    public byte[] getBiomeArray() {
        return this.biomeArray;
    }

    public void setBiomeArray(byte[] biomeArray) {
        this.biomeArray = biomeArray;
    }

    public void addEntity(Entity4 entity) {
        this.entityLists[0].add(entity);
    }

    public void addTileEntity(TileEntity tileEntity) {
        this.tileEntityMap.put(tileEntity, tileEntity);
    }

    public boolean isLoaded = true;

    public boolean isEmpty() {
        return false;
    }

    // the chunk is unloaded (nothing is kept)
    public void save() {
    }

    // the chunk's tick (it has nothing to do)
    public void tick(boolean hurried) {
    }

    // The height above the highest non-air block of the column.
    public int getHeightValue(int x, int z) {
        for (int y = this.storageArrays.length * 16 - 1; y >= 0; --y) {
            if (this.getBlock(x, y, z) != Blocks.air) {
                return y + 1;
            }
        }

        return 0;
    }

    // A section keeps its blocks' metadata in the nibbles the tree names blocklight (its flat generator writes each
    // layer's metadata there, and the region storage saves and reads them with the section).
    public int getBlockMetadata(int x, int y, int z) {
        ExtendedBlockStorage storage = this.storageArrays[y >> 4];
        return storage != null ? storage.getBlocklight(x, y & 15, z) : 0;
    }

    public void setBlockMetadata(int x, int y, int z, int meta) {
        if (this.storageArrays[y >> 4] == null) {
            this.storageArrays[y >> 4] = new ExtendedBlockStorage(y >> 4 << 4, true);
        }

        this.storageArrays[y >> 4].setBlocklight(x, y & 15, z, meta);
        this.modified = true;
    }

    public TileEntity getTileEntity(int x, int y, int z) {
        return this.world.getTileEntity(this.xPosition * 16 + x, y, this.zPosition * 16 + z);
    }

    // The light its section keeps, or the kind's default where no section is: the tree's sections keep the block light
    // in the nibbles they name skylight and the sky light, only where the world has a sky, in those they name extraLight.
    public int getLight(LightType type, int x, int y, int z) {
        ExtendedBlockStorage storage = this.storageArrays[y >> 4];
        if (storage == null) {
            return type.defaultValue;
        }
        if (type == LightType.SKY) {
            return storage.getExtraLightArray() != null ? storage.getExtraLight(x, y & 15, z) : 0;
        }
        return storage.getSkylight(x, y & 15, z);
    }

    // Whether the sections between the two heights hold no blocks.
    public boolean isFullyBuiltBetween(int minY, int maxY) {
        for (int y = Math.max(minY, 0); y <= Math.min(maxY, 255); y += 16) {
            ExtendedBlockStorage storage = this.storageArrays[y >> 4];
            if (storage != null && !storage.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // The base height of the highest section that is present.
    public int getTopSegment() {
        for (int i = this.storageArrays.length - 1; i >= 0; --i) {
            if (this.storageArrays[i] != null) {
                return i * 16;
            }
        }
        return 0;
    }

    public Biome getBiome(int x, int z, DefaultSkyRenderer source) {
        return source.biome;
    }

    // The brighter of the sky light less the darkening and the block light.
    public int getTotalLight(int x, int y, int z, int skyDarken) {
        return Math.max(this.getLight(LightType.SKY, x, y, z) - skyDarken, this.getLight(LightType.BLOCK, x, y, z));
    }
}
