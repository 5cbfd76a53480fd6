// Stand-in for the host game's part entity: one named hitbox of a many-part entity; a hit on it goes to its holder.
package unnamed;

public class EntityPart extends Entity4 {
    public final PartEntityHolder holder;
    public final String name;

    public EntityPart(PartEntityHolder holder, String name, float width, float height) {
        super(holder.getWorld());
        this.holder = holder;
        this.name = name;
        this.setSize(width, height);
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        return this.holder.hurtHitbox(this, source, amount);
    }
}
