// Stand-in for the host game's biome.
package unnamed;

import java.util.Random;

public class Biome {
    public static final Biome DEFAULT_BIOME = new Biome(0);
    public static final Biome HELL_BIOME = new Biome(1);
    public static final Biome SKY_BIOME = new Biome(2);

    public final int biomeId;
    public int grassColor;
    public String biomeName;
    public String flowerName;

    public Biome(int biomeId) {
        this.biomeId = biomeId;
    }

    public int getGrassColor(int x, int y, int z) {
        return this.grassColor;
    }

    public int getColorAt(int x, int y, int z) {
        return getGrassColor(x, y, z);
    }

    public String getRandomWorldGenForGrass(Random random, int x, int y, int z) {
        return this.flowerName;
    }
}
