// Stand-in for the host game's biome.
package unnamed;

import java.util.Random;

public class Biome {
    private static final Biome[] byId = new Biome[256];
    public static final Biome DEFAULT_BIOME = new Biome(0);
    public static final Biome HELL_BIOME = new Biome(1);
    public static final Biome SKY_BIOME = new Biome(2);

    public final int biomeId;
    public int grassColor;
    public String biomeName;
    public String flowerName;

    public Biome(int biomeId) {
        this.biomeId = biomeId;
        byId[biomeId] = this;
    }

    // The biome last made under an id, null for none.
    public static Biome valueFor(int id) {
        return id >= 0 && id < byId.length ? byId[id] : null;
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
