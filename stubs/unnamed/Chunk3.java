// Stand-in for the host game's watched chunk of a server's chunk map: its coordinate, the players watching it and the
// blocks changed in it since it was last sent.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Chunk3 {
    final ChunkMap map;
    final ChunkCoord coord;
    final List<Entity3> trackers = new ArrayList<Entity3>();
    final List<int[]> changedBlocks = new ArrayList<int[]>();
    public boolean generating;
    public boolean loaded;

    public Chunk3(ChunkMap map, int chunkX, int chunkZ, boolean generating) {
        this.map = map;
        this.coord = new ChunkCoord(chunkX, chunkZ);
        this.generating = generating;
    }

    public static ChunkCoord getCoord(Chunk3 chunk) {
        return chunk.coord;
    }

    public static List<Entity3> getTrackers(Chunk3 chunk) {
        return chunk.trackers;
    }

    public void setBlock(int x, int y, int z) {
        this.changedBlocks.add(new int[] {x, y, z});
    }

    // Sends the changed blocks to the players watching (the stand-in keeps no packets for them): the list is emptied.
    public void processQueue() {
        this.changedBlocks.clear();
    }

    public void update() {
    }

    public void onLoad() {
        this.loaded = true;
    }

    public void removeTracker(Entity3 entity, boolean unload) {
        this.trackers.remove(entity);
        entity.watchedChunks.remove(this.coord);
    }

    public void addTracker(Entity3 entity) {
        this.trackers.add(entity);
        entity.watchedChunks.add(this.coord);
    }

    public void updateTracker(Entity3 entity) {
    }
}
