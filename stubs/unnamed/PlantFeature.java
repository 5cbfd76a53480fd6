// Stand-in for the host game's plant scatter feature.
// Holds the plant it is set to; where plants go is the host's rule, so it places none.
package unnamed;

import java.util.Random;

public class PlantFeature extends Feature {
    public Block block;
    public int metadata;

    public PlantFeature(Block block) {
        this.block = block;
    }

    public PlantFeature(int kind, int metadata) {
        this.metadata = metadata;
    }

    public void setBlock(Block block, int metadata) {
        this.block = block;
        this.metadata = metadata;
    }

    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z) {
        return false;
    }
}
