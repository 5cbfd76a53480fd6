// Stand-in for the host game's door-opening task (the stand-in never starts).
package unnamed;

public class RevengeGoal extends EntityAIBase {
    public RevengeGoal(Creature mob, boolean close) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
