/*
 * Small projectile, 0.3125 in size, that acts only on the non-remote side: it deals 5 damage to an
 * entity it hits and, if the hit lands, sets it alight for 5; otherwise it places fire in the air
 * block next to the face it struck, and then it dies.
 */
package unnamed;

@SuppressWarnings("unused")
public class ProjectileEntity extends Entity2 {

	private static final String unusedText = "".intern();

	public ProjectileEntity(World3 world) {
		super(world);
		this.setSize(0.3125F, 0.3125F);
	}

	public ProjectileEntity(World3 world, LivingEntity2 thrower, double x, double y, double z) {
		super(world, thrower, x, y, z);
		this.setSize(0.3125F, 0.3125F);
	}

	public ProjectileEntity(World3 world, double x, double y, double z, double motionX, double motionY, double motionZ) {
		super(world, x, y, z, motionX, motionY, motionZ);
		this.setSize(0.3125F, 0.3125F);
	}

	@Override
	protected void onImpact(MovingObjectPosition hit) {
		if (!this.world.isRemote) {
			if (hit.entityHit != null) {
				if (!hit.entityHit.isDead && hit.entityHit.attackEntityFrom(DamageSource.fromProjectile(this, this.thrower), 5.0F)) {
					hit.entityHit.setFire(5);
				}
			} else {
				int x = hit.blockX;
				int y = hit.blockY;
				int z = hit.blockZ;
				// Sides 0 to 5 step to the neighbouring block below, above, at -z, +z, -x or +x;
				// any other value keeps the struck block itself.
				switch (hit.sideHit) {
					case 0: y--; break;
					case 1: y++; break;
					case 2: z--; break;
					case 3: z++; break;
					case 4: x--; break;
					case 5: x++; break;
				}
				if (this.world.isAir(x, y, z)) {
					this.world.setBlock(x, y, z, Blocks.FIRE);
				}
			}
			this.setDead();
		}
	}

	/**
	 * Both checks always refuse, so the projectile can neither be collided with nor be damaged.
	 */
	@Override
	public boolean canBeCollidedWith() {
		return false;
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float amount) {
		return false;
	}
}
