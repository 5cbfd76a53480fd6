// Stand-in for the host game's feature that ChunkGeneratorOverworld and ChunkDecorator place.
// How it is shaped is the host's rule, so it places nothing.
package unnamed;

import java.util.Random;

public class DungeonFeature extends WorldGenerator {
    public DungeonFeature() {
    }

    public DungeonFeature(Block block) {
    }

    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z) {
        return false;
    }
}
