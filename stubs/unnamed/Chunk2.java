// Stand-in for the host game's chunk: holds its sections, biomes, entities and block entities.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Chunk2 {
    public final World3 world;
    public final int xPosition;
    public final int zPosition;
    public long lastUpdate;
    public boolean terrainPopulated;
    public boolean lightPopulated;
    public long inhabitedTime;
    public boolean hasEntities;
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
}
