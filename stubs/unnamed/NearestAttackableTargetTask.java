// Stand-in for the host game's nearest-target task (the stand-in never starts).
package unnamed;

public class NearestAttackableTargetTask extends EntityAIBase {
    public NearestAttackableTargetTask(Creature mob, Class type, int chance, boolean sight) {
    }

    // The stand-in task never starts.
    public boolean shouldExecute() {
        return false;
    }

    public NearestAttackableTargetTask(Creature mob, Class type, int chance, boolean sight, boolean nearbyOnly, EntityPredicate2 selector) {
    }
}
