// Stand-in for the host game's many-part entity: its world, its part hitboxes and the hit one of them takes.
package unnamed;

public interface PartEntityHolder {
    World3 getWorld();

    EntityPart[] getHitboxes();

    boolean hurtHitbox(EntityPart part, DamageSource source, float amount);
}
