// Stand-in for the host game's mob body helper.
package unnamed;

public class FluidHelper {
    private final Creature entity;

    public FluidHelper(Creature entity) {
        this.entity = entity;
    }

    public void update() {
    }
}
