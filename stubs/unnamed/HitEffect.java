// Stand-in for the host game's hit particles around an entity: the entity and the particle's name.
package unnamed;

public class HitEffect extends Particle2 {
    public final Entity target;
    public final String particleName;

    public HitEffect(World3 world, Entity target) {
        this(world, target, "");
    }

    public HitEffect(World3 world, Entity target, String particleName) {
        super(world, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        this.target = target;
        this.particleName = particleName;
    }
}
