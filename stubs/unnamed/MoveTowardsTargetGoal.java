// Stand-in for the host game's move-towards-target task (the stand-in never starts).
package unnamed;

public class MoveTowardsTargetGoal extends EntityAIBase {
    public MoveTowardsTargetGoal(Creature mob, double speed, float distance) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
