// Stand-in for the host game's villager's mating task (the stand-in never starts).
package unnamed;

public class WatchGoal extends EntityAIBase {
    public WatchGoal(Villager villager) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
