// Stand-in for the host game's primed TNT: holds its fuse and who lit it.
package unnamed;

public class PrimedTnt extends Entity4 {
    // The host's fuse length in ticks.
    public int fuseTime = 80;
    private LivingEntity2 placer;

    public PrimedTnt(World3 world, double x, double y, double z, LivingEntity2 placer) {
        super(world);
        this.setPosition(x, y, z);
        this.placer = placer;
    }

    public LivingEntity2 getPlacer() {
        return this.placer;
    }
}
