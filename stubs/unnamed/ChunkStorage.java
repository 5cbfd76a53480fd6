// Stand-in for the host game's chunk storage interface of a world.
package unnamed;

import java.io.IOException;

public interface ChunkStorage {
    Chunk2 load(World3 world, int x, int z) throws IOException;

    void save(World3 world, Chunk2 chunk) throws SessionLockException, IOException;

    void onSave(World3 world, Chunk2 chunk);

    void onStart();

    void flush();
}
