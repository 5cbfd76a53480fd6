// Stand-in for the host game's feature base: places a feature at a position of a world.
package unnamed;

import java.util.Random;

public abstract class WorldGenerator {
    public abstract boolean generate(World3 world, Random random, int x, int y, int z);
}
