// Stand-in for the host game's plant scatter feature; where plants go is the host's rule, so it places none.
package unnamed;

import java.util.Random;

public class PlantFeature extends WorldGenerator {
    public final Block block;

    public PlantFeature(Block block) {
        this.block = block;
    }

    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z) {
        return false;
    }
}
