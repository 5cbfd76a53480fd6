// Stand-in for the host game's look-idle task (the stand-in never starts).
package unnamed;

public class LookIdleGoal extends EntityAIBase {
    public LookIdleGoal(Creature mob) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
