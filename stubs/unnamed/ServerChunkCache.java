// Stand-in for the host game's server chunk cache of a world: it loads chunks from the world's chunk provider.
package unnamed;

public class ServerChunkCache {
    private final World3 world;
    public int flushes;

    public ServerChunkCache(World3 world) {
        this.world = world;
    }

    public Chunk2 getChunkData(int chunkX, int chunkZ) {
        return this.world.chunkProvider.provideChunk(chunkX, chunkZ);
    }

    public void flush() {
        this.flushes++;
    }
}
