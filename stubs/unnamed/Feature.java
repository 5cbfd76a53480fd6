// Stand-in for the host game's tree feature base.
// Says which blocks a tree may grow through (air and leaves) and has a step run after a tree is placed.
package unnamed;

import java.util.Random;

public abstract class Feature extends WorldGenerator {
    public Feature() {
    }

    public Feature(boolean notify) {
        super(notify);
    }

    protected boolean isReplaceable(Block block) {
        return block.getMaterial() == Material.air || block.getMaterial() == Material.leaves;
    }

    public void decorate(World3 world, Random random, int x, int y, int z) {
    }
}
