// Stand-in for the host game's swim task (the stand-in never starts).
package unnamed;

public class FloatGoal extends EntityAIBase {
    public FloatGoal(Creature mob) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
