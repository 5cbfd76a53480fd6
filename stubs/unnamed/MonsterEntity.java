// Stand-in for the host game's monster base.
package unnamed;

public abstract class MonsterEntity extends Creature {
    protected Entity4 entityToAttack;

    public MonsterEntity(World3 world) {
        super(world);
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        getAttributeMap().register(AttributeModifierFactory.ATTACK_DAMAGE);
    }

    // The monster's old (task-less) path: it looks for a target through the hook and hands it, with its distance, to
    // the attack hook while both live.
    @Override
    protected void updateEntityActionState() {
        super.updateEntityActionState();

        if (this.entityToAttack == null) {
            this.entityToAttack = this.getDeathLoot();
        } else if (this.entityToAttack.isEntityAlive()) {
            this.attackEntity(this.entityToAttack, this.entityToAttack.getDistanceToEntity(this));
        } else {
            this.entityToAttack = null;
        }
    }

    protected Entity4 getDeathLoot() {
        return null;
    }

    protected void attackEntity(Entity4 target, float distance) {
    }

    // Whether it has a path to walk; the stand-in world finds no paths.
    protected boolean isTargetValid() {
        return false;
    }

    // Where the host picks a new path to wander; the stand-in world finds no paths.
    protected void scheduleDespawn() {
    }

    // Whether the light lets it spawn.
    protected boolean canInfest() {
        return true;
    }

    public float getBlockPathWeight(int x, int y, int z) {
        return 0.0F;
    }
}
