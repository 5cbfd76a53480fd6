// Stand-in for the host game's target task base: the task's owner and whether a target may be taken.
package unnamed;

public abstract class TargetGoal extends EntityAIBase {
    protected Creature taskOwner;

    public TargetGoal(Creature owner, boolean checkSight, boolean nearbyOnly) {
        this.taskOwner = owner;
    }

    // A living target other than the owner may be taken.
    protected boolean isSuitableTarget(LivingEntity2 target, boolean includeInvincibles) {
        return target != null && target != this.taskOwner && target.isEntityAlive();
    }
}
