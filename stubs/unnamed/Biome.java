// Stand-in for the host game's biome.
package unnamed;

public class Biome {
    public static final Biome DEFAULT_BIOME = new Biome(0);
    public static final Biome HELL_BIOME = new Biome(1);
    public static final Biome SKY_BIOME = new Biome(2);

    public final int biomeId;

    public Biome(int biomeId) {
        this.biomeId = biomeId;
    }
}
