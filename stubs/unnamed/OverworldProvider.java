// Stand-in for the host game's dimension that WorldProvider.createProvider(-1) makes.
// Its chunks come from the project's cave-and-lava generator.
package unnamed;

public class OverworldProvider extends WorldProvider {
    @Override
    public ChunkProvider createChunkProvider() {
        return new ChunkGeneratorOverworld(this.world, this.world.getSeed());
    }

    @Override
    public String getName() {
        return "";
    }
}
