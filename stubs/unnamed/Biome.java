// Stand-in for the host game's biome.
package unnamed;

public class Biome {
    public final int biomeId;

    public Biome(int biomeId) {
        this.biomeId = biomeId;
    }
}
