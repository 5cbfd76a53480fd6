/*
 * A small projectile entity, 0.3125 on each side, that cannot be collided with, pushed or damaged,
 * and on impact hurts what it hits and explodes. An active flag kept as a byte in data watcher
 * slot 10 raises its eye height and caps the explosion resistance it reports; onImpact acts only
 * when the world is not remote.
 */
package unnamed;

public class Creature2 extends Entity2 {
	private static final String tag = "";
	private static final String ruleKey = "";

	public Creature2(World3 world) {
		super(world);
		setSize(0.3125F, 0.3125F);
	}

	public Creature2(World3 world, LivingEntity2 thrower, double accelX, double accelY, double accelZ) {
		super(world, thrower, accelX, accelY, accelZ);
		setSize(0.3125F, 0.3125F);
	}
	
	public float getEyeHeight() {
		return isActive() ? 0.73F : super.getEyeHeight();
	}

	public Creature2(World3 world, double x, double y, double z, double accelX, double accelY, double accelZ) {
		super(world, x, y, z, accelX, accelY, accelZ);
		setSize(0.3125F, 0.3125F);
	}

	public boolean canBeCollidedWith() {
		return false;
	}

	public float getBlockExplosionResistance(Explosion explosion, World3 world, int x, int y, int z, Block block) {
		float f1 = super.getBlockExplosionResistance(explosion, world, x, y, z, block);

		// When active, the resistance of any block except the four ice kinds is capped at 0.8,
		// e.g. a block reporting 3.0 becomes 0.8.
		if (isActive() && block != Blocks.ICE && block != Blocks.PACKED_ICE && block != Blocks.BLUE_ICE && block != Blocks.FROSTED_ICE) {
			f1 = Math.min(0.8F, f1);
		}

		return f1;
	}

	protected void onImpact(MovingObjectPosition position) {
		if (!world.isRemote) {
			if (position.entityHit != null) {
				if (thrower != null) {
					// With a thrower, the hit takes 8 damage and the thrower heals 5 only if the
					// attack succeeded and killed the target; without one, the hit takes 5 magic
					// damage.
					if (position.entityHit.attackEntityFrom(DamageSource.causeMobDamage(thrower), 8.0F) && !position.entityHit.isEntityAlive()) {
						thrower.heal(5.0F);
					}
				} else {
					position.entityHit.attackEntityFrom(DamageSource.MAGIC, 5.0F);
				}

				// Wither at level 1 lasts 20 × i: 200 on normal, 800 on hard, and it is not
				// applied on other difficulties.
				int i = 0;

				if (position.entityHit instanceof LivingEntity2) {
					if (world.difficulty == Difficulty.NORMAL) {
						i = 10;
					} else if (world.difficulty == Difficulty.HARD) {
						i = 40;
					}

					if (i > 0) {
						((LivingEntity2) position.entityHit).addEffect(new EffectSlot(StatusEffect.WITHER.effectId, 20 * i, 1));
					}
				}
			}
			
			// Explosion of strength 1 at the entity's position, whose last argument comes from a
			// game rule; the entity is then removed.
			world.createExplosion(this, posX, posY, posZ, 1.0F, false, world.getGameRules().getBoolean(ruleKey));
			setDead();
		}
	}

	public boolean canBePushed() {
		return false;
	}

	public boolean attackEntityFrom(DamageSource source, float amount) {
		return false;
	}
	
	protected void initDataTracker() {
		dataWatcher.setValue(10, Byte.valueOf((byte) 0));
	}

	public boolean isActive() {
		return dataWatcher.getByte(10) == 1;
	}

	public void setActive(boolean active) {
		dataWatcher.updateValue(10, Byte.valueOf((byte) (active ? 1 : 0)));
	}
}
