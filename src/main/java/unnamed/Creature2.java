package unnamed;

public class Creature2 extends Entity2 {
	private static final String tag = "";
	private static final String ruleKey = "";

	public Creature2(World3 par1World) {
		super(par1World);
		setSize(0.3125F, 0.3125F);
	}

	public Creature2(World3 par1World, LivingEntity2 par4EntityLiving, double par5, double par7, double par9) {
		super(par1World, par4EntityLiving, par5, par7, par9);
		setSize(0.3125F, 0.3125F);
	}
	
	public float getEyeHeight() {
		return isActive() ? 0.73F : super.getEyeHeight();
	}

	public Creature2(World3 par1World, double par2, double par4, double par6, double par8, double par10, double par12) {
		super(par1World, par2, par4, par6, par8, par10, par12);
		setSize(0.3125F, 0.3125F);
	}

	public boolean canBeCollidedWith() {
		return false;
	}

	public float getBlockExplosionResistance(Explosion par1, World3 par2World, int par3, int par4, int par5, Block par6) {
		float f1 = super.getBlockExplosionResistance(par1, par2World, par3, par4, par5, par6);

		if (isActive() && par6 != Blocks.ICE && par6 != Blocks.PACKED_ICE && par6 != Blocks.BLUE_ICE && par6 != Blocks.FROSTED_ICE) {
			f1 = Math.min(0.8F, f1);
		}

		return f1;
	}

	protected void onImpact(MovingObjectPosition position) {
		if (!world.isRemote) {
			if (position.entityHit != null) {
				if (thrower != null) {
					if (position.entityHit.attackEntityFrom(DamageSource.causeMobDamage(thrower), 8.0F) && !position.entityHit.isEntityAlive()) {
						thrower.heal(5.0F);
					}
				} else {
					position.entityHit.attackEntityFrom(DamageSource.MAGIC, 5.0F);
				}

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

	public void setActive(boolean par1) {
		dataWatcher.updateValue(10, Byte.valueOf((byte) (par1 ? 1 : 0)));
	}
}
