/*
 * Simulates a fishing hook entity that is linked to a player: the casting constructor aims and
 * launches it, onUpdate advances it every tick, and retrieve reels it in. Each tick the hook does
 * one of four things: eases toward network-supplied targets, follows a hooked entity, stays stuck
 * in a block, or flies after ray-tracing blocks and nearby entities. While it sits in water on the
 * server, a chain of countdowns (timeUntilFished, then fishBiteTimer, then timeUntilLured) drives
 * particle effects and opens a window in which retrieve spawns loot from three weighted tables.
 * The angler's fishingBobber field points back at the hook, and setDead and retrieve both clear
 * it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class FishingHook extends Entity4
{
	
	/**
	 * Block coordinates compared against the world while inGround is set; -1 by default, and
	 * otherwise assigned only when restored from NBT.
	 */
	private int tileX = -1;
	private int tileY = -1;
	private int tileZ = -1;
	/**
	 * Block expected at the stored coordinates; if the world's block there differs, the hook comes
	 * loose and resumes flight.
	 */
	private Block inTileState;
	private boolean inGround;
	public int shakeTime;
	public PlayerEntity angler;
	/**
	 * Ticks spent stuck; reaching 1200 removes the hook. Reset by shoot and when the hook is
	 * dislodged.
	 */
	private int timeInTile;
	/**
	 * Airborne ticks since the last dislodge; the angler cannot be hit until this reaches 5, so a
	 * fresh cast does not snag its thrower.
	 */
	private int ticksFlying;
	
	/**
	 * While positive, a fish is on the line: retrieve yields loot and the hook gets random
	 * downward tugs. Set to 10–30 when fishBiteTimer expires.
	 */
	private int timeUntilLured;
	/**
	 * First fishing stage: a countdown drawn from 100–900 minus an enchantment bonus, decremented
	 * by lureSpeed.
	 */
	private int timeUntilFished;
	/**
	 * Second stage: ticks until the bite. It also scales the wake particles' distance from the
	 * hook, so the wake closes in as it drops.
	 */
	private int fishBiteTimer;
	/**
	 * Heading in degrees of the approaching wake; it takes a Gaussian random walk each tick during
	 * the bite stage.
	 */
	private float fishAngle;
	
	/**
	 * Entity hit and accepted by attackEntityFrom; on the server the hook rides it while it lives,
	 * and retrieve yanks it toward the angler.
	 */
	public Entity4 caughtEntity;

	/**
	 * Remaining interpolation ticks; while positive, onUpdate only moves toward the lerp targets
	 * and skips all other logic.
	 */
	private int lerpSteps;
	private double lerpX;
	private double lerpY;
	private double lerpZ;
	private double lerpYaw;
	private double lerpPitch;
	/**
	 * Last velocity received through setVelocity; setMovementTargets restores it.
	 */
	private double syncMotionX;
	private double syncMotionY;
	private double syncMotionZ;

	private static final List JUNK_LOOT;
	private static final List TREASURE_LOOT;
	private static final List FISH_LOOT;
	private static final String keyString;
	/**
	 * Names indexed by position: 0–5 are NBT keys, 6, 7 and 9 are particle names, and 8 is a
	 * sound.
	 */
	private static final String[] strings;
	
	
	/**
	 * Minimal constructor: sets the 0.25 hitbox and fire immunity and leaves angler unset.
	 */
	public FishingHook(World3 world)
	{
		super(world);
		
		this.setSize(0.25F, 0.25F);
		isImmuneToFire = true;
	}


	/**
	 * Places the hook at a point and links it to the player in both directions without launching
	 * it.
	 */
	public FishingHook(World3 world, double x, double y, double z, PlayerEntity player)
	{
		this(world);
		setPosition(x, y, z);
		isImmuneToFire = true;
		angler = player;
		angler.fishingBobber = this;
	}


	/**
	 * Casting constructor: starts at the player's eye height (posY + 1.62 - ySize), shifted 0.16
	 * sideways and 0.1 down, then launches along the look direction.
	 */
	public FishingHook(World3 world, PlayerEntity player)
	{
		super(world);
		isImmuneToFire = true;
		angler = player;
		angler.fishingBobber = this;
		setSize(0.25F, 0.25F);
		setPositionAndRotation(player.posX, player.posY + 1.62D - player.ySize, player.posZ, player.rotationYaw, player.rotationPitch);
		// The side offset follows yaw; at yaw 0, cos is 1 and sin is 0, so only posX drops by
		// 0.16.
		posX -= MathHelper.cos((rotationYaw / 180.0F) * (float) Math.PI) * 0.16F;
		posY -= 0.10000000149011612D;
		posZ -= MathHelper.sin((rotationYaw / 180.0F) * (float) Math.PI) * 0.16F;
		setPosition(posX, posY, posZ);
		ySize = 0.0F;
		float f = 0.4F;
		// Look direction scaled by 0.4. shoot normalizes it again, so only the direction matters;
		// yaw 0 and pitch 0 give (0, 0, 0.4).
		motionX = (-MathHelper.sin((rotationYaw / 180.0F) * (float) Math.PI) * MathHelper.cos((rotationPitch / 180.0F) * (float) Math.PI)) * f;
		motionZ = (MathHelper.cos((rotationYaw / 180.0F) * (float) Math.PI) * MathHelper.cos((rotationPitch / 180.0F) * (float) Math.PI)) * f;
		motionY = (-MathHelper.sin((rotationPitch / 180.0F) * (float) Math.PI)) * f;
		shoot(motionX, motionY, motionZ, 1.5F, 1.0F);
	}


	@Override
	protected void initDataTracker() {}


    /**
     * Checks if the entity is in range to render
     */
	@Override
	public boolean isInRangeToRender(double distanceSq)
    {
    	// For the 0.25 hitbox, range = 0.25 * 4 * 64 = 64 blocks, so the hook renders when
    	// distanceSq < 4096.
    	double range = this.boundingBox.getAverageEdgeLength() * 4.0D * 64.0D;
        return distanceSq < range * range;
    }
    
	/**
	 * Normalizes the direction, adds Gaussian jitter of 0.0075 * inaccuracy per axis, scales by
	 * velocity, and faces the hook along the result. A zero vector divides 0 by 0 and yields NaN
	 * components.
	 */
	public void shoot(double mx, double my, double mz, float velocity, float inaccuracy)
	{
		float length = MathHelper.sqrt(mx * mx + my * my + mz * mz);
	        mx /= length;
	        my /= length;
	        mz /= length;
	        mx += random.nextGaussian() * 0.007499999832361937D * inaccuracy;
	        my += random.nextGaussian() * 0.007499999832361937D * inaccuracy;
	        mz += random.nextGaussian() * 0.007499999832361937D * inaccuracy;
	        mx *= velocity;
	        my *= velocity;
	        mz *= velocity;
	        motionX = mx;
	        motionY = my;
	        motionZ = mz;
	        float horizontal = MathHelper.sqrt(mx * mx + mz * mz);
	        // Yaw comes from atan2(x, z), so motion (0, 0, 1.5) gives yaw 0. Setting the prev
	        // angles to the same values stops the first tick from easing out of a stale rotation.
	        prevRotationYaw = rotationYaw = (float) (Math.atan2(mx, mz) * 180.0D / Math.PI);
	        prevRotationPitch = rotationPitch = (float) (Math.atan2(my, horizontal) * 180.0D / Math.PI);
	        timeInTile = 0;
	 }
    
    /**
     * Stores the target position and rotation to move towards over the given
     * number of steps, and restores the last synced motion.
     */
    @Override
	public void setMovementTargets(double posX, double posY, double posZ, float motionX, float motionY, int motionZ)
    {
        // The parameters named motionX, motionY and motionZ carry yaw, pitch and the step count.
        lerpX = posX;
        lerpY = posY;
        lerpZ = posZ;
        lerpYaw = motionX;
        lerpPitch = motionY;
        lerpSteps = motionZ;
        // Velocity falls back to the last setVelocity value, discarding any motion changed locally
        // since then.
        this.motionX = syncMotionX;
        this.motionY = syncMotionY;
        this.motionZ = syncMotionZ;
    }

    /**
     * Sets the velocity to the args. Args: x, y, z
     */
    @Override
	public void setVelocity(double motionX, double motionY, double motionZ)
    {
        syncMotionX = this.motionX = motionX;
        syncMotionY = this.motionY = motionY;
        syncMotionZ = this.motionZ = motionZ;
    }

    /**
     * Called to update the entity's position/logic.
     */
    @Override
	public void onUpdate()
    {
    	super.onUpdate();

        // Each tick covers 1/lerpSteps of the remaining gap: with 3 steps and a gap of 3.0, the
        // hook moves 1.0 per tick and lands exactly on target.
        if (lerpSteps > 0)
        {
            double nextX = posX + (lerpX - posX) / lerpSteps;
            double nextY = posY + (lerpY - posY) / lerpSteps;
            double nextZ = posZ + (lerpZ - posZ) / lerpSteps;
            // wrapDegrees picks the shorter turn, so going from 170 to -170 turns +20 instead of
            // -340.
            double yawDelta = MathHelper.wrapDegrees(lerpYaw - rotationYaw);
            rotationYaw = (float)(rotationYaw + yawDelta / lerpSteps);
            rotationPitch = (float)(rotationPitch + (lerpPitch - rotationPitch) / lerpSteps);
            --lerpSteps;
            setPosition(nextX, nextY, nextZ);
            setRotation(rotationYaw, rotationPitch);
            return;
        }

        if (!world.isRemote)
        {
            ItemStack itemstack = angler.getMainHandItem();

            // Removes the hook if the angler is dead, is not holding a fishing rod in the main
            // hand, or is more than 32 blocks away (32² = 1024).
            if (angler.isDead || !angler.isEntityAlive() || itemstack == null || itemstack.getItem() != Items.FISHING_ROD || getDistanceSqToEntity(angler) > 1024.0D)
            {
                setDead();
                angler.fishingBobber = null;
                return;
            }

            if (caughtEntity != null)
            {
                if (!caughtEntity.isDead)
                {
                    posX = caughtEntity.posX;
                    // Rides the hooked entity at 80% of its height. The return skips physics; once
                    // the entity dies it is released and physics runs this same tick.
                    posY = caughtEntity.boundingBox.minY + caughtEntity.height * 0.8D;
                    posZ = caughtEntity.posZ;
                    return;
                }

                caughtEntity = null;
            }
        }

        if (shakeTime > 0)
        {
            --shakeTime;
        }

        if (inGround)
        {
            // Stays stuck while the recorded block is unchanged; at 1200 ticks the hook is
            // removed.
            if (world.getBlock(tileX, tileY, tileZ) == inTileState)
            {
                ++timeInTile;

                if (timeInTile == 1200)
                {
                    setDead();
                }

                return;
            }

            inGround = false;
            // When dislodged, each velocity axis is scaled by a random 0–0.2, and the stuck and
            // flight counters restart.
            motionX *= random.nextFloat() * 0.2F;
            motionY *= random.nextFloat() * 0.2F;
            motionZ *= random.nextFloat() * 0.2F;
            timeInTile = 0;
            ticksFlying = 0;
        }
        else
        {
            ++ticksFlying;
        }

        Vec3 startVec = world.getVec3Pool().getVector(posX, posY, posZ);
        Vec3 endVec = world.getVec3Pool().getVector(posX + motionX, posY + motionY, posZ + motionZ);
        MovingObjectPosition movingobjectposition = world.rayTraceBlocks(startVec, endVec);
        startVec = world.getVec3Pool().getVector(posX, posY, posZ);
        endVec = world.getVec3Pool().getVector(posX + motionX, posY + motionY, posZ + motionZ);

        if (movingobjectposition != null)
        {
            // The segment end is cut to the block hit point, so entities behind a wall are not
            // tested.
            endVec = world.getVec3Pool().getVector(movingobjectposition.hitVec.x, movingobjectposition.hitVec.y, movingobjectposition.hitVec.z);
        }

        Entity4 entity = null;
        // Candidates come from the swept box grown by 1 on each side.
        List list = world.getEntitiesWithinAABBExcludingEntity(this, boundingBox.addCoord(motionX, motionY, motionZ).expand(1.0D, 1.0D, 1.0D));
        double closestDistance = 0.0D;

        for (int j = 0; j < list.size(); ++j)
        {
            Entity4 candidate = (Entity4)list.get(j);

            if (candidate.canBeCollidedWith() && (candidate != angler || ticksFlying >= 5))
            {
                float margin = 0.3F;
                // Each candidate's box is grown by 0.3, and the nearest intercept along the
                // segment wins. A closestDistance of 0 doubles as "none yet", so a hit at exactly
                // 0 can be replaced by a later candidate.
                AxisAlignedBB expandedBox = candidate.boundingBox.expand(margin, margin, margin);
                MovingObjectPosition entityIntercept = expandedBox.calculateIntercept(startVec, endVec);

                if (entityIntercept != null)
                {
                    double distance = startVec.distanceTo(entityIntercept.hitVec);

                    if (distance < closestDistance || closestDistance == 0.0D)
                    {
                        entity = candidate;
                        closestDistance = distance;
                    }
                }
            }
        }

        if (entity != null)
        {
            // An entity hit takes precedence over any block hit.
            movingobjectposition = new MovingObjectPosition(entity);
        }

        if (movingobjectposition != null)
        {
            if (movingobjectposition.entityHit != null)
            {
                // A zero-damage attack; the entity is hooked only if it accepts the attack. The
                // hook keeps moving this tick either way.
                if (movingobjectposition.entityHit.attackEntityFrom(DamageSource.causeFishingDamage(this, angler), 0.0F))
                {
                    caughtEntity = movingobjectposition.entityHit;
                }
            }
            else
            {
                // A block hit sets inGround, which skips the movement below.
                inGround = true;
            }
        }

        if (!inGround)
        {
            moveEntity(motionX, motionY, motionZ);
            float horizontalSpeed = MathHelper.sqrt(motionX * motionX + motionZ * motionZ);
            rotationYaw = (float)(Math.atan2(motionX, motionZ) * 180.0D / Math.PI);

            // The prev angles are unwrapped so the difference lies in [-180, 180), then the new
            // angle eases 20% of the way. For prev 170 and new -170, prev becomes -190 and the
            // result is -186.
            for (rotationPitch = (float)(Math.atan2(motionY, horizontalSpeed) * 180.0D / Math.PI); rotationPitch - prevRotationPitch < -180.0F; prevRotationPitch -= 360.0F)
            {
                ;
            }

            while (rotationPitch - prevRotationPitch >= 180.0F)
            {
                prevRotationPitch += 360.0F;
            }

            while (rotationYaw - prevRotationYaw < -180.0F)
            {
                prevRotationYaw -= 360.0F;
            }

            while (rotationYaw - prevRotationYaw >= 180.0F)
            {
                prevRotationYaw += 360.0F;
            }

            rotationPitch = prevRotationPitch + (rotationPitch - prevRotationPitch) * 0.2F;
            rotationYaw = prevRotationYaw + (rotationYaw - prevRotationYaw) * 0.2F;
            // Drag is 0.92 in the air and 0.5 when touching the ground or a wall.
            float drag = 0.92F;

            if (onGround || isCollidedHorizontally)
            {
                drag = 0.5F;
            }

            int sliceCount = 5;
            double submerged = 0.0D;

            // Fraction of the hook's height that is inside water
            for (int l = 0; l < sliceCount; ++l)
            {
                // Slice l spans l/5 to (l+1)/5 of the box height, so each of the five slices adds
                // 0.2 to submerged and the total ranges from 0 to 1.
                double sliceMinY = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * (l + 0) / sliceCount - 0.125D + 0.125D;
                double sliceMaxY = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * (l + 1) / sliceCount - 0.125D + 0.125D;
                AxisAlignedBB sliceBox = AxisAlignedBB.create().setBounds(boundingBox.minX, sliceMinY, boundingBox.minZ, boundingBox.maxX, sliceMaxY, boundingBox.maxZ);

                if (world.isMaterialInBB(sliceBox, Material.WATER))
                {
                    submerged += 1.0D / sliceCount;
                }
            }

            if (!world.isRemote && submerged > 0.0D)
            {
            	World4 worldserver = (World4)world;
                // Width 0.25 gives splash particle counts of int(1 + 0.25 * 20) = 6.
                float splashStrength = width;
                // lureSpeed starts at 1, becomes 2 with a 25% chance under open sky, and loses 1
                // with a 50% chance when the block above isn't air. It therefore ranges from 0 to
                // 2, and at 0 the bite and approach countdowns stall for that tick.
                int lureSpeed = 1;

                if (random.nextFloat() < 0.25F && world.canSeeSky(MathHelper.floor(posX), MathHelper.floor(posY) + 1, MathHelper.floor(posZ)))
                {
                    lureSpeed = 2;
                }

                if (random.nextFloat() < 0.5F && !world.isAirBlock(MathHelper.floor(posX), MathHelper.floor(posY) + 1, MathHelper.floor(posZ)))
                {
                    --lureSpeed;
                }

                // Stages are checked in order: lured window, bite, approach, idle. When the window
                // ends, both timers are zeroed, so the next tick draws a fresh wait.
                if (timeUntilLured > 0)
                {
                    --timeUntilLured;

                    if (timeUntilLured <= 0)
                    {
                        timeUntilFished = 0;
                        fishBiteTimer = 0;
                    }
                }
                else if (fishBiteTimer > 0)
                {
                    fishBiteTimer -= lureSpeed;

                    if (fishBiteTimer <= 0)
                    {
                        // On the bite, the hook dips by 0.2, a sound plays, splash particles
                        // appear, and a 10–30 tick window opens for retrieve to land loot.
                        motionY -= 0.20000000298023224D;
                        playSound(strings[8], 0.25F, 1.0F + (random.nextFloat() - random.nextFloat()) * 0.4F);
                        float surfaceY = MathHelper.floor(boundingBox.minY);
                        worldserver.spawnParticle(strings[9], posX, surfaceY + 1.0F, posZ, (int)(1.0F + splashStrength * 20.0F), splashStrength, 0.0D, splashStrength, 0.20000000298023224D);
                        worldserver.spawnParticle(strings[7], posX, surfaceY + 1.0F, posZ, (int)(1.0F + splashStrength * 20.0F), splashStrength, 0.0D, splashStrength, 0.20000000298023224D);
                        timeUntilLured = MathHelper.randomInt(random, 10, 30);
                    }
                    else
                    {
                        fishAngle += random.nextGaussian() * 4.0D;
                        float angle = fishAngle * 0.017453292F;
                        float sinAngle = MathHelper.sin(angle);
                        float cosAngle = MathHelper.cos(angle);
                        // The wake sits fishBiteTimer * 0.1 blocks from the hook along fishAngle;
                        // at 40 ticks it is 4 blocks out.
                        double particleX = posX + sinAngle * fishBiteTimer * 0.1F;
                        double particleY = MathHelper.floor(boundingBox.minY) + 1.0F;
                        double particleZ = posZ + cosAngle * fishBiteTimer * 0.1F;

                        if (random.nextFloat() < 0.15F)
                        {
                            worldserver.spawnParticle(strings[9], particleX, particleY - 0.10000000149011612D, particleZ, 1, sinAngle, 0.1D, cosAngle, 0.0D);
                        }

                        float sideX = sinAngle * 0.04F;
                        float sideZ = cosAngle * 0.04F;
                        // Two particles are given opposite perpendicular side velocities, (sideZ,
                        // -sideX) and (-sideZ, sideX), so they spread sideways from the wake's
                        // path.
                        worldserver.spawnParticle(strings[7], particleX, particleY, particleZ, 0, sideZ, 0.01D, -sideX, 1.0D);
                        worldserver.spawnParticle(strings[7], particleX, particleY, particleZ, 0, -sideZ, 0.01D, sideX, 1.0D);
                    }
                }
                else if (timeUntilFished > 0)
                {
                    timeUntilFished -= lureSpeed;
                    // The chance rises as the wait nears 0: at 50 it is 0.25, at 30 it is 0.35,
                    // and at 10 it is 0.65.
                    float approachChance = 0.15F;

                    if (timeUntilFished < 20)
                    {
                        approachChance += (20 - timeUntilFished) * 0.05D;
                    }
                    else if (timeUntilFished < 40)
                    {
                        approachChance += (40 - timeUntilFished) * 0.02D;
                    }
                    else if (timeUntilFished < 60)
                    {
                        approachChance += (60 - timeUntilFished) * 0.01D;
                    }

                    if (random.nextFloat() < approachChance)
                    {
                        float angle = MathHelper.randomFloat(random, 0.0F, 360.0F) * 0.017453292F;
                        // Ambient particles appear 2.5–6 blocks from the hook in a random
                        // direction.
                        float distance = MathHelper.randomFloat(random, 25.0F, 60.0F);
                        double particleX = posX + MathHelper.sin(angle) * distance * 0.1F;
                        double particleY = MathHelper.floor(boundingBox.minY) + 1.0F;
                        double particleZ = posZ + MathHelper.cos(angle) * distance * 0.1F;
                        worldserver.spawnParticle(strings[6], particleX, particleY, particleZ, 2 + random.nextInt(2), 0.10000000149011612D, 0.0D, 0.10000000149011612D, 0.0D);
                    }

                    if (timeUntilFished <= 0)
                    {
                        // When the wait expires, the bite stage starts with a random heading and a
                        // 20–80 tick timer.
                        fishAngle = MathHelper.randomFloat(random, 0.0F, 360.0F);
                        fishBiteTimer = MathHelper.randomInt(random, 20, 80);
                    }
                }
                else
                {
                    timeUntilFished = MathHelper.randomInt(random, 100, 900);
                    // Each level from getBaneOfArthropodsLevel(angler) takes 100 ticks off. A
                    // result at or below 0 leaves every stage idle, so the next tick draws again.
                    timeUntilFished -= EnchantmentHelper.getBaneOfArthropodsLevel(angler) * 20 * 5;
                }

                if (timeUntilLured > 0)
                {
                    // Multiplying three random floats skews each tug toward small values, up to a
                    // maximum of 0.2.
                    motionY -= random.nextFloat() * random.nextFloat() * random.nextFloat() * 0.2D;
                }
            }

            // Buoyancy maps submerged 0, 0.5 and 1 to -1, 0 and +1, so a dry hook falls by 0.04
            // per tick and a fully submerged one rises by 0.04.
            double buoyancy = submerged * 2.0D - 1.0D;
            motionY += 0.03999999910593033D * buoyancy;

            if (submerged > 0.0D)
            {
                // In water, drag gains an extra 0.9 factor and vertical motion is damped by 0.8
                // before drag applies.
                drag = (float)(drag * 0.9D);
                motionY *= 0.8D;
            }

            motionX *= drag;
            motionY *= drag;
            motionZ *= drag;
            setPosition(posX, posY, posZ);
        }
    }

    @Override
	public void writeEntityToNBT(NBTTagCompound tag)
    {
        // Coordinates are saved as shorts; the block id, shakeTime and inGround are saved as
        // bytes, so larger values keep only their low bits.
        tag.setShort(strings[2], (short)tileX);
        tag.setShort(strings[5], (short)tileY);
        tag.setShort(strings[3], (short)tileZ);
        tag.setByte(strings[0], (byte)Block.getIdFromBlock(inTileState));
        tag.setByte(strings[4], (byte)shakeTime);
        tag.setByte(strings[1], (byte)(inGround ? 1 : 0));
    }

    /**
     * Reads this hook's data from NBT.
     */
    @Override
	public void readEntityFromNBT(NBTTagCompound tag)
    {
        tileX = tag.getShort(strings[2]);
        tileY = tag.getShort(strings[5]);
        tileZ = tag.getShort(strings[3]);
        // Masking with 255 turns the signed byte back into 0–255, so ids and shake times in that
        // range round-trip.
        inTileState = Block.getBlockById(tag.getByte(strings[0]) & 255);
        shakeTime = tag.getByte(strings[4]) & 255;
        inGround = tag.getByte(strings[1]) == 1;
    }

    /**
     * The eye height of an entity.
     */
    @Override
	public float getEyeHeight()
    {
        return 0.0F;
    }

    /**
     * Reels the hook in, removes it and returns a code for the outcome:
     * 3 for a hooked entity, 1 for a catch, 2 if stuck in a block, else 0.
     */
    public int retrieve()
    {
        if (world.isRemote) {
            return 0;
        } else {
            int result = 0;

            if (caughtEntity != null)
            {
                // The pull adds 0.1 of the offset to the angler plus a lift of 0.08 *
                // sqrt(distance); an angler 16 blocks away along x gives +1.6 x and a lift of
                // 0.32.
                double dx = angler.posX - posX;
                double dy = angler.posY - posY;
                double dz = angler.posZ - posZ;
                double distance = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
                double pull = 0.1D;
                caughtEntity.motionX += dx * pull;
                caughtEntity.motionY += dy * pull + MathHelper.sqrt(distance) * 0.08D;
                caughtEntity.motionZ += dz * pull;
                result = 3;
            }
            else if (timeUntilLured > 0)
            {
                // The loot item is flung with the same formula, but its velocity is assigned
                // rather than added. A FireOrb carrying a value of 1–6 also spawns at the angler.
                EntityItem entityitem = new EntityItem(world, posX, posY, posZ, this.getLootItem());
                double dx = angler.posX - posX;
                double dy = angler.posY - posY;
                double dz = angler.posZ - posZ;
                double distance = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
                double pull = 0.1D;
                entityitem.motionX = dx * pull;
                entityitem.motionY = dy * pull + MathHelper.sqrt(distance) * 0.08D;
                entityitem.motionZ = dz * pull;
                world.spawnEntityInWorld(entityitem);
                angler.world.spawnEntityInWorld(new FireOrb(angler.world, angler.posX, angler.posY + 0.5D, angler.posZ + 0.5D, random.nextInt(6) + 1));
                result = 1;
            }

            // A stuck hook reports 2 even if something was hooked or lured.
            if (inGround)
            {
                result = 2;
            }

            setDead();
            angler.fishingBobber = null;
            return result;
        }
    }
    
    
    /**
     * Gets an item for the fishing rod to catch, based on a random chance.
     */
    private ItemStack getLootItem()
    {
        // A single roll in [0, 1) is consumed band by band. At levels 0 the bands are 10% junk, 5%
        // treasure and 85% fish; a minLevel of 3 gives 2.5% junk and 8% treasure.
        float roll = this.world.random.nextFloat();
        int minLevel = EnchantmentHelper.getSmiteLevel(angler);
        int maxLevel = EnchantmentHelper.getBaneOfArthropodsLevel(angler);
        float junkChance = 0.1F - minLevel * 0.025F - maxLevel * 0.01F;
        float treasureChance = 0.05F + minLevel * 0.01F - maxLevel * 0.01F;
        junkChance = MathHelper.clamp(junkChance, 0.0F, 1.0F);
        treasureChance = MathHelper.clamp(treasureChance, 0.0F, 1.0F);

        if (roll < junkChance)
        {
            angler.addStat(KeyRegistry.JUNK_FISHED, 1);
            // An entry is picked by the relative weights in its list, and that entry's roll
            // produces the stack.
            return ((WeightedLoot)WeightedRandomUtil.pickWeighted(random, JUNK_LOOT)).roll(random);
        }
        else
        {
            roll -= junkChance;

            if (roll < treasureChance)
            {
                angler.addStat(KeyRegistry.TREASURE_FISHED, 1);
                return ((WeightedLoot)WeightedRandomUtil.pickWeighted(random, TREASURE_LOOT)).roll(random);
            }
            else
            {
                roll -= treasureChance;
                angler.addStat(KeyRegistry.FISH_CAUGHT, 1);
                return ((WeightedLoot)WeightedRandomUtil.pickWeighted(random, FISH_LOOT)).roll(random);
            }
        }
    }
    
    /**
     * Removes the hook and clears the angler's reference to it.
     */
    @Override
	public void setDead()
    {
    	super.setDead();

        // angler is null for hooks built with the one-argument constructor.
        if (angler != null)
        {
            angler.fishingBobber = null;
        }
    }

    /**
     * XORs each character with a key cycling by index mod 5, then interns the result. Running the
     * output through it again restores the input, since XOR with the same key undoes itself.
     */
    private static String decode(String value)
    {
        char[] chars = value.toCharArray();
        int index = 0;

        // XOR with a five-value rolling key; the first character is always processed
        while (index < chars.length)
        {
            int key;

            switch (index % 5)
            {
                case 0:
                    key = 35;
                    break;

                case 1:
                    key = 55;
                    break;

                case 2:
                    key = 60;
                    break;

                case 3:
                    key = 119;
                    break;

                default:
                    key = 47;
                    break;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return new String(chars).intern();
    }

    static
    {
        keyString = decode("");
        String[] decoded = new String[10];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        strings = decoded;
        // Weights are relative within each list. The junk weights sum to 83, so leather boots come
        // up 10/83 of the time; the fish weights sum to 100, so TYPE_A comes up 60%.
        JUNK_LOOT = Arrays.asList(new WeightedLoot(new ItemStack(Items.LEATHER_BOOTS), 10).setChance(0.9F), new WeightedLoot(new ItemStack(Items.LEATHER), 10), new WeightedLoot(new ItemStack(Items.BONE), 10), new WeightedLoot(new ItemStack(Items.POTION), 10), new WeightedLoot(new ItemStack(Items.STRING), 5), new WeightedLoot(new ItemStack(Items.FISHING_ROD), 2).setChance(0.9F), new WeightedLoot(new ItemStack(Items.BOWL), 10), new WeightedLoot(new ItemStack(Items.STICK), 5), new WeightedLoot(new ItemStack(Items.DYE, 10, 0), 1), new WeightedLoot(new ItemStack(Blocks.TRIPWIRE_HOOK), 10), new WeightedLoot(new ItemStack(Items.ROTTEN_FLESH), 10));
        TREASURE_LOOT = Arrays.asList(new WeightedLoot(new ItemStack(Blocks.WATERLILY), 1), new WeightedLoot(new ItemStack(Items.NAME_TAG), 1), new WeightedLoot(new ItemStack(Items.SADDLE), 1), new WeightedLoot(new ItemStack(Items.BOW), 1).setChance(0.25F).setUnique(), new WeightedLoot(new ItemStack(Items.FISHING_ROD), 1).setChance(0.25F).setUnique(), new WeightedLoot(new ItemStack(Items.BOOK), 1).setUnique());
        FISH_LOOT = Arrays.asList(new WeightedLoot(new ItemStack(Items.FISH, 1, FishType.TYPE_A.getMetadata()), 60), new WeightedLoot(new ItemStack(Items.FISH, 1, FishType.TYPE_B.getMetadata()), 25), new WeightedLoot(new ItemStack(Items.FISH, 1, FishType.TYPE_C.getMetadata()), 2), new WeightedLoot(new ItemStack(Items.FISH, 1, FishType.TYPE_D.getMetadata()), 13));
    }

}
