// Stand-in for the host game's sand and gravel patch feature; where it places is the host's rule, so it places nothing.
package unnamed;

import java.util.Random;

public class SurfacePatchFeature extends WorldGenerator {
    public SurfacePatchFeature(Block block, int radius) {
    }

    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z) {
        return false;
    }
}
