// Stand-in for the host game's horse.
package unnamed;

public abstract class Horse extends AbstractMount {
    public Horse(World3 world) {
        super(world);
    }
}
