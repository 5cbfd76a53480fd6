package unnamed;

import java.util.List;

// Flying boss entity. Each tick it moves toward targetX/Y/Z and records recent positions
// in the history buffer so the head and tail hitboxes can trail behind the body.
public class DragonBoss extends Creature implements PartEntityHolder, Tameable, Hostile {

	/**
	 * The target point to move towards next; should periodically be randomized within a range.
	 * @see #pickNewTarget()
	 */
	public double targetX;   // X-coordinate
	public double targetY;   // Y-coordinate
	public double targetZ;   // Z-coordinate
	
	/**
	 * Stores the last 64 ticks of values regarding movement and positioning.
	 * <br><br><b>Values stored</b>
	 * <br>- {@code yaw} rotation.
	 * <br>- {@code Y-coordinate}.
	 * <br><br><b>How values are stored</b>
	 * <br>{@code [index]{yaw, Y-coordinate, unused}}
	 * <br><br><b>Usage</b>
	 * <br>Controls the position of the head and tail hitboxes.
	 * @see #getDragonHistory(int delay, float partialTicks)
	 * @see #updateLivingMotion()
	 */
	public double[][] positionHistory;
	
	/**
	 * Index for the {@link #positionHistory} array.
	 * <br><br>Wraps around to 0 at the {@link #positionHistory} length, erasing old values as they loop over.
	 * <br>This prevents the need to shift or modify all previous indices.
	 * 
	 * @see #updateLivingMotion()
	 * @see #getDragonHistory(int delay, float partialTicks)
	 */
	public int historyIndex;
	
	/**
	 * Array of body segments.
	 * <pre>{@code
	 * Index	Name				Notes
	 * 0		headHitbox			Damages entities it touches.
	 * 1		bodyHitbox
	 * 2		tailHitboxA			Tail segments follow older entries of the position history.
	 * 3		tailHitboxB
	 * 4		tailHitboxC
	 * 5		leftWingHitbox		Wing boxes push entities away from the body.
	 * 6		rightWingHitbox
	 * }</pre>
	 */
	public EntityPart[] hitboxes;
	
	public EntityPart headHitbox;
	public EntityPart bodyHitbox;
	
	public EntityPart tailHitboxA;
	public EntityPart tailHitboxB;
	public EntityPart tailHitboxC;
	
	public EntityPart leftWingHitbox;
	public EntityPart rightWingHitbox;
	
	
	/**
	 * The flap phase at the end of the previous tick.
	 * @see #updateLivingMotion()
	 */
	public float previousFlapPhase;
	
	/**
	 * Current flap phase.
	 * @see #updateLivingMotion()
	 */
	public float flapPhase;
	
	public boolean needsNewTarget;
	
	/**
	 * Set when the head or body hitbox hits blocks; slows down movement.
	 */
	public boolean blockedByWall;
	
	/**
	 * Entity the dragon is targeting for movement purposes.
	 * <br>Can be null, in which case the target point wanders randomly.
	 */
	private Entity4 target;
	
	/**
	 * Used for counting ticks since death started.
	 * @see #onDeathUpdate()
	 */
	public int deathTicks;
	
	/**
	 * The nearest crystal to this entity.
	 * <br><br><b>Usage</b>
	 * <br> The Ender Crystal this entity is linked to, which regenerates its health.
	 * <br><br> <b>Links with other fields</b>
	 * <br> Healing stops if the linked crystal dies or none is in range.
	 * @see #findNearestCrystal()
	 */
	public EnderCrystal nearestCrystal;
	
	public DragonBoss(World3 world) {
		super(world);
		
		positionHistory = new double[64][3];
		historyIndex = -1;
		
		hitboxes = new EntityPart[] { headHitbox = new EntityPart(this, stringTable[7], 6.0F, 6.0F), bodyHitbox = new EntityPart(this, stringTable[9], 8.0F, 8.0F),
				tailHitboxA = new EntityPart(this, stringTable[8], 4.0F, 4.0F), tailHitboxB = new EntityPart(this, stringTable[8], 4.0F, 4.0F),
				tailHitboxC = new EntityPart(this, stringTable[8], 4.0F, 4.0F), leftWingHitbox = new EntityPart(this, stringTable[6], 4.0F, 4.0F),
				rightWingHitbox = new EntityPart(this, stringTable[6], 4.0F, 4.0F) };
		setHealth(getSaturation());
		
		setSize(16.0F, 8.0F);
		blocksSpawning = true;
		isImmuneToFire = true;
		targetY = 100.0D;
		noClip = true;
	}
	
	@Override
	protected void registerAttributes() {
		super.registerAttributes();
		getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(200.0D);
	}

	@Override
	protected void initDataTracker() { super.initDataTracker(); }
	
	/**
	 * Used for {@link #updateLivingMotion()}.
	 * 
	 * @param delay        Amount of ticks to delay the returned values by.
	 * @param partialTicks Partial render ticks.
	 * @return double[]{yaw, Y-coordinate, unused}.
	 */
	public double[] getDragonHistory(int delay, float partialTicks) {
		double yaw;
		double y;
		double ticksGone;
		
		// Interpolates between two values from the history array.
		// If the entity is no longer alive, $partialTicks is set to 0, so the older entry is returned.
		if(getHealth() <= 0.0F) partialTicks = 0.0F;
		partialTicks = 1.0F - partialTicks;
		int i1 = historyIndex - delay * 1 & 63;
		int i2 = historyIndex - delay * 1 - 1 & 63;
		
		// [0] Yaw rotation value.
		yaw = positionHistory[i1][0];
		ticksGone = MathHelper.wrapDegrees(positionHistory[i2][0] - yaw);
		yaw = yaw + ticksGone * partialTicks;
		
		// [1] Y-coordinate value.
		y = positionHistory[i1][1];
		ticksGone = positionHistory[i2][1] - y;
		y = y + ticksGone * partialTicks;
		
		// [2] Unused value.
		ticksGone = positionHistory[i1][2];
		return new double[] { yaw, y, ticksGone + (positionHistory[i2][2] - ticksGone) * partialTicks };
	}
	
	/**
	 * Handles most of the entity's movement, positioning, wing animations, and related effects.
	 * <br><br>Client-side includes:
	 * <br>- Flapping wing sound event.
	 * <br>- Interpolating entity position based on received data.
	 * <br><br>Server-side includes:
	 * <br>- Movement, orientation, velocity management, and target picking.
	 * <br>- Wall collision.
	 * <br>- Damaging and pushing away entities near the body.
	 * <br><br>Both sides handle crystal healing, flapping speed, the position history and hitbox placement.
	 * @see #getDragonHistory(int, float)
	 * @see #findNearestCrystal()
	 * @see #pickNewTarget()
	 * @see #checkBlockCollision(AxisAlignedBB)
	 * @see #pushEntitiesFromCore(List)
	 * @see #damageEntities(List)
	 */
	@Override
	public void updateLivingMotion() {
		int i1;
		float f1, f2;
		
		// Wing flap sound handling.
		// Plays when the cosine of the flap phase rises past -0.3.
		if(world.isRemote) {
			// Formula is: 2 * PI * flapPhase.
			f1 = MathHelper.cos(flapPhase * (float)Math.PI * 2.0F);
			f2 = MathHelper.cos(previousFlapPhase * (float)Math.PI * 2.0F);
			
			if(f2 <= -0.3F && f1 >= -0.3F) {
				world.playSound(posX, posY, posZ, stringTable[5], 5.0F, 0.8F + random.nextFloat() * 0.3F, false);
			}
		}
		
		previousFlapPhase = flapPhase;
		
		if(getHealth() <= 0.0F) {
			f1 = (random.nextFloat() - 0.5F) * 8.0F;
			f2 = (random.nextFloat() - 0.5F) * 4.0F;
			float f3 = (random.nextFloat() - 0.5F) * 8.0F;
			
			world.spawnParticle(DragonBoss.stringTable[0], posX + (double)f1, posY + 2.0D + (double)f2, posZ + (double)f3, 0.0D, 0.0D, 0.0D);
			
			if(!LivingEntity2.loopBreakFlag) return; // Stop here if the dragon is dead.
		}
		
		findNearestCrystal(); // Setup Ender Crystal regeneration.
		
		
		// Flapping speed depends on the current motion.
		//
		
		f1 = 0.2F / (MathHelper.sqrt(motionX * motionX + motionZ * motionZ) * 10.0F + 1.0F);
		f1 *= (float)Math.pow(2.0D, motionY);
		
		if(blockedByWall) {
			flapPhase += f1 * 0.5F;
			if(LivingEntity2.loopBreakFlag) flapPhase += f1;
		} else {
			flapPhase += f1;
		}
		
		rotationYaw = MathHelper.wrapDegrees(rotationYaw);
		
		
		// Populating the history array.
		//
		
		if(historyIndex < 0) {
			for(i1 = 0; i1 < positionHistory.length; i1++) {
				positionHistory[i1][0] = rotationYaw;
				positionHistory[i1][1] = posY;
				if(LivingEntity2.loopBreakFlag) break;
			}
		}
		
		if(++historyIndex == positionHistory.length) historyIndex = 0;
		positionHistory[historyIndex][0] = rotationYaw;
		positionHistory[historyIndex][1] = posY;
		
		
		// Client-side interpolation; the movement below runs server-side.
		//
		
		serverMotion: {
			if(world.isRemote) {
				if(interpolationSteps <= 0) break serverMotion;
				
				double d0 = posX + (interpTargetX - posX) / interpolationSteps;
				double d2 = posY + (interpTargetY - posY) / interpolationSteps;
				double d3 = posZ + (interpTargetZ - posZ) / interpolationSteps;
				double d4 = MathHelper.wrapDegrees(interpTargetYaw - rotationYaw);
				rotationYaw = (float)(rotationYaw + d4 / interpolationSteps);
				rotationPitch = (float)(rotationPitch + (interpTargetPitch - rotationPitch) / interpolationSteps);
				interpolationSteps--;
				setPosition(d0, d2, d3);
				setRotation(rotationYaw, rotationPitch);
				
				if(!LivingEntity2.loopBreakFlag) break serverMotion;
			}
			
			double d1 = targetX - posX;
			double d2 = targetY - posY;
			double d3 = targetZ - posZ;
			double d4 = d1 * d1 + d2 * d2 + d3 * d3;
			
			// Follow the position of a player if one is targeted.
			if(target != null) {
				targetX = target.posX;
				targetZ = target.posZ;
				double d7 = targetX - posX;
				double d8 = targetZ - posZ;
				double d5 = Math.sqrt(d7 * d7 + d8 * d8);
				double d6 = 0.4000000059604645D + d5 / 80.0D - 1.0D;
				
				if(d6 > 10.0D) d6 = 10.0D;
				
				targetY = target.boundingBox.minY + d6;
				
				if(LivingEntity2.loopBreakFlag) {
					targetX += random.nextGaussian() * 2.0D;
					targetZ += random.nextGaussian() * 2.0D;
				}
			} else {
				targetX += random.nextGaussian() * 2.0D;
				targetZ += random.nextGaussian() * 2.0D;
			}
			
			if(needsNewTarget || d4 < 100.0D || d4 > 22500.0D || isCollidedHorizontally || isCollidedVertically) {
				pickNewTarget();
			}
			
			// Moves closer to the target Y-coordinate without gaining excessive momentum.
			d2 /= (double)MathHelper.sqrt(d1 * d1 + d3 * d3);
			f1 = 0.6F;
			
			if(d2 < -f1) d2 = -f1;
			if(d2 > f1) d2 = f1;
			motionY += d2 * 0.10000000149011612D;
			
			rotationYaw = MathHelper.wrapDegrees(rotationYaw);
			
			// Yaw difference towards the target, limited to 50 degrees.
			d4 = 180.0D - Math.atan2(d1, d3) * 180.0D / Math.PI;
			d4 = MathHelper.wrapDegrees(d4 - rotationYaw); // Turning, this value is applied to yawVelocity.
			
			if(d4 > 50.0D) d4 = 50.0D;
			if(d4 < -50.0D) d4 = -50.0D;
			
			Vec3 vec1 = world.getVec3Pool().create(targetX - posX, targetY - posY, targetZ - posZ).normalize();
			Vec3 vec2 = world.getVec3Pool().create((double)MathHelper.sin(rotationYaw * (float)Math.PI / 180.0F), motionY, (double)(-MathHelper.cos(rotationYaw * (float)Math.PI / 180.0F))).normalize();
			f2 = (float)(vec2.dotProduct(vec1) + 0.5D) / 1.5F; // How well the heading matches the target direction.
			
			if(f2 < 0.0F) f2 = 0.0F;
			
			// Turning inertia; the turn is slower at higher speeds.
			moveVertical *= 0.8F;
			float f3 = MathHelper.sqrt(motionX * motionX + motionZ * motionZ) * 1.0F + 1.0F;
			double d6 = Math.sqrt(motionX * motionX + motionZ * motionZ) * 1.0D + 1.0D;
			
			if(d6 > 40.0D) d6 = 40.0D;
			
			moveVertical = (float)(moveVertical + d4 * (0.699999988079071D / d6 / (double)f3));
			rotationYaw += moveVertical * 0.1F;
			
			float f4 = (float)(2.0D / (d6 + 1.0D));
			
			
			// Forward thrust, scaled by how well the heading matches the target.
			moveFlying(0.0F, -1.0F, 0.06000000238418579F * (f2 * f4 + (1.0F - f4)));
			
			if(blockedByWall) {
				moveEntity(motionX * 0.800000011920929D, motionY * 0.800000011920929D, motionZ * 0.800000011920929D);
				
				if(LivingEntity2.loopBreakFlag) moveEntity(motionX, motionY, motionZ);
			} else {
				moveEntity(motionX, motionY, motionZ);
			}
			
			// Horizontal motion is damped less when moving along the heading.
			Vec3 vec3 = world.getVec3Pool().create(motionX, motionY, motionZ).normalize();
			float f5 = (float)(vec3.dotProduct(vec2) + 1.0D) / 2.0F;
			f5 = 0.8F + 0.15F * f5;
			motionX *= (double)f5;
			motionZ *= (double)f5;
			motionY *= 0.9100000262260437D;
		}
		
		//<torsoHandling>----------------------------------------------------------------------------------------------------------------------------------------------
		
		prevRotationYaw = rotationYaw;
		
		headHitbox.height = headHitbox.width = 3.0F;
		
		tailHitboxA.height = tailHitboxA.width = 2.0F;
		tailHitboxB.height = tailHitboxB.width = 2.0F;
		tailHitboxC.height = tailHitboxC.width = 2.0F;
		
		bodyHitbox.height = 3.0F;
		bodyHitbox.width = 5.0F;
		
		leftWingHitbox.height = 2.0F;
		leftWingHitbox.width = 4.0F;
		
		rightWingHitbox.height = 3.0F;
		rightWingHitbox.width = 4.0F;
		
		double[] adouble0 = getDragonHistory(5, 1.0F); // 5 ticks ago position history.
		double[] adouble1 = getDragonHistory(10, 1.0F); // 10 ticks ago position history.
		f1 = (float)(adouble0[1] - adouble1[1]) * 10.0F / 180.0F * (float)Math.PI;
		
		float f5 = MathHelper.cos(f1);
		float f6 = -MathHelper.sin(f1);
		float f7 = rotationYaw * (float)Math.PI / 180.0F;
		float f8 = MathHelper.sin(f7);
		float f9 = MathHelper.cos(f7);
		
		bodyHitbox.onUpdate();
		bodyHitbox.setLocationAndAngles(posX + (double)(f8 * 0.5F), posY, posZ - (double)(f9 * 0.5F), 0.0F, 0.0F);
		
		leftWingHitbox.onUpdate();
		leftWingHitbox.setLocationAndAngles(posX + (double)(f9 * 4.5F), posY + 2.0D, posZ + (double)(f8 * 4.5F), 0.0F, 0.0F);
		
		rightWingHitbox.onUpdate();
		rightWingHitbox.setLocationAndAngles(posX - (double)(f9 * 4.5F), posY + 2.0D, posZ - (double)(f8 * 4.5F), 0.0F, 0.0F);
		
		if(!world.isRemote && hurtTime == 0) {
			// Handle entity repulsion.
			pushEntitiesFromCore(world.getEntitiesWithinAABBExcludingEntity(this, leftWingHitbox.boundingBox.expand(4.0D, 2.0D, 4.0D).offset(0.0D, -2.0D, 0.0D)));
			pushEntitiesFromCore(world.getEntitiesWithinAABBExcludingEntity(this, rightWingHitbox.boundingBox.expand(4.0D, 2.0D, 4.0D).offset(0.0D, -2.0D, 0.0D)));
			
			// Damage entities caught in the head hitbox.
			damageEntities(world.getEntitiesWithinAABBExcludingEntity(this, headHitbox.boundingBox.expand(1.0D, 1.0D, 1.0D)));
		}
		
		double[] adouble2 = getDragonHistory(5, 1.0F); // 5 ticks ago position history.
		double[] adouble3 = getDragonHistory(0, 1.0F); // Current position history.
		float f10 = MathHelper.sin(rotationYaw * (float)Math.PI / 180.0F - moveVertical * 0.01F);
		float f11 = MathHelper.cos(rotationYaw * (float)Math.PI / 180.0F - moveVertical * 0.01F);
		
		// The head sits 5.5 blocks ahead of the body.
		headHitbox.onUpdate();
		headHitbox.setLocationAndAngles(posX + (double)(f10 * 5.5F * f5), posY + (adouble3[1] - adouble2[1]) * 1.0D + (double)(f6 * 5.5F), posZ - (double)(f11 * 5.5F * f5), 0.0F, 0.0F);
		
		
		// Tail positioning, follows older entries of the position history.
		for(i1 = 0; i1 < 3; ++i1) {
			EntityPart entitydragonpart = null;
			
			if(i1 == 0) entitydragonpart = tailHitboxA;
			if(i1 == 1) entitydragonpart = tailHitboxB;
			if(i1 == 2) entitydragonpart = tailHitboxC;
			
			double[] adouble4 = getDragonHistory(12 + i1 * 2, 1.0F);
			float f15 = rotationYaw * (float)Math.PI / 180.0F + wrapAngle(adouble4[0] - adouble2[0]) * (float)Math.PI / 180.0F * 1.0F;
			float f16 = MathHelper.sin(f15);
			float f12 = MathHelper.cos(f15);
			float f13 = 1.5F;
			float f14 = (float)(i1 + 1) * 2.0F;
			
			entitydragonpart.onUpdate();
			entitydragonpart.setLocationAndAngles(posX - (double)((f8 * f13 + f16 * f14) * f5), posY + (adouble4[1] - adouble2[1]) * 1.0D - (double)((f14 + f13) * f6) + 1.5D, posZ + (double)((f9 * f13 + f12 * f14) * f5), 0.0F, 0.0F);
			if(LivingEntity2.loopBreakFlag) break;
		}
		
		// Blocked movement is slowed down on the next tick.
		if(!world.isRemote) {
			blockedByWall = checkBlockCollision(headHitbox.boundingBox) | checkBlockCollision(bodyHitbox.boundingBox);
		}
	}
	
	/**
	 * Heals from the linked crystal and looks for the nearest crystal.
	 * 
	 * <br><br><b>Usage</b>
	 * <br> Heals by 1 every 10 ticks up to {@link #getSoulSaturationLimit()} while a crystal is linked.
	 * <br><br> <b>Links with other fields</b>
	 * <br> Nothing is linked if there are no crystals nearby.
	 * @see #updateLivingMotion()
	 */
	private void findNearestCrystal() {
		
		crystalCheck: if(nearestCrystal != null) {
			
			// Drops the crystal link once the crystal is dead.
			if(nearestCrystal.isDead) {
				// Damages the head by 10 when the linked crystal is destroyed.
				if(!world.isRemote) hurtHitbox(headHitbox, DamageSource.fromExplosion((Explosion)null), 10.0F);
				
				nearestCrystal = null;
				if(!LivingEntity2.loopBreakFlag) break crystalCheck;
			}
			
			// Heals if the entity has a linked, surviving crystal.
			if(ticksExisted % 10 == 0 && getHealth() < getSaturation()) {
				setHealth(getHealth() + 1.0F);
			}
		}
		
		// Has a 10% chance to search for crystals.
		if(random.nextInt(10) == 0) {
			float f1 = 32.0F;
			List<EnderCrystal> list = world.getEntitiesWithinAABB(EnderCrystal.class, boundingBox.expand((double)f1, (double)f1, (double)f1));
			EnderCrystal entitycrystal1 = null;
			double d0 = Double.MAX_VALUE;
			
			for(EnderCrystal entitycrystal : list) {
				double d1 = entitycrystal.getDistanceSqToEntity(this);
				
				// Updates the crystal distance and currently nearest crystal.
				if(d1 < d0) {
					d0 = d1;
					entitycrystal1 = entitycrystal;
				}
				if(LivingEntity2.loopBreakFlag) break;
			}
			
			nearestCrystal = entitycrystal1;
		}
	}
	
	/**
	 * Pushes away matching entities, away from the center of the body hitbox.
	 * @param list List of entities in the bounding box.
	 * @see #damageEntities(List list)
	 */
	private void pushEntitiesFromCore(List list) {
		for(int i = 0; i < list.size(); ++i) {
			Entity4 entity = (Entity4)list.get(i);
			
			if(entity instanceof LivingEntity2) {
				
				// Center of the body hitbox on the X and Z axes.
				double vX = (bodyHitbox.boundingBox.minX + bodyHitbox.boundingBox.maxX) / 2.0D;
				double vZ = (bodyHitbox.boundingBox.minZ + bodyHitbox.boundingBox.maxZ) / 2.0D;
				
				// Entity's x and z coordinates relative to the center of the body box.
				double vX1 = entity.posX - vX;
				double vZ1 = entity.posZ - vZ;
				double d8 = vX1 * vX1 + vZ1 * vZ1;
				
				// Throw the entity away.
				entity.addVelocity(vX1 / d8 * 4.0D, 0.20000000298023224D, vZ1 / d8 * 4.0D);
			}
			if(LivingEntity2.loopBreakFlag) break;
		}
	}
	
	/**
	 * Direct damage dealt by the dragon's head hit box.
	 * @param list List of entities in the bounding box.
	 * @see #pushEntitiesFromCore(List list)
	 */
	private void damageEntities(List list) {
		for(int i = 0; i < list.size(); ++i) {
			Entity4 entity = (Entity4)list.get(i);
			
			if(entity instanceof LivingEntity2) {
				entity.attackEntityFrom(DamageSource.causeMobDamage(this), 10.0F);
			}
			if(LivingEntity2.loopBreakFlag) break;
		}
	}
	
	/**
	 * Picks a new target for the dragon to move towards and resets the {@link #needsNewTarget} flag.
	 * <br><br><b>Picking</b>
	 * <br>With a 50% chance a random player is followed; otherwise a random point is picked.
	 */
	private void pickNewTarget() {
		needsNewTarget = false;
		
		if(random.nextInt(2) == 0 && !world.playerEntities.isEmpty()) {
			target = (Entity4)world.playerEntities.get(random.nextInt(world.playerEntities.size()));
			if(!LivingEntity2.loopBreakFlag) return;
		}
		
		boolean usingNewTarget;
		
		do {
			targetX = 0.0D;
			targetY = (double)(70.0F + random.nextFloat() * 50.0F);
			targetZ = 0.0D;
			targetX += (double)(random.nextFloat() * 120.0F - 60.0F);
			targetZ += (double)(random.nextFloat() * 120.0F - 60.0F);
			
			// Only accepts a point more than 10 blocks away.
			usingNewTarget = (posX - targetX) * (posX - targetX) + (posY - targetY) * (posY - targetY) + (posZ - targetZ) * (posZ - targetZ) > 100.0D;
		} while(!usingNewTarget);
		
		target = null;
	}
	
	/**
	 * Wraps an angle in degrees and returns it as a float.
	 * @param angle Angle.
	 */
	private float wrapAngle(double angle) {
		return (float)MathHelper.wrapDegrees(angle);
	}
	
	/**
	 * Checks if the target AxisAlignedBB is hitting any blocks. If there is a collision, returns true.
	 * <br>Non-air blocks other than three exceptions are broken if the game rule allows it;
	 * the others count as a collision.
	 * <br>If any block was broken, a particle is spawned at a random point inside the box.
	 * @see #updateLivingMotion()
	 */
	private boolean checkBlockCollision(AxisAlignedBB box) {
		
		int i = MathHelper.floor(box.minX);
		int j = MathHelper.floor(box.minY);
		int k = MathHelper.floor(box.minZ);
		int l = MathHelper.floor(box.maxX);
		int i1 = MathHelper.floor(box.maxY);
		int j1 = MathHelper.floor(box.maxZ);
		boolean hitFlag = false;
		boolean destroyBlocksFlag = false;
		
		for(int k1 = i; k1 <= l; ++k1) {
			for(int l1 = j; l1 <= i1; ++l1) {
				for(int i2 = k; i2 <= j1; ++i2) {
					Block block = world.getBlock(k1, l1, i2);
					
					if(block.getMaterial() != Material.air) {
						
						// Check for any of the block exceptions and then if the game rule allows breaking.
						if(block != Blocks.obsidian && block != Blocks.endStone && block != Blocks.bedrock && world.getGameRules().getGameRuleBooleanValue(stringTable[1])) {
							// Breaks blocks without dropping them.
							destroyBlocksFlag = destroyBlocksFlag | world.setBlockToAir(k1, l1, i2);
							if(LivingEntity2.loopBreakFlag) hitFlag = true;
						} else {
							hitFlag = true;
						}
					}
					if(LivingEntity2.loopBreakFlag) break;
				}
				if(LivingEntity2.loopBreakFlag) break;
			}
			if(LivingEntity2.loopBreakFlag) break;
		}
		
		if(destroyBlocksFlag) {
			double d0 = box.minX + (box.maxX - box.minX) * (double)random.nextFloat();
			double d1 = box.minY + (box.maxY - box.minY) * (double)random.nextFloat();
			double d2 = box.minZ + (box.maxZ - box.minZ) * (double)random.nextFloat();
			
			world.spawnParticle(stringTable[0], d0, d1, d2, 0.0D, 0.0D, 0.0D);
		}
		
		return hitFlag;
	}
	
	/**
	 * Handles damage to a hitbox. Parts other than the head take reduced damage.
	 * Afterwards the dragon flies to a new point ahead of itself.
	 * @param part   Entity part (head, body, wing, tail).
	 * @param source Damage source.
	 * @param amount Amount of damage.
	 * @see #attackEntityFrom(DamageSource source, float amount)
	 */
	@Override
	public boolean hurtHitbox(EntityPart part, DamageSource source, float amount) {
		
		// Reduces the damage for every part but the head.
		if(part != headHitbox) amount = amount / 4.0F + 1.0F;
		
		// Move the dragon's target forwards and upwards.
		float f1 = rotationYaw * (float)Math.PI / 180.0F;
		float f2 = MathHelper.sin(f1) * 5.0F;
		float f3 = MathHelper.cos(f1) * 5.0F;
		targetX = posX + (double)f2 + (double)((random.nextFloat() - 0.5F) * 2.0F);
		targetY = posY + (double)(random.nextFloat() * 3.0F) + 1.0D;
		targetZ = posZ - (double)f3 + (double)((random.nextFloat() - 0.5F) * 2.0F);
		target = null;
		
		// Apply damage only if it comes from a player or an explosion.
		if(source.getEntity() instanceof PlayerEntity || source.isExplosion()) {
			applyDamage(source, amount);
		}

		return true;
	}
	
	/**
	 * Direct damage is ignored; damage is taken through the hitboxes.
	 * @see #hurtHitbox(EntityPart part, DamageSource source, float amount)
	 */
	@Override
	public boolean attackEntityFrom(DamageSource source, float amount) {
		return false;
	}
	
	/**
	 * Applies damage through the default handling of the superclass.
	 */
	protected boolean applyDamage(DamageSource source, float amount) {
		return super.attackEntityFrom(source, amount);
	}
	
	/**
	 * Handles death effects: particles, orbs, rising and spinning, and finally the exit portal.
	 */
	@Override
	protected void onDeathUpdate() {
		++deathTicks;
		int i1;
		
		if(deathTicks >= 180 && deathTicks <= 200) {
			float f1 = (random.nextFloat() - 0.5F) * 8.0F;
			float f2 = (random.nextFloat() - 0.5F) * 4.0F;
			float f3 = (random.nextFloat() - 0.5F) * 8.0F;
			world.spawnParticle(DragonBoss.stringTable[3], posX + (double)f1, posY + 2.0D + (double)f2, posZ + (double)f3, 0.0D, 0.0D, 0.0D);
		}
		
		if(!world.isRemote) {
			if(deathTicks > 150 && deathTicks % 5 == 0) {
				i1 = 1000;
				
				while(i1 > 0) {
					int i = FireOrb.getSplitValue(i1);
					i1 -= i;
					world.spawnEntityInWorld(new FireOrb(world, posX, posY, posZ, i));
					if(LivingEntity2.loopBreakFlag) break;
				}
			}
			
			if(deathTicks == 1) {
				world.playBroadcastSound(1018, (int)posX, (int)posY, (int)posZ, 0);
			}
		}
		
		moveEntity(0.0D, 0.10000000149011612D, 0.0D);
		prevRotationYaw = rotationYaw = rotationYaw + 20.0F;
		
		if(deathTicks == 200 && !world.isRemote) {
			i1 = 2000;
			
			while(i1 > 0) {
				int i = FireOrb.getSplitValue(i1);
				i1 -= i;
				world.spawnEntityInWorld(new FireOrb(world, posX, posY, posZ, i));
				if(LivingEntity2.loopBreakFlag) break;
			}
			
			buildExitPortal(MathHelper.floor(posX), MathHelper.floor(posZ));
			setDead();
		}
	}
	
	/**
	 * Builds an exit portal at an X,Z-coordinate based on where the entity died.
	 * <br><br><b>Creating the exit portal</b>
	 * <br>1: Within a radius of 4, fills the layer below Y 64 with bedrock and clears everything from Y 65 up to Y 96.
	 * <br>2: At Y 64 places a bedrock ring around the portal blocks.
	 * <br>3: Places a bedrock pillar with torches and an egg on top in the center.
	 * @param x X-coordinate the portal will generate at.
	 * @param z Z-coordinate the portal will generate at.
	 */
	private void buildExitPortal(int x, int z) {
		int portalY = 64; // Height Y-level.
		BlockPlacement.active = true;
		int radius = 4; // Radius.
		
		for(int i = portalY - 1; i <= portalY + 32; ++i) {
			for(int j = x - radius; j <= x + radius; ++j) {
				for(int k = z - radius; k <= z + radius; ++k) {
					double d0 = (double)(j - x);
					double d1 = (double)(k - z);
					double d2 = d0 * d0 + d1 * d1;
					
					if(d2 <= ((double)radius - 0.5D) * ((double)radius - 0.5D)) {
						placement: {
							if(i < portalY) {
								if(!(d2 <= ((double)(radius - 1) - 0.5D) * ((double)(radius - 1) - 0.5D))) break placement;
								world.setBlock(j, i, k, Blocks.bedrock);
								if(!LivingEntity2.loopBreakFlag) break placement;
							}
							
							if(i > portalY) {
								world.setBlock(j, i, k, Blocks.air);
								if(!LivingEntity2.loopBreakFlag) break placement;
							}
							
							if(d2 > ((double)(radius - 1) - 0.5D) * ((double)(radius - 1) - 0.5D)) {
								world.setBlock(j, i, k, Blocks.bedrock);
								
								if(LivingEntity2.loopBreakFlag) world.setBlock(j, i, k, Blocks.endPortal);
							} else {
								world.setBlock(j, i, k, Blocks.endPortal);
							}
						}
					}
					if(LivingEntity2.loopBreakFlag) break;
				}
				if(LivingEntity2.loopBreakFlag) break;
			}
			if(LivingEntity2.loopBreakFlag) break;
		}
		
		world.setBlock(x, portalY + 0, z, Blocks.bedrock); // Pillar.
		world.setBlock(x, portalY + 1, z, Blocks.bedrock);
		world.setBlock(x, portalY + 2, z, Blocks.bedrock); // Layer with torches around the pillar.
		world.setBlock(x - 1, portalY + 2, z, Blocks.torch);
		world.setBlock(x + 1, portalY + 2, z, Blocks.torch);
		world.setBlock(x, portalY + 2, z - 1, Blocks.torch);
		world.setBlock(x, portalY + 2, z + 1, Blocks.torch);
		world.setBlock(x, portalY + 3, z, Blocks.bedrock); // Top-most layer.
		world.setBlock(x, portalY + 4, z, Blocks.dragonEgg);
		
		// Set the static block-place flag to false again.
		BlockPlacement.active = false;
	}
	
	/**
	 * Does nothing for this entity.
	 */
	@Override
	public void checkDespawn() {
	}
	
	@Override
	public EntityPart[] getHitboxes() {
		return hitboxes;
	}
	
	@Override
	public boolean canBeCollidedWith() {
		return false;
	}
	
	@Override
	public World3 getWorld() {
		return world;
	}
	
	@Override
	protected String getLivingSound() {
		return stringTable[2];
	}
	
	@Override
	protected String getHurtSound() {
		return stringTable[4];
	}
	
	@Override
	protected float getSoundVolume() {
		return 5.0F;
	}
	
	private static final String entityName;
	private static final String stringTable[];
	
	// Decodes the class's string constants.
	static {
	      int index = 0, selector = 9;
	      String[] s = new String[10];
	      String first = null;
	      String e = "";
	      
	      comment:  for(;;) {
	          char[] ch = e.toCharArray();
	          int c = ch.length;
	          int b = 0;
	          
	          // Each character is XORed with a five-value repeating key.
	          while(b < c) {
	              int a;
	              
	              switch(b % 5) {
	                 case 0:
	                     a = 'y';
	                     break;
	                 case 1:
	                     a = '@';
	                     break;
	                 case 2:
	                     a = 'z';
	                     break;
	                 case 3:
	                     a = '\u0010';
	                     break;
	                 default:
	                     a = 'k';
	                     break;
	              }
	              
	              ch[b] ^= a;
	              b++;
	          }
	          
	          String intern = new String(ch).intern();
	          
	          
	        switch(selector) {
	         case 0 : 
	            s[index] = intern;
	            index = 2;
	            e = "";
	            selector  = 1;
	            break;
	         case 1 : 
	            s[index] = intern;
	            index = 3;
	            e = "";
	            selector  = 2;
	            break;
	         case 2 : 
	            s[index] = intern;
	            index = 4;
	            e = "";
	            selector  = 3;
	            break;
	         case 3 : 
	            s[index] = intern;
	            index = 5;
	            e = "";
	            selector  = 4;
	            break;
	         case 4 : 
	            s[index] = intern;
	            index = 6;
	            e = "";
	            selector  = 5;
	            break;
	         case 5 : 
	            s[index] = intern;
	            index = 7;
	            e = "";
	            selector  = 6;
	            break;
	         case 6 : 
	            s[index] = intern;
	            index = 8;
	            e = "";
	            selector  = 7;
	            break;
	         case 7 : 
	            s[index] = intern;
	            index = 9;
	            e = "";
	            selector  = 8;
	            break;
	         case 8 : 
	            s[index] = intern;
	            break comment; // Initialization done.
	         case 9 : 
	            first = intern;
	            e = "";
	            selector  = -1;
	            break;
	         default: 
	            s[index] = intern;
	            index = 1;
	            e = "";
	            selector  = 0;
	            break;
	        }
	    }
	      
	      entityName = first;
	      stringTable = s;
	}
}
