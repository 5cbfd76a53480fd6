// Stand-in for the host game's damage source: its kind, the entity that dealt it and the one it came through.
package unnamed;

public class DamageSource {
    public static final DamageSource IN_WALL = new DamageSource("inWall");
    public static final DamageSource DROWN = new DamageSource("drown");
    public static final DamageSource FALL = new DamageSource("fall");
    public static final DamageSource GENERIC = new DamageSource("generic");
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld");
    public static final DamageSource ANVIL = new DamageSource("anvil");
    public static final DamageSource FALLING_BLOCK = new DamageSource("fallingBlock");
    public static final DamageSource MAGIC = new DamageSource("magic");
    public static final DamageSource WITHER = new DamageSource("wither");
    public static final DamageSource starve = new DamageSource("starve");
    public static final DamageSource poison = new DamageSource("poison");

    public final String damageType;
    private Entity4 entity;
    private Entity4 immediate;
    private boolean explosion;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }

    public static DamageSource fromExplosion(Explosion explosion) {
        DamageSource source = of("explosion", null, explosion != null ? explosion.getExploder() : null);
        source.explosion = true;
        return source;
    }

    private static DamageSource of(String damageType, Entity4 immediate, Entity4 entity) {
        DamageSource source = new DamageSource(damageType);
        source.immediate = immediate;
        source.entity = entity;
        return source;
    }

    // Damage dealt by a mob or a player is the tree's entity damage source.
    public static DamageSource causeMobDamage(Entity4 entity) {
        return from(new TargetedEntity("mob", entity), entity);
    }

    public static DamageSource fromPlayer(PlayerEntity player) {
        return from(new TargetedEntity("player", player), player);
    }

    private static DamageSource from(DamageSource source, Entity4 entity) {
        source.immediate = entity;
        source.entity = entity;
        return source;
    }

    public static DamageSource causeArrowDamage(Entity4 arrow, Entity4 shooter) {
        return of("arrow", arrow, shooter);
    }

    public static DamageSource fromProjectile(Entity4 projectile, Entity4 thrower) {
        return of("fireball", projectile, thrower);
    }

    public static DamageSource causeThrownDamage(Entity4 thrown, Entity4 thrower) {
        return of("thrown", thrown, thrower);
    }

    public static DamageSource causeFishingDamage(Entity4 hook, Entity4 angler) {
        return causeThrownDamage(hook, angler);
    }

    public static DamageSource indirectMagic(Entity4 immediate, Entity4 entity) {
        return of("indirectMagic", immediate, entity);
    }

    public Entity4 getEntity() {
        return this.entity;
    }

    public Entity4 getImmediateSource() {
        return this.immediate;
    }

    /**
     * False for every source, while the host game lets drowning, suffocation, the void, starving,
     * magic and wither get past armour.
     */
    public boolean isUnblockable() {
        return false;
    }

    /**
     * False here, while in the host game starving is absolute.
     */
    public boolean isDamageAbsolute() {
        return false;
    }

    /**
     * False even for fireballs, which the host game counts as fire damage.
     */
    public boolean isFireDamage() {
        return false;
    }

    // The death message: its key is the kind of damage.
    public CaptureResult createSuggestion(LivingEntity2 victim) {
        // Uses the bare kind, such as fall, while the host game puts death.attack. in front of it.
        return new TranslatableText(this.damageType, victim.getDisplayName());
    }

    public boolean isValidTarget() {
        return false;
    }

    public boolean isExplosion() {
        return this.explosion;
    }
}
