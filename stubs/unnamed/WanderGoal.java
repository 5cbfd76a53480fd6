// Stand-in for the host game's wander task (the stand-in never starts).
package unnamed;

public class WanderGoal extends EntityAIBase {
    public WanderGoal(Creature mob, double speed) {
    }

    public WanderGoal(Creature mob) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
