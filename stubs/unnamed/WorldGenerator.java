// Stand-in for the host game's feature base.
// Places a feature at a position of a world, setting blocks with or without telling their neighbours as it was made to.
package unnamed;

import java.util.Random;

public abstract class WorldGenerator {
    private final boolean notify;

    public WorldGenerator() {
        this(false);
    }

    public WorldGenerator(boolean notify) {
        this.notify = notify;
    }

    public abstract boolean generate(World3 world, Random random, int x, int y, int z);

    public void setScale(double heightFactor, double radiusFactor, double foliageFactor) {
    }

    protected void setBlock(World3 world, int x, int y, int z, Block block) {
        this.setBlock(world, x, y, z, block, 0);
    }

    protected void setBlock(World3 world, int x, int y, int z, Block block, int meta) {
        world.setBlock(x, y, z, block, meta, this.notify ? 3 : 2);
    }

    protected void setBlockAndMetadata(World3 world, int x, int y, int z, Block block, int meta) {
        this.setBlock(world, x, y, z, block, meta);
    }
}
