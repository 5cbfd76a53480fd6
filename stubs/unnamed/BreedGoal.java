// Stand-in for the host game's breed task (the stand-in never starts).
package unnamed;

public class BreedGoal extends EntityAIBase {
    public BreedGoal(AbstractMount mob, double speed) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
