// Stand-in for the host game's biome source of a world.
package unnamed;

public class DefaultSkyRenderer {
    public Biome biome;

    public Biome getBiomeAt(int x, int z) {
        return this.biome;
    }
}
