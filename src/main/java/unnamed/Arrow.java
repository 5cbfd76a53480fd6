/*
 * Simulates an arrow projectile: the constructors place it and set its launch velocity through
 * shoot, and onUpdate runs one tick of either flight or lodged-in-a-block state. Each flying tick
 * ray-traces the step against blocks, then picks the nearest collidable entity along the same
 * segment, and either damages that entity or records the block hit in stuckX/Y/Z, stuckBlock and
 * stuckMeta and sets inGround. While lodged, that stored block and metadata are compared to the
 * world every tick to detect when the arrow should come loose. pickupType and shakeTime gate
 * onCollideWithPlayer, the critical flag lives in data watcher slot 16, and the NBT methods
 * persist the lodged state and damage.
 */
package unnamed;

import java.util.List;

public class Arrow extends Entity4 implements IProjectile{

	/**
	 * Block coordinates the arrow is lodged in; every constructor sets them to -1 until a block
	 * hit records real ones.
	 */
	private int stuckX;
	private int stuckY;
	private int stuckZ;
	/**
	 * Snapshot of the block and metadata at impact, compared against the world each tick while
	 * lodged so a changed block frees the arrow.
	 */
	private Block stuckBlock;
	private int stuckMeta;
	private boolean inGround;
	/**
	 * 1 lets any player pick the arrow up and gives an arrow item, 2 allows pickup only in
	 * creative mode without an item, other values block pickup; constructors set 1 when the
	 * shooter is a PlayerEntity.
	 */
	public int pickupType;
	/**
	 * Set to 7 on a block hit and counted down once per tick; pickup requires it to reach 0.
	 */
	public int shakeTime;
	public Entity4 shooter;
	/**
	 * Ticks spent lodged in an unchanged block; the arrow is removed when this reaches 1200.
	 */
	private int inGroundTicks;
	/**
	 * The shooter cannot be hit until this reaches 5, so a fresh arrow does not strike whoever
	 * fired it.
	 */
	private int ticksInAir;
	/**
	 * Base damage, multiplied by speed at impact; every constructor starts it at 2.0.
	 */
	private double damage;
	private int knockback;

	public Arrow(World3 world) {
		super(world);
		this.stuckX = -1;
		this.stuckY = -1;
		this.stuckZ = -1;
		this.damage = 2.0D;
		this.renderDistanceWeight = 10.0D;
		this.setSize(0.5F, 0.5F);
	}

	public Arrow(World3 world, double x, double y, double z) {
		super(world);
		this.stuckX = -1;
		this.stuckY = -1;
		this.stuckZ = -1;
		this.damage = 2.0D;
		this.renderDistanceWeight = 10.0D;
		this.setSize(0.5F, 0.5F);
		this.setPosition(x, y, z);
		this.fallDistance = 0.0F;
	}

	/**
	 * Aims from shooter at shootee, targeting a point one third of the shootee's height above the
	 * bottom of its bounding box.
	 */
	public Arrow(World3 world, LivingEntity2 shooter, LivingEntity2 shootee, float speedIndependentDamageFactor, float movementDependentDamageFactor) {
		super(world);
		this.stuckX = -1;
		this.stuckY = -1;
		this.stuckZ = -1;
		this.damage = 2.0D;
		this.renderDistanceWeight = 10.0D;
		this.shooter = shooter;

		if(shooter instanceof PlayerEntity) {
			this.pickupType = 1;
		}

		this.posY = shooter.posY + (double)shooter.getEyeHeight() - 0.10000000149011612D;
		double dx = shootee.posX - shooter.posX;
		double dy = shootee.boundingBox.minY + (double)(shootee.height / 3.0F) - this.posY;
		double dz = shootee.posZ - shooter.posZ;
		double distance = (double)MathHelper.sqrt(dx * dx + dz * dz);
		// When the horizontal gap is under 1e-7 (target straight above or below) no position or
		// velocity is set.
		if(distance >= 1.0E-7D) {
			float yaw = (float)(Math.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F;
			float pitch = (float)(-(Math.atan2(dy, distance) * 180.0D / 3.141592653589793D));
			double dxNorm = dx / distance;
			double dzNorm = dz / distance;
			// The arrow starts one block from the shooter along the horizontal direction to the
			// target.
			this.setPositionAndRotation(shooter.posX + dxNorm, this.posY, shooter.posZ + dzNorm, yaw, pitch);
			this.fallDistance = 0.0F;
			// Raises the aim by 0.2 per block of horizontal distance to offset gravity; a target
			// 10 blocks away adds 2.0 to dy.
			float gravity = (float)distance * 0.2F;
			this.shoot(dx, dy + (double)gravity, dz, speedIndependentDamageFactor, movementDependentDamageFactor);
		}

	}

	/**
	 * Fires along the shooter's own yaw and pitch from eye height.
	 */
	public Arrow(World3 world, LivingEntity2 shooter, float speedIndependentDamageFactor) {
		super(world);
		this.stuckX = -1;
		this.stuckY = -1;
		this.stuckZ = -1;
		this.damage = 2.0D;
		this.renderDistanceWeight = 10.0D;
		this.shooter = shooter;
		if(shooter instanceof PlayerEntity) {
			this.pickupType = 1;
		}

		this.setSize(0.5F, 0.5F);
		this.setPositionAndRotation(shooter.posX, shooter.posY + (double)shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
		// Shifts the start 0.16 blocks sideways, perpendicular to the facing direction, and 0.1
		// down.
		this.posX -= (double)(MathHelper.cos(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
		this.posY -= 0.10000000149011612D;
		this.posZ -= (double)(MathHelper.sin(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
		this.setPosition(this.posX, this.posY, this.posZ);
		this.fallDistance = 0.0F;
		// Builds a unit direction from yaw and pitch; shoot rescales it, using 1.5 times the given
		// factor as speed and 1.0 as spread.
		this.motionX = (double)(-MathHelper.sin(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F));
		this.motionZ = (double)(MathHelper.cos(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F));
		this.motionY = (double)(-MathHelper.sin(this.rotationPitch / 180.0F * 3.1415927F));
		this.shoot(this.motionX, this.motionY, this.motionZ, speedIndependentDamageFactor * 1.5F, 1.0F);
	}

	@Override
	protected void initDataTracker() {
		// Slot 16 is a byte of flags; bit 0 is the critical flag read by isCritical.
		this.dataWatcher.setValue(16, (byte)0);
	}

	@Override
	public void shoot(double dx, double dy, double dz, float speedIndependentDamageFactor, float movementDependentDamageFactor) {
		// Normalizes the direction, adds Gaussian jitter scaled by 0.0075 times the second factor,
		// then scales by the first factor, which sets the speed. Example: (3,0,4) has norm 5,
		// giving (0.6,0,0.8), and a factor of 2 gives (1.2,0,1.6) before jitter. The direction
		// must be nonzero because norm is a divisor.
		float norm = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
		dx /= (double)norm;
		dy /= (double)norm;
		dz /= (double)norm;
		dx += this.rand.nextGaussian() * (double)(this.rand.nextBoolean() ? -1 : 1) * (double)0.0075F * (double)movementDependentDamageFactor;
		dy += this.rand.nextGaussian() * (double)(this.rand.nextBoolean() ? -1 : 1) * (double)0.0075F * (double)movementDependentDamageFactor;
		dz += this.rand.nextGaussian() * (double)(this.rand.nextBoolean() ? -1 : 1) * (double)0.0075F * (double)movementDependentDamageFactor;
		dx *= (double)speedIndependentDamageFactor;
		dy *= (double)speedIndependentDamageFactor;
		dz *= (double)speedIndependentDamageFactor;
		this.motionX = dx;
		this.motionY = dy;
		this.motionZ = dz;
		float lateralDistance = MathHelper.sqrt(dx * dx + dz * dz);
		// Yaw follows atan2(dx,dz), so motion along +Z gives yaw 0; pitch is the angle above
		// horizontal.
		this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(dx, dz) * 180.0D / 3.141592653589793D);
		this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(dy, (double)lateralDistance) * 180.0D / 3.141592653589793D);
		this.inGroundTicks = 0;
	}

	@Override
	public void setMovementTargets(double x, double y, double z, float yaw, float pitch, int increments) {
		this.setPosition(x, y, z);
		this.setRotation(yaw, pitch);
	}

	@Override
	public void setVelocity(double x, double y, double z) {
		this.motionX = x;
		this.motionY = y;
		this.motionZ = z;
		// Orientation is derived from the velocity only while both previous angles are still 0,
		// meaning the arrow has not yet been aimed.
		if(this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
			float lateralDistance = MathHelper.sqrt(x * x + z * z);
			this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(x, z) * 180.0D / 3.141592653589793D);
			this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(y, (double)lateralDistance) * 180.0D / 3.141592653589793D);
			this.prevRotationPitch = this.rotationPitch;
			this.prevRotationYaw = this.rotationYaw;
			this.setPositionAndRotation(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
			this.inGroundTicks = 0;
		}

	}

	@Override
	public void onUpdate() {
		// The flag is read once and decides the early exits and loop breaks throughout this tick.
		boolean flag = LivingEntity2.loopBreakFlag;
		super.onUpdate();
		if(this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
			float lateralDistance = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
			this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / 3.141592653589793D);
			this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(this.motionY, (double)lateralDistance) * 180.0D / 3.141592653589793D);
		}

		// Looks up the stored block; if the arrow's position lies inside its collision box,
		// inGround is set again, which also restores the lodged state after loading from NBT.
		Block id = this.worldObj.getBlock(this.stuckX, this.stuckY, this.stuckZ);
		if(id.getMaterial() != Material.air) {
			id.setBoundsFromNeighbors(this.worldObj, this.stuckX, this.stuckY, this.stuckZ);
			AxisAlignedBB axisalignedbb = id.getCollisionBoundingBox(this.worldObj, this.stuckX, this.stuckY, this.stuckZ);
			if(axisalignedbb != null && axisalignedbb.isVecInside(this.world.getVecPool().create(this.posX, this.posY, this.posZ))) {
				this.inGround = true;
			}
		}

		if(this.shakeTime > 0) {
			--this.shakeTime;
		}

		if(this.inGround) {
			int meta = this.worldObj.getBlockMetadata(this.stuckX, this.stuckY, this.stuckZ);
			stillStuck: {
				// Unchanged block and metadata count a lodged tick, and the arrow is removed at
				// the 1200th. A changed block falls through, freeing the arrow with each motion
				// axis scaled by a random 0 to 0.2 so it drops.
				if(id == this.stuckBlock && meta == this.stuckMeta) {
					++this.inGroundTicks;
					if(this.inGroundTicks != 1200) {
						break stillStuck;
					}

					this.setDead();
					if(!flag) {
						break stillStuck;
					}
				}

				this.inGround = false;
				this.motionX *= (double)(this.rand.nextFloat() * 0.2F);
				this.motionY *= (double)(this.rand.nextFloat() * 0.2F);
				this.motionZ *= (double)(this.rand.nextFloat() * 0.2F);
				this.inGroundTicks = 0;
				this.ticksInAir = 0;
			}

			// Unless the flag is set, a lodged arrow skips all flight logic this tick.
			if(!flag) {
				return;
			}
		}

		++this.ticksInAir;

		Vec3 vec31 = this.world.getVecPool().create(this.posX, this.posY, this.posZ);
		Vec3 vec3 = this.world.getVecPool().create(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
		// Ray-traces only blocks over this tick's step; on a hit, the segment end is cut to the
		// hit point so entities behind the block are ignored.
		MovingObjectPosition movingobjectposition = this.worldObj.rayTraceBlocks(vec31, vec3, false, true, false);
		vec31 = this.world.getVecPool().create(this.posX, this.posY, this.posZ);
		vec3 = this.world.getVecPool().create(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
		if(movingobjectposition != null) {
			vec3 = this.world.getVecPool().create(movingobjectposition.hitVec.x, movingobjectposition.hitVec.y, movingobjectposition.hitVec.z);
		}

		Entity4 entity = null;
		// Candidates come from the swept bounding box grown by 1 on every side.
		List list = this.worldObj.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));
		double d0 = 0.0D;
		float f2 = 0.0F;

		for(int aabb = 0; aabb < list.size(); ++aabb) {
			Entity4 movingobjectposition1 = (Entity4)list.get(aabb);
			if(movingobjectposition1.canBeCollidedWith() && (movingobjectposition1 != this.shooter || this.ticksInAir >= 5)) {
				f2 = 0.3F;
				// Each entity box is grown by 0.3; d0 of 0 means no hit yet, so the first
				// intercept is kept and later ones replace it only if they are closer.
				AxisAlignedBB d = movingobjectposition1.boundingBox.expand((double)f2, (double)f2, (double)f2);
				MovingObjectPosition hit = d.calculateIntercept(vec31, vec3);
				if(hit != null) {
					double distance = vec31.distanceTo(hit.hitVec);
					if(distance < d0 || d0 == 0.0D) {
						entity = movingobjectposition1;
						d0 = distance;
					}
				}
			}

			if(flag) {
				break;
			}
		}

		// An entity hit replaces any block hit found by the ray trace.
		if(entity != null) {
			movingobjectposition = new MovingObjectPosition(entity);
		}

		if(movingobjectposition != null && movingobjectposition.entityHit != null && movingobjectposition.entityHit instanceof PlayerEntity) {
			PlayerEntity player = (PlayerEntity)movingobjectposition.entityHit;
			// Invulnerable players, or players the shooting player may not attack, cancel the hit
			// entirely, so this tick neither damages nor lodges.
			if(player.abilities.invulnerable || this.shooter instanceof PlayerEntity && !((PlayerEntity)this.shooter).canAttackPlayer(player)) {
				movingobjectposition = null;
			}
		}

		float f3;

		collision: {
			if(movingobjectposition != null) {
				if(movingobjectposition.entityHit != null) {
					f3 = MathHelper.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
					// Damage is ceil(speed times damage); speed 3.0 with damage 2.0 gives 6, and a
					// critical hit adds nextInt(6/2+2), a value from 0 to 4, for 6 to 10.
					int k2 = MathHelper.ceiling((double)f3 * this.damage);
					if(this.isCritical()) {
						k2 += this.rand.nextInt(k2 / 2 + 2);
					}

					DamageSource damagesource = null;
					// With no shooter, the arrow itself is passed as the source entity.
					if(this.shooter == null) {
						damagesource = DamageSource.causeArrowDamage(this, this);
					} else {
						damagesource = DamageSource.causeArrowDamage(this, this.shooter);
					}

					if(this.isBurning() && !(movingobjectposition.entityHit instanceof EntityAnimal)) {
						movingobjectposition.entityHit.setFire(5);
					}

					attack: {
						if(movingobjectposition.entityHit.attackEntityFrom(damagesource, k2)) {
							if(movingobjectposition.entityHit instanceof LivingEntity2) {
								LivingEntity2 j = (LivingEntity2)movingobjectposition.entityHit;
								if(!this.worldObj.isRemote) {
									// The target's arrow count is raised only on the server side.
									j.setArrowCount(j.getArrowCount() + 1);
								}

								if(this.knockback > 0) {
									float j1 = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
									if(j1 > 0.0F) {
										// Pushes along the horizontal travel direction with
										// magnitude knockback times 0.6, plus 0.1 upward;
										// knockback 1 gives 0.6.
										movingobjectposition.entityHit.addVelocity(this.motionX * (double)this.knockback * 0.6000000238418579D / (double)j1, 0.1D, this.motionZ * (double)this.knockback * 0.6000000238418579D / (double)j1);
									}
								}

								if(this.shooter != null && this.shooter instanceof LivingEntity2) {
									EnchantmentHelper.applyPostAttackEnchantments(j, this.shooter);
									EnchantmentHelper.applyPreAttackEnchantments((LivingEntity2)this.shooter, j);
								}

								// Sends game state 6 to the shooting player when the arrow strikes
								// a different player.
								if(this.shooter != null && movingobjectposition.entityHit != this.shooter && movingobjectposition.entityHit instanceof PlayerEntity && this.shooter instanceof PlayerEntity) {
									((PlayerEntity)this.shooter).connection.send(new GameStatePacket(6, 0.0F));
								}
							}

							this.playSound(STRINGS[1], 1.0F, 1.2F / (this.rand.nextFloat() * 0.2F + 0.9F));
							// A successful hit on an EntityAnimal skips both removal and the
							// rebound below, and the arrow keeps flying.
							if(movingobjectposition.entityHit instanceof EntityAnimal) {
								break attack;
							}

							this.setDead();
							if(!flag) {
								break attack;
							}
						}

						// Reached when the attack is refused: the arrow reverses at a tenth of its
						// speed, turns 180 degrees, and ticksInAir restarts so the shooter guard
						// applies again.
						this.motionX *= -0.10000000149011612D;
						this.motionY *= -0.10000000149011612D;
						this.motionZ *= -0.10000000149011612D;
						this.rotationYaw += 180.0F;
						this.prevRotationYaw += 180.0F;
						this.ticksInAir = 0;
					}

					if(!flag) {
						break collision;
					}
				}

				// Block hit: records the lodged block and its metadata for the per-tick
				// comparison.
				this.stuckX = movingobjectposition.blockX;
				this.stuckY = movingobjectposition.blockY;
				this.stuckZ = movingobjectposition.blockZ;
				this.stuckBlock = this.worldObj.getBlock(this.stuckX, this.stuckY, this.stuckZ);
				this.stuckMeta = this.worldObj.getBlockMetadata(this.stuckX, this.stuckY, this.stuckZ);
				// Motion becomes the exact offset to the hit point, and the position is pulled
				// back 0.05 along it, so the move at the end of this tick leaves the arrow 0.05
				// short of the surface.
				this.motionX = (double)((float)(movingobjectposition.hitVec.x - this.posX));
				this.motionY = (double)((float)(movingobjectposition.hitVec.y - this.posY));
				this.motionZ = (double)((float)(movingobjectposition.hitVec.z - this.posZ));
				f2 = MathHelper.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
				this.posX -= this.motionX / (double)f2 * (double)0.05F;
				this.posY -= this.motionY / (double)f2 * (double)0.05F;
				this.posZ -= this.motionZ / (double)f2 * (double)0.05F;
				this.playSound(STRINGS[1], 1.0F, 1.2F / (this.rand.nextFloat() * 0.2F + 0.9F));
				this.inGround = true;
				// Starts the pickup delay and clears the critical flag, so later particles and
				// bonus damage stop.
				this.shakeTime = 7;
				this.setCritical(false);
				if(this.stuckBlock.getMaterial() != Material.air) {
					this.stuckBlock.onEntityCollidedWithBlock(this.worldObj, this.stuckX, this.stuckY, this.stuckZ, this);
				}
			}
		}

		if(this.isCritical()) {
			for(int l2 = 0; l2 < 4; ++l2) {
				// Spawns particles at 0, 1/4, 2/4 and 3/4 of this tick's step, moving against the
				// motion.
				this.worldObj.spawnParticle(STRINGS[0], this.posX + this.motionX * (double)l2 / 4.0D, this.posY + this.motionY * (double)l2 / 4.0D, this.posZ + this.motionZ * (double)l2 / 4.0D, -this.motionX, -this.motionY + 0.2D, -this.motionZ);
				if(flag) {
					break;
				}
			}
		}

		this.posX += this.motionX;
		this.posY += this.motionY;
		this.posZ += this.motionZ;
		f3 = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / 3.141592653589793D);

		// These loops shift the previous angles by 360 until each difference lies in [-180,180),
		// so the easing below takes the short way round.
		for(this.rotationPitch = (float)(Math.atan2(this.motionY, (double)f3) * 180.0D / 3.141592653589793D); this.rotationPitch - this.prevRotationPitch < -180.0F; this.prevRotationPitch -= 360.0F) {
			if(flag) {
				break;
			}
		}

		while(this.rotationPitch - this.prevRotationPitch >= 180.0F) {
			this.prevRotationPitch += 360.0F;
			if(flag) {
				break;
			}
		}

		while(this.rotationYaw - this.prevRotationYaw < -180.0F) {
			this.prevRotationYaw -= 360.0F;
			if(flag) {
				break;
			}
		}

		while(this.rotationYaw - this.prevRotationYaw >= 180.0F) {
			this.prevRotationYaw += 360.0F;
			if(flag) {
				break;
			}
		}

		// Moves each angle 20% toward the new heading; with previous yaw 170 and new yaw -170, the
		// previous value becomes -190 and the result is -186.
		this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
		this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
		// Drag is 0.99 per tick, or 0.8 in water, and gravity subtracts 0.05 from vertical motion
		// after drag.
		float f4 = 0.99F;
		float f5 = 0.05F;
		if(this.isInWater()) {
			for(int l3 = 0; l3 < 4; ++l3) {
				float f6 = 0.25F;
				// Trails four particles a quarter step behind the arrow while it is in water.
				this.worldObj.spawnParticle(STRINGS[2], this.posX - this.motionX * (double)f6, this.posY - this.motionY * (double)f6, this.posZ - this.motionZ * (double)f6, this.motionX, this.motionY, this.motionZ);
				if(flag) {
					break;
				}
			}

			f4 = 0.8F;
		}

		if(this.isWet()) {
			this.extinguish();
		}

		this.motionX *= (double)f4;
		this.motionY *= (double)f4;
		this.motionZ *= (double)f4;
		this.motionY -= (double)f5;
		this.setPosition(this.posX, this.posY, this.posZ);
		this.doBlockCollisions();
	}

	@Override
	public void writeEntityToNBT(NBTTagCompound tag) {
		// Coordinates and ground ticks are narrowed to short, so values outside -32768 to 32767 do
		// not round-trip.
		tag.setShort(STRINGS[5], (short)this.stuckX);
		tag.setShort(STRINGS[11], (short)this.stuckY);
		tag.setShort(STRINGS[10], (short)this.stuckZ);
		tag.setShort(STRINGS[4], (short)this.inGroundTicks);
		// Block id and metadata are stored as bytes and unmasked with & 255 on read, so only ids 0
		// to 255 survive.
		tag.setByte(STRINGS[7], (byte)Block.getIdFromBlock(this.stuckBlock));
		tag.setByte(STRINGS[8], (byte)this.stuckMeta);
		tag.setByte(STRINGS[6], (byte)this.shakeTime);
		tag.setByte(STRINGS[12], (byte)(this.inGround ? 1 : 0));
		tag.setByte(STRINGS[14], (byte)this.pickupType);
		tag.setDouble(STRINGS[13], this.damage);
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound tag) {
		this.stuckX = tag.getShort(STRINGS[5]);
		this.stuckY = tag.getShort(STRINGS[11]);
		this.stuckZ = tag.getShort(STRINGS[10]);
		this.inGroundTicks = tag.getShort(STRINGS[4]);
		this.stuckBlock = Block.getBlockById(tag.getByte(STRINGS[7]) & 255);
		this.stuckMeta = tag.getByte(STRINGS[8]) & 255;
		this.shakeTime = tag.getByte(STRINGS[6]) & 255;
		this.inGround = tag.getByte(STRINGS[12]) == 1;
		// Damage is overwritten only when the key is present with type 99; otherwise the 2.0
		// default stays.
		if(tag.hasKey(STRINGS[13], 99)) {
			this.damage = tag.getDouble(STRINGS[13]);
		}

		// The byte pickup key takes precedence and returns before the boolean key is read; the
		// boolean fallback maps true to 1 and false to 0.
		if(tag.hasKey(STRINGS[14], 99)) {
			this.pickupType = tag.getByte(STRINGS[14]);
			if(!LivingEntity2.loopBreakFlag) {
				return;
			}
		}

		if(tag.hasKey(STRINGS[9], 99)) {
			this.pickupType = tag.getBoolean(STRINGS[9])?1:0;
		}

	}

	@Override
	public void onCollideWithPlayer(PlayerEntity player) {
		// Runs only on the server for a lodged arrow whose shake delay has ended.
		if(!this.worldObj.isRemote && this.inGround && this.shakeTime <= 0) {
			boolean flag = this.pickupType == 1 || this.pickupType == 2 && player.abilities.isCreativeMode;
			// For pickupType 1 the arrow disappears only if the inventory accepts one arrow item;
			// a creative pickup with type 2 removes it without giving an item.
			if(this.pickupType == 1 && !player.inventory.addItemStack(new ItemStack(Items.arrow, 1))) {
				flag = false;
			}

			if(flag) {
				this.playSound(STRINGS[3], 0.2F, ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.7F + 1.0F) * 2.0F);
				player.onItemPickup(this, 1);
				this.setDead();
			}
		}

	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	public float getShadowSize() {
		return 0.0F;
	}

	public void setDamage(double amount) {
		this.damage = amount;
	}

	public double getDamage() {
		return this.damage;
	}

	public void setKnockback(int i) {
		this.knockback = i;
	}

	@Override
	public boolean isInvulnerable() {
		return false;
	}

	public void setCritical(boolean critical) {
		// Sets or clears only bit 0 (& -2 clears the lowest bit), keeping the other bits of slot
		// 16.
		byte value = this.dataWatcher.getByte(16);
		if(critical) {
			this.dataWatcher.updateValue(16, Byte.valueOf((byte)(value | 1)));
			if(!LivingEntity2.loopBreakFlag) {
				return;
			}
		}
		this.dataWatcher.updateValue(16, Byte.valueOf((byte)(value & -2)));
	}

	public boolean isCritical() {
		byte value = this.dataWatcher.getByte(16);
		return (value & 1) != 0;
	}

	private static final String NAME;
	private static final String[] STRINGS;
	// Decodes the string table; each character is XORed with a repeating five-value key.
	static {
		// The first pass, with key 14, fills NAME and sets key to -1. Each later pass stores at
		// index, then sets index to key+2 and increments key: key -1 fills slot 0, key 12 fills
		// slot 13, and key 13 fills slot 14 and exits, filling all 15 entries.
		String[] s = new String[15];
		int index = 0;
		String name = null;

		String encrypted = "";
		int key = 14;

		while(true) {
			char[] chars = encrypted.toCharArray();
			for(int k = 0; k < chars.length; k++) {
				char keyChar;
				switch(k % 5) {
					case 0:
						keyChar = 47;
						break;
					case 1:
						keyChar = 110;
						break;
					case 2:
						keyChar = 73;
						break;
					case 3:
						keyChar = 113;
						break;
					default:
						keyChar = 38;
						break;
				}

				chars[k] = (char)(chars[k] ^ keyChar);
			}

			String fragment = new String(chars).intern();
			switch(key) {
				case 14:
					name = fragment;
					encrypted = "";
					key = -1;
					continue;
				case 13:
					s[index] = fragment;
					break;
				default:
					s[index] = fragment;
					index = key + 2;
					encrypted = "";
					key++;
					continue;
			}
			break;
		}

		NAME = name;
		STRINGS = s;
	}
}
