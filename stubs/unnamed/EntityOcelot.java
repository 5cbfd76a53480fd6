// Stand-in for the host game's ocelot.
package unnamed;

public abstract class EntityOcelot extends AbstractMount {
    public EntityOcelot(World3 world) {
        super(world);
    }
}
