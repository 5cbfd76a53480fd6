// Stand-in for the host game's biome.
package unnamed;

import java.util.Random;

public class Biome {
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
