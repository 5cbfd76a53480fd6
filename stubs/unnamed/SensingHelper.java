// Stand-in for the host game's mob sight cache (the stand-in world hides nothing).
package unnamed;

public class SensingHelper {
    private final Creature entity;

    public SensingHelper(Creature entity) {
        this.entity = entity;
    }

    public void update() {
    }

    public boolean canSee(Entity4 target) {
        return true;
    }
}
