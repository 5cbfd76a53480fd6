// Stand-in for the host game's feature a biome runs 50 times from height 128; where it places is the host's rule, so it places nothing.
package unnamed;

import java.util.Random;

public class SpringGenerator extends WorldGenerator {
    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z) {
        return false;
    }
}
