// Stand-in for the host game's watch-closest task (the stand-in never starts).
package unnamed;

public class WatchClosestGoal extends EntityAIBase {
    public WatchClosestGoal(Creature mob, Class type, float distance) {
    }

    public WatchClosestGoal(Creature mob, Class type, float distance, float chance) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
