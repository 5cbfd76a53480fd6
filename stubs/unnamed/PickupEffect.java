// Stand-in for the host game's pickup particle: the entity picked up, the one picking it up and the height offset.
package unnamed;

public class PickupEffect extends Particle2 {
    public final Entity item;
    public final Entity collector;
    public final float offsetY;

    public PickupEffect(World3 world, Entity item, Entity collector, float offsetY) {
        super(world, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        this.item = item;
        this.collector = collector;
        this.offsetY = offsetY;
    }
}
