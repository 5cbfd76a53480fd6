// Stand-in for the host game's hurt-by-target task (the stand-in never starts).
package unnamed;

public class HurtByTargetTask extends EntityAIBase {
    public HurtByTargetTask(Creature mob, boolean alert) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
