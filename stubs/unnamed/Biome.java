// Stand-in for the host game's biome.
package unnamed;

public class Biome {
    public final int biomeId;
    public int grassColor;

    public Biome(int biomeId) {
        this.biomeId = biomeId;
    }

    public int getGrassColor(int x, int y, int z) {
        return this.grassColor;
    }
}
