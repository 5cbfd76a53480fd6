// Stand-in for the host game's move-through-village task (the stand-in never starts).
package unnamed;

public class MoveThroughVillageGoal extends EntityAIBase {
    public MoveThroughVillageGoal(Creature mob, double speed, boolean nocturnal) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
