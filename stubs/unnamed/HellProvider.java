// Stand-in for the host game's dimension that WorldProvider.createProvider(1) makes.
// Its chunks come from the project's floating-island generator.
package unnamed;

public class HellProvider extends WorldProvider {
    @Override
    public ChunkProvider createChunkProvider() {
        return new TerrainChunkProvider(this.world, this.world.getSeed());
    }

    @Override
    public String getName() {
        return "";
    }
}
