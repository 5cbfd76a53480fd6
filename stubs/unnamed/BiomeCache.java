// Stand-in for the host game's biome cache: keeps one column of biomes per chunk, made from its biome source.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BiomeCache {
    public final DefaultSkyRenderer source;
    private final Map<Long, ChunkColumn> columns = new HashMap<Long, ChunkColumn>();

    public BiomeCache(DefaultSkyRenderer source) {
        this.source = source;
    }

    public ChunkColumn getColumn(int x, int z) {
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        long key = (long) chunkX & 4294967295L | ((long) chunkZ & 4294967295L) << 32;
        ChunkColumn column = this.columns.get(key);
        if (column == null) {
            column = new ChunkColumn(this, chunkX, chunkZ);
            this.columns.put(key, column);
        }
        return column;
    }
}
