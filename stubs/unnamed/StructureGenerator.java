// Stand-in for the host game's structure generator.
// Keeps a start for each chunk the generator says holds one and has the starts place their pieces when a chunk is
// populated. MapGenStructure is the same under the name Stronghold uses.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Keeps a start per accepted chunk; starts crossing a populated chunk place pieces.
 */
public class StructureGenerator extends MapGenBase {
    protected final Map<Long, StructureStart> starts = new HashMap<Long, StructureStart>();
    protected ChunkProvider chunkGenerator;

    public String getName() {
        return "";
    }

    public void generate(ChunkProvider provider, World3 world, int chunkX, int chunkZ, Block[] blocks) {
        this.chunkGenerator = provider;
        super.generate(provider, world, chunkX, chunkZ, blocks);
    }

    @Override
    protected void generate(World3 world, int sourceX, int sourceZ, int chunkX, int chunkZ, Block[] blocks) {
        long key = (long) sourceX & 4294967295L | ((long) sourceZ & 4294967295L) << 32;
        if (!this.starts.containsKey(key) && this.isFeatureChunk(sourceX, sourceZ)) {
            this.starts.put(key, this.createStart(sourceX, sourceZ));
        }
    }

    public boolean generate(World3 world, Random random, int chunkX, int chunkZ) {
        boolean placed = false;
        for (StructureStart start : this.starts.values()) {
            if (start.intersects(chunkX, chunkZ)) {
                start.generateStructure(world, random, chunkX, chunkZ);
                placed = true;
            }
        }
        return placed;
    }

    public boolean isInsideStructure(int x, int y, int z) {
        for (StructureStart start : this.starts.values()) {
            if (start.contains(x, y, z)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null here; the host game searches for the nearest structure.
     */
    public BlockPos2 getNearestPosition(World3 world, int x, int y, int z) {
        return null;
    }

    public List getMonsters() {
        return new ArrayList();
    }

    /**
     * False here, so a subclass must override it for any start.
     */
    protected boolean isFeatureChunk(int chunkX, int chunkZ) {
        return false;
    }

    protected StructureStart createStart(int chunkX, int chunkZ) {
        return new StructureStart();
    }

    protected List getCoords() {
        return new ArrayList();
    }
}
