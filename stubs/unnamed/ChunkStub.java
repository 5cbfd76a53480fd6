// Stand-in for the host game's empty chunk: the one a client's chunk provider gives where no chunk is loaded.
package unnamed;

public class ChunkStub extends Chunk2 {
    public ChunkStub(World3 world, int x, int z) {
        super(world, x, z);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
