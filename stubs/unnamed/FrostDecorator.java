// Stand-in for the host game's creature placer that runs when a chunk is populated.
// Which creatures it places is the host's rule, so it places none.
package unnamed;

import java.util.Random;

public class FrostDecorator {
    public static void decorate(World3 world, Biome biome, int x, int z, int width, int depth, Random random) {
    }
}
