// Stand-in for the host game's spring feature; where it places is the host's rule, so it places nothing.
package unnamed;

import java.util.Random;

public class SpringFeature extends WorldGenerator {
    public SpringFeature(int size) {
    }

    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z) {
        return false;
    }
}
