// Stand-in for the host game's follow-parent task (the stand-in never starts).
package unnamed;

public class FollowParentGoal extends EntityAIBase {
    public FollowParentGoal(AbstractMount mob, double speed) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
