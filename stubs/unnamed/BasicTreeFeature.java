// Stand-in for the host game's spruce tree feature (the tree does not hold it): places nothing.
package unnamed;

import java.util.Random;

public class BasicTreeFeature extends Feature {
    public BasicTreeFeature(boolean notify) {
        super(notify);
    }

    public boolean generate(World3 world, Random random, int x, int y, int z) {
        return false;
    }
}
