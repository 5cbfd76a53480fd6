// Stand-in for the host game's panic task (the stand-in never starts).
package unnamed;

public class PanicGoal extends EntityAIBase {
    public PanicGoal(Creature mob) {
    }

    public PanicGoal(Creature mob, double speed) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
