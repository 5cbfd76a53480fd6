// Stand-in for the host game's task of a mount steered by its rider (the stand-in never starts).
package unnamed;

public class FleeGoal extends EntityAIBase {
    public FleeGoal(Creature mob, float speed) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
