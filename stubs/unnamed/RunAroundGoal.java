// Stand-in for the host game's task of an untamed mount running about with its rider (the stand-in never starts).
package unnamed;

public class RunAroundGoal extends EntityAIBase {
    public RunAroundGoal(Creature mob, double speed) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
