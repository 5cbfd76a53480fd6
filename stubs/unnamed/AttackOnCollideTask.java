// Stand-in for the host game's melee attack task (the stand-in never starts).
package unnamed;

public class AttackOnCollideTask extends EntityAIBase {
    public AttackOnCollideTask(Creature mob, double speed, boolean remember) {
    }

    public AttackOnCollideTask(Creature mob, Class type, double speed, boolean remember) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }
}
