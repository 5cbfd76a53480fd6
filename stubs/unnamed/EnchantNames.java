// Stand-in for the host game's enchanting name maker: a seeded random; the host's word list is not here, so its names are empty.
package unnamed;

import java.util.Random;

public class EnchantNames {
    public static final EnchantNames generator = new EnchantNames();
    public final Random random = new Random();

    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }

    public String nextName() {
        return "";
    }
}
