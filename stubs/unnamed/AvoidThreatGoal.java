// Stand-in for the host game's look-at-customer task (the stand-in never starts).
package unnamed;

public class AvoidThreatGoal extends EntityAIBase {
    public AvoidThreatGoal(Villager villager) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
