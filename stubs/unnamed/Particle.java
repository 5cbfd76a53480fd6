// Stand-in for the host game's block-breaking particle: a particle of a block's face.
package unnamed;

public class Particle extends Particle2 {
    public final Block block;
    public final int meta;

    public Particle(World3 world, double x, double y, double z, double motionX, double motionY, double motionZ, Block block, int meta) {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.block = block;
        this.meta = meta;
    }

    public int getFxLayer() {
        return 1;
    }

    public Particle applyColourMultiplier(int x, int y, int z) {
        return this;
    }
}
