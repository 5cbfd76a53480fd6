// Stand-in for the host game's stronghold start.
// Holds its first piece; which pieces follow is the host's rule, so it adds none.
package unnamed;

public class StrongholdStart extends StructureStart {
    public StrongholdStart(World3 world, ChunkProvider generator, int chunkX, int chunkZ) {
        this.components.add(new PieceHolder());
    }
}
