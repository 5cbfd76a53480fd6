/*
 * A minecart base entity that keeps its hit state, damage and display-tile settings in data
 * watcher slots 17–22. It snaps the cart onto the rail it is on each tick, steers and speeds it
 * along that rail, and resolves pushes against mobs and other carts. onUpdate runs each tick. It
 * decays the hit timer and damage. On the client it interpolates toward targets given by
 * setMovementTargets. Otherwise it applies gravity, then calls moveAlongRail when a rail is at or
 * just below the cart, or clampMotion when there is none, and finally sets yaw and pushes nearby
 * carts. moveAlongRail, getRailPoint and getRailPointAhead all read the rail's shape from
 * railPaths, indexed by rail metadata. Many branches also depend on LivingEntity2.loopBreakFlag,
 * which is read once per call.
 */
package unnamed;

import java.util.List;

public abstract class AbstractMinecart extends Entity4
{
    /**
     * Toggled whenever yaw jumps by about 180 degrees; while set, 180 is added to the yaw computed
     * from movement, so a cart that reverses keeps a continuous facing.
     */
    private boolean flipped;
    /**
     * Null means no custom name; it is written to NBT only when non-empty and is copied onto the
     * dropped item.
     */
    private String customName;
    /**
     * Indexed by rail metadata 0–9 with the power bit cleared; each entry holds two endpoints {dx,
     * dy, dz}, where dx and dz are half-block offsets from the block centre and dy 1 marks the
     * raised end of a slope. For example, meta 2 runs from {-1,0,0} to {1,1,0}, a straight rail
     * along x that rises toward +x; metas 6–9 join two perpendicular sides. Metadata above 9 would
     * index past the end of the array.
     */
    private static final int[][][] railPaths = new int[][][] {{{0, 0, -1}, {0, 0, 1}}, {{-1, 0, 0}, {1, 0, 0}}, {{-1, 0, 0}, {1, 1, 0}}, {{-1, 1, 0}, {1, 0, 0}}, {{0, 1, -1}, {0, 0, 1}}, {{0, 0, -1}, {0, 1, 1}}, {{1, 0, 0}, {0, 0, 1}}, {{-1, 0, 0}, {0, 0, 1}}, {{-1, 0, 0}, {0, 0, -1}}, {{1, 0, 0}, {0, 0, -1}}};
    /**
     * Client ticks left to reach the lerp target; each tick covers 1/lerpSteps of the remaining
     * gap.
     */
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private double lerpYaw;
    private double lerpPitch;
    /**
     * Last velocity given to setVelocity; setMovementTargets restores motion from these.
     */
    private double prevMotionX;
    private double prevMotionY;
    private double prevMotionZ;
    /**
     * Filled from decoded[1..6] in the static block and used as NBT keys by readEntityFromNBT and
     * writeEntityToNBT.
     */
    private static final String[] strings = new String[6];
    private static final String key;

    /**
     * Size 0.98 by 0.7 gives yOffset 0.35, half the height, which moveAlongRail adds back when it
     * places the cart.
     */
    public AbstractMinecart(World3 world)
    {
        super(world);
        this.blocksSpawning = true;
        this.setSize(0.98F, 0.7F);
        this.yOffset = this.height / 2.0F;
    }

    /**
     * Types 1 to 6 map to the six subclasses listed; any other value, including 0 or a negative
     * number, yields a CommandBlockMinecart.
     */
    public static AbstractMinecart create(World3 world, double x, double y, double z, int type)
    {
        switch (type)
        {
            case 1:
                return new RideableMinecart(world, x, y, z);

            case 2:
                return new ChestMinecart(world, x, y, z);

            case 3:
                return new FurnaceMinecart2(world, x, y, z);

            case 4:
                return new TntMinecart(world, x, y, z);

            case 5:
                return new HopperMinecart(world, x, y, z);

            case 6:
                return new SpawnerMinecart(world, x, y, z);

            default:
                return new CommandBlockMinecart(world, x, y, z);
        }
    }

    @Override
    protected boolean canTriggerWalking()
    {
        return false;
    }

    /**
     * Slot layout used by the accessors below: 17 ticks since hit, 18 forward direction (starts at
     * 1), 19 damage, 20 display tile packed with the block id in the low 16 bits and its data in
     * the high 16, 21 display offset (default 6), 22 has-display-tile flag.
     */
    @Override
    protected void initDataTracker()
    {
        this.dataWatcher.setValue(17, new Integer(0));
        this.dataWatcher.setValue(18, new Integer(1));
        this.dataWatcher.setValue(19, new Float(0.0F));
        this.dataWatcher.setValue(20, new Integer(0));
        this.dataWatcher.setValue(21, new Integer(6));
        this.dataWatcher.setValue(22, Byte.valueOf((byte)0));
    }

    /**
     * Another entity collides with the cart using its own box, and only when it is collidable;
     * otherwise null.
     */
    @Override
    public AxisAlignedBB getCollisionBox(Entity4 other)
    {
        return other.canBeCollidedWith() ? other.boundingBox : null;
    }

    @Override
    public AxisAlignedBB getBoundingBox()
    {
        return null;
    }

    @Override
    public boolean canBeCollidedWith()
    {
        return true;
    }

    /**
     * Setting the previous position equal to the start keeps the first tick from seeing movement
     * from the origin.
     */
    public AbstractMinecart(World3 world, double x, double y, double z)
    {
        this(world);
        this.setPosition(x, y, z);
        this.motionX = 0.0D;
        this.motionY = 0.0D;
        this.motionZ = 0.0D;
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
    }

    @Override
    public double getMountedYOffset()
    {
        // height times zero is 0, so the result is always -0.3 as a widened float.
        return (double)this.height * 0.0D - 0.30000001192092896D;
    }

    /**
     * Returns false only for an invulnerable cart on the server; client calls and dead carts
     * return true and do nothing.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount)
    {
        if (!this.world.isRemote && !this.isDead)
        {
            if (this.isInvulnerable())
            {
                return false;
            }
            else
            {
                this.setForwardDirection(-this.getForwardDirection());
                this.setTimeSinceHit(10);
                this.setBeenAttacked();
                // Each hit adds ten times its amount, and onUpdate removes 1 per tick. With amount
                // 2, two quick hits reach 40, which does not break the cart; a third reaches about
                // 60 and does.
                this.setDamage(this.getDamage() + amount * 10.0F);
                boolean creative = source.getEntity() instanceof PlayerEntity && ((PlayerEntity)source.getEntity()).abilities.isCreativeMode;

                if (creative || this.getDamage() > 40.0F)
                {
                    // The rider's mountEntity is called with this cart before the cart is removed.
                    if (this.riddenByEntity != null)
                    {
                        this.riddenByEntity.mountEntity(this);
                    }

                    // A creative-mode break of an unnamed cart removes it with no item, unless
                    // loopBreakFlag is set; named carts and survival breaks go through dropAsItem.
                    if (creative && !this.hasCustomName())
                    {
                        this.setDead();
                        if (LivingEntity2.loopBreakFlag) this.dropAsItem(source);
                    }
                    else
                    {
                        this.dropAsItem(source);
                    }
                }

                return true;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Removes the cart and drops one minecart item that carries the custom name, if there is one.
     */
    public void dropAsItem(DamageSource source)
    {
        this.setDead();
        ItemStack stack = new ItemStack(Items.minecart, 1);
        if (this.customName != null)
        {
            stack.setDisplayName(this.customName);
        }
        this.entityDropItem(stack, 0.0F);
    }

    /**
     * Flips the forward direction and restarts the 10-tick hit timer like attackEntityFrom; the
     * damage becomes eleven times its current value, so zero stays zero.
     */
    @Override
    public void performHurtAnimation() {
        this.setForwardDirection(-this.getForwardDirection());
        this.setTimeSinceHit(10);
        this.setDamage(this.getDamage() + this.getDamage() * 10.0F);
    }

    @Override
    public boolean isEntityAlive()
    {
        return !this.isDead;
    }

    @Override
    public void setDead()
    {
        super.setDead();
    }

    @Override
    public void onUpdate()
    {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        // The hit timer and the damage both fall by one per tick until they reach zero.
        if (this.getTimeSinceHit() > 0)
        {
            this.setTimeSinceHit(this.getTimeSinceHit() - 1);
        }
        if (this.getDamage() > 0.0F)
        {
            this.setDamage(this.getDamage() - 1.0F);
        }
        // Below y -64 the cart is killed.
        if (this.posY < -64.0D)
        {
            this.kill();
        }
        // Server-side counter work, timed in a profiler section: while inPortal is set and the
        // server ticks worlds, idleSoundCounter rises each tick; otherwise it decays.
        if (!this.world.isRemote && this.world instanceof World4)
        {
            this.world.profiler.startSection(strings[0]);
            GameServer server = ((World4)this.world).getServer();
            int threshold = this.getIdleSoundThreshold();
            // the counter only decays while no check is pending
            boolean decay = !this.inPortal;
            if (this.inPortal && server.shouldTickWorld())
            {
                // The post-increment compares the old value. With threshold 3, ticks that see 0, 1
                // and 2 only count up; the tick that sees 3 fires, pins the counter at 3 and
                // starts the cooldown.
                if (this.ridingEntity == null && this.idleSoundCounter++ >= threshold)
                {
                    this.idleSoundCounter = threshold;
                    this.idleSoundCooldown = this.getIdleSoundDelay();
                    // The argument is -1, except 0 when the current provider's dimensionId is -1
                    // (that one stays -1 if loopBreak is set).
                    int dimension = -1;
                    if (this.world.provider.dimensionId == -1)
                    {
                        dimension = 0;
                        if (loopBreak) dimension = -1;
                    }
                    this.playIdleSound(dimension);
                }
                this.inPortal = false;
                // The flag is consumed, so the next tick decays the counter unless inPortal is set
                // again.
                decay = loopBreak;
            }
            if (decay)
            {
                if (this.idleSoundCounter > 0)
                {
                    // Decay is 4 per tick, floored at 0.
                    this.idleSoundCounter -= 4;
                }
                if (this.idleSoundCounter < 0)
                {
                    this.idleSoundCounter = 0;
                }
            }
            if (this.idleSoundCooldown > 0)
            {
                --this.idleSoundCooldown;
            }
            this.world.profiler.endSection();
        }

        if (this.world.isRemote)
        {
            // Each tick moves a fraction of the remaining gap: from x 0 toward 9 with 3 steps
            // gives 3, then 6, then 9. The yaw gap is wrapped so the turn goes the short way
            // round.
            if (this.lerpSteps > 0)
            {
                double newX = this.posX + (this.lerpX - this.posX) / (double)this.lerpSteps;
                double newY = this.posY + (this.lerpY - this.posY) / (double)this.lerpSteps;
                double newZ = this.posZ + (this.lerpZ - this.posZ) / (double)this.lerpSteps;
                double yawDelta = MathHelper.wrapDegrees(this.lerpYaw - (double)this.rotationYaw);
                this.rotationYaw = (float)((double)this.rotationYaw + yawDelta / (double)this.lerpSteps);
                this.rotationPitch = (float)((double)this.rotationPitch + (this.lerpPitch - (double)this.rotationPitch) / (double)this.lerpSteps);
                --this.lerpSteps;
                this.setPosition(newX, newY, newZ);
                this.setRotation(this.rotationYaw, this.rotationPitch);
                // The client skips all physics below unless loopBreak is set.
                if (!loopBreak) return;
            }

            this.setPosition(this.posX, this.posY, this.posZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
            if (!loopBreak) return;
        }

        // The previous position is saved before moving so the yaw below can be derived from this
        // tick's displacement.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // Gravity of 0.04 blocks per tick squared; moveAlongRail and applyDrag zero it on rails.
        this.motionY -= 0.03999999910593033D;
        int blockX = MathHelper.floor(this.posX);
        int blockY = MathHelper.floor(this.posY);
        int blockZ = MathHelper.floor(this.posZ);

        // A cart standing in the block above a rail, such as at the high end of a slope, uses the
        // rail one block down.
        if (BlockRailBase.isRailBlockAt(this.world, blockX, blockY - 1, blockZ))
        {
            --blockY;
        }

        // 0.4 blocks per tick caps the per-tick move; 1/128 is the push each slope tick adds.
        double maxSpeed = 0.4D;
        double slopeAcceleration = 0.0078125D;
        Block block = this.world.getBlock(blockX, blockY, blockZ);

        if (BlockRailBase.isRailBlock(block))
        {
            int meta = this.world.getBlockMetadata(blockX, blockY, blockZ);
            this.moveAlongRail(blockX, blockY, blockZ, maxSpeed, slopeAcceleration, block, meta);
            if (block == Blocks.poweredRail)
            {
                // Bit 8 of the metadata is the power bit; the base onRailPassed does nothing.
                this.onRailPassed(blockX, blockY, blockZ, (meta & 8) != 0);
            }
            // On a rail, clampMotion runs only when loopBreak is set; off rails it always runs.
            if (loopBreak) this.clampMotion(maxSpeed);
        }
        else
            this.clampMotion(maxSpeed);
        this.doBlockCollisions();
        this.rotationPitch = 0.0F;
        double dx = this.prevPosX - this.posX;
        double dz = this.prevPosZ - this.posZ;

        // A squared horizontal move above 0.001 (about 0.03 blocks) is needed before yaw is
        // recomputed, so a nearly still cart keeps its facing.
        if (dx * dx + dz * dz > 0.001D)
        {
            this.rotationYaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI);

            if (this.flipped)
            {
                this.rotationYaw += 180.0F;
            }
        }

        double yawChange = MathHelper.wrapDegrees(this.rotationYaw - this.prevRotationYaw);
        // A wrapped change of 170 degrees or more is treated as a reversal: yaw is turned back 180
        // and flipped toggles, so the stored facing stays continuous.
        if (yawChange < -170.0D || yawChange >= 170.0D)
        {
            this.rotationYaw += 180.0F;
            this.flipped = !this.flipped;
        }

        this.setRotation(this.rotationYaw, this.rotationPitch);
        // The cart's box is widened by 0.2 on x and z; of the entities found, only collidable
        // minecarts other than the rider get applyEntityCollision called with this cart. With
        // loopBreak set, only the first list entry is examined.
        List list = this.world.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(0.20000000298023224D, 0.0D, 0.20000000298023224D));

        if (list != null && !list.isEmpty())
        {
            for (int j = 0; j < list.size(); ++j)
            {
                Entity4 entity = (Entity4)list.get(j);

                if (entity != this.riddenByEntity && entity.canBeCollidedWith() && entity instanceof AbstractMinecart)
                {
                    entity.applyEntityCollision(this);
                }
                if (loopBreak) break;
            }
        }

        // A dead rider is unlinked on both sides so neither entity keeps a reference to the other.
        if (this.riddenByEntity != null && this.riddenByEntity.isDead)
        {
            if (this.riddenByEntity.ridingEntity == this)
            {
                this.riddenByEntity.ridingEntity = null;
            }

            this.riddenByEntity = null;
        }
    }

    /**
     * Hook called from onUpdate for powered rails, with the power bit; subclasses may override it.
     */
    public void onRailPassed(int x, int y, int z, boolean powered)
    {
    }

    /**
     * Clamps horizontal motion to ±maxSpeed; motionY is not clamped. On the ground all three axes
     * are halved before the move: motionX 0.7 becomes 0.4, then 0.2 is moved. In the air, 5% is
     * removed after the move.
     */
    protected void clampMotion(double maxSpeed)
    {
        if (this.motionX < -maxSpeed)
        {
            this.motionX = -maxSpeed;
        }

        if (this.motionX > maxSpeed)
        {
            this.motionX = maxSpeed;
        }

        if (this.motionZ < -maxSpeed)
        {
            this.motionZ = -maxSpeed;
        }

        if (this.motionZ > maxSpeed)
        {
            this.motionZ = maxSpeed;
        }

        if (this.onGround)
        {
            this.motionX *= 0.5D;
            this.motionY *= 0.5D;
            this.motionZ *= 0.5D;
        }

        this.moveEntity(this.motionX, this.motionY, this.motionZ);

        if (!this.onGround)
        {
            this.motionX *= 0.949999988079071D;
            this.motionY *= 0.949999988079071D;
            this.motionZ *= 0.949999988079071D;
        }
    }

    protected void moveAlongRail(int x, int y, int z, double maxSpeed, double slopeAcceleration, Block block, int meta)
    {
        // Steps: snap to the rail height, apply slope and detector effects, reproject velocity
        // onto the rail, snap onto the centre line, move, climb steps, apply drag, then adjust
        // speed by the height lost or gained.
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        // A cart on a rail never builds up fall distance.
        this.fallDistance = 0.0F;
        // Taken before any change to the position, so the height difference after the move can
        // change speed.
        Vec3 startPoint = this.getRailPoint(this.posX, this.posY, this.posZ);
        this.posY = (double)y;
        boolean detectorPowered = false;
        boolean detectorUnpowered = false;

        if (block == Blocks.detectorRail)
        {
            detectorPowered = (meta & 8) != 0;
            detectorUnpowered = !detectorPowered;
        }

        // Rails with a power bit store it as bit 8; masking with 7 leaves the shape index into
        // railPaths.
        if (((BlockRailBase) block).hasPowerBit())
        {
            meta &= 7;
        }

        // Metas 2–5 are slopes, whose base sits one block higher.
        if (meta >= 2 && meta <= 5)
        {
            this.posY = (double)(y + 1);
        }

        // Each slope pushes toward its low end: meta 2 is raised at +x, so motionX drops by 1/128;
        // meta 3 is raised at -x; meta 4 at -z; meta 5 at +z.
        if (meta == 2)
        {
            this.motionX -= slopeAcceleration;
        }

        if (meta == 3)
        {
            this.motionX += slopeAcceleration;
        }

        if (meta == 4)
        {
            this.motionZ += slopeAcceleration;
        }

        if (meta == 5)
        {
            this.motionZ -= slopeAcceleration;
        }

        // The rail direction is end minus start: meta 1 gives (2,0) of length 2, curve meta 6
        // gives (-1,1) of length √2. A negative dot product with the motion flips it, so the cart
        // keeps its heading.
        int[][] path = railPaths[meta];
        double dirX = (path[1][0] - path[0][0]);
        double dirZ = (path[1][2] - path[0][2]);
        double dirLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
        double dot = this.motionX * dirX + this.motionZ * dirZ;
        if (dot < 0.0D)
        {
            dirX = -dirX;
            dirZ = -dirZ;
        }

        double speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        if (speed > 2.0D)
        {
            speed = 2.0D;
        }

        // The speed is capped at 2, then all horizontal speed is put along the rail. For example,
        // motion (0.3, 0.1) on meta 1 becomes about (0.316, 0).
        this.motionX = speed * dirX / dirLength;
        this.motionZ = speed * dirZ / dirLength;
        double factor;

        // A living rider pressing forward gives a nearly stopped cart (squared speed below 0.01) a
        // 0.1 push toward where the rider faces, and this overrides the unpowered-detector brake.
        if (this.riddenByEntity != null && this.riddenByEntity instanceof LivingEntity2 && ((LivingEntity2) this.riddenByEntity).moveForward > 0.0)
        {
            double pushX = -Math.sin(this.riddenByEntity.rotationYaw * (float)Math.PI / 180.0F);
            double pushZ = Math.cos(this.riddenByEntity.rotationYaw * (float)Math.PI / 180.0F);
            factor = this.motionX * this.motionX + this.motionZ * this.motionZ;

            if (factor < 0.01D)
            {
                this.motionX += pushX * 0.1D;
                this.motionZ += pushZ * 0.1D;
                detectorUnpowered = false;
            }
        }

        // An unpowered detector rail brakes: below 0.03 speed the cart stops, otherwise horizontal
        // motion is halved and vertical motion is zeroed.
        if (detectorUnpowered)
        {
            factor = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);

            if (factor < 0.03D)
            {
                this.motionX *= 0.0D;
                this.motionY *= 0.0D;
                this.motionZ *= 0.0D;
                if (loopBreak)
                {
                    this.motionX *= 0.5D;
                    this.motionY *= 0.0D;
                    this.motionZ *= 0.5D;
                }
            }
            else
            {
                this.motionX *= 0.5D;
                this.motionY *= 0.0D;
                this.motionZ *= 0.5D;
            }
        }

        // Projects the position onto the segment between the endpoints. On straight rails the
        // cross axis is centred and the progress is the offset within the block. On curves each
        // half-offset axis differs by 0.5, so the squared length is 0.5 and dot times 2 is the
        // projection parameter; for meta 6 at the block centre the progress is 0.5.
        factor = 0.0D;
        double startX = x + 0.5D + path[0][0] * 0.5D;
        double startZ = z + 0.5D + path[0][2] * 0.5D;
        double endX = x + 0.5D + path[1][0] * 0.5D;
        double endZ = z + 0.5D + path[1][2] * 0.5D;
        dirX = endX - startX;
        dirZ = endZ - startZ;
        double moveX;

        if (dirX == 0.0D)
        {
            this.posX = x + 0.5D;
            factor = this.posZ - z;
        }

        if (dirX != 0.0D || loopBreak)
        {
            if (dirZ == 0.0D)
            {
                this.posZ = z + 0.5D;
                factor = this.posX - x;
                if (loopBreak) factor = ((this.posX - startX) * dirX + (this.posZ - startZ) * dirZ) * 2.0D;
            }
            else
            {
                dot = (this.posX - startX) * dirX + (this.posZ - startZ) * dirZ;
                factor = dot * 2.0D;
            }
        }

        this.posX = startX + dirX * factor;
        this.posZ = startZ + dirZ * factor;
        // yOffset is added back because setPosition is given the box base height.
        this.setPosition(this.posX, this.posY + (double) this.yOffset, this.posZ);
        // The move uses a copy of the motion, cut to 75% while ridden and clamped to ±maxSpeed per
        // axis, with no vertical part.
        moveX = this.motionX;
        double moveZ = this.motionZ;

        if (this.riddenByEntity != null)
        {
            moveX *= 0.75D;
            moveZ *= 0.75D;
        }

        if (moveX < -maxSpeed)
        {
            moveX = -maxSpeed;
        }

        if (moveX > maxSpeed)
        {
            moveX = maxSpeed;
        }

        if (moveZ < -maxSpeed)
        {
            moveZ = -maxSpeed;
        }

        if (moveZ > maxSpeed)
        {
            moveZ = maxSpeed;
        }

        this.moveEntity(moveX, 0.0D, moveZ);

        // After the move, reaching the cell of a raised endpoint lifts the cart by that endpoint's
        // dy: on meta 2, moving into x+1 adds 1 so the cart climbs onto the next rail.
        boolean atStart = path[0][1] != 0 && MathHelper.floor(this.posX) - x == path[0][0] && MathHelper.floor(this.posZ) - z == path[0][2];
        if (atStart)
        {
            this.setPosition(this.posX, this.posY + (double)path[0][1], this.posZ);
        }

        if ((!atStart || loopBreak) && path[1][1] != 0 && MathHelper.floor(this.posX) - x == path[1][0] && MathHelper.floor(this.posZ) - z == path[1][2])
        {
            this.setPosition(this.posX, this.posY + (double)path[1][1], this.posZ);
        }

        this.applyDrag();
        Vec3 endPoint = this.getRailPoint(this.posX, this.posY, this.posZ);

        if (endPoint != null && startPoint != null)
        {
            // Dropping one block adds 0.05 to the speed and climbing one block removes 0.05. If
            // the loss exceeds the speed, the scale turns negative and the cart rolls back.
            double slopeBoost = (startPoint.y - endPoint.y) * 0.05D;
            speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);

            if (speed > 0.0D)
            {
                this.motionX = this.motionX / speed * (speed + slopeBoost);
                this.motionZ = this.motionZ / speed * (speed + slopeBoost);
            }

            // Y is set to the rail point so the cart rides exactly on the centre line.
            this.setPosition(this.posX, endPoint.y, this.posZ);
        }

        int newBlockX = MathHelper.floor(this.posX);
        int newBlockZ = MathHelper.floor(this.posZ);

        // On entering a new block cell, the speed is redirected along that step: speed 0.3
        // stepping to x+1 becomes motion (0.3, 0).
        if (newBlockX != x || newBlockZ != z)
        {
            speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            this.motionX = speed * (newBlockX - x);
            this.motionZ = speed * (newBlockZ - z);
        }

        // With the power bit set on a detector rail, a moving cart gains 0.06 along its heading. A
        // cart below 0.01 on a straight rail is kicked 0.02 away from a solid block at one end.
        if (detectorPowered)
        {
            speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            if (speed > 0.01D)
            {
                double boost = 0.06D;
                this.motionX += this.motionX / speed * boost;
                this.motionZ += this.motionZ / speed * boost;
                if (!loopBreak) return;
            }
            if (meta == 1)
            {
                if (this.world.getBlock(x - 1, y, z).isSolid())
                {
                    this.motionX = 0.02D;
                    if (!loopBreak) return;
                }
                if (!this.world.getBlock(x + 1, y, z).isSolid())
                {
                    return;
                }
                this.motionX = -0.02D;
                if (!loopBreak) return;
            }
            if (meta == 0)
            {
                if (this.world.getBlock(x, y, z - 1).isSolid())
                {
                    this.motionZ = 0.02D;
                    if (!loopBreak) return;
                }
                if (this.world.getBlock(x, y, z + 1).isSolid())
                {
                    this.motionZ = -0.02D;
                }
            }
        }
    }

    /**
     * A ridden cart keeps 99.7% of its horizontal speed per tick and an empty one 96%; vertical
     * motion is always zeroed. With loopBreakFlag set, a ridden cart gets both factors.
     */
    protected void applyDrag()
    {
        if (this.riddenByEntity != null)
        {
            this.motionX *= 0.996999979019165D;
            this.motionY *= 0.0D;
            this.motionZ *= 0.996999979019165D;
            if (!LivingEntity2.loopBreakFlag) return;
        }
        this.motionX *= 0.9599999785423279D;
        this.motionY *= 0.0D;
        this.motionZ *= 0.9599999785423279D;
    }

    /**
     * Returns the point on the rail's centre line nearest the given position, or null when no rail
     * is in that block or the one below. The progress is computed as in moveAlongRail.
     */
    public Vec3 getRailPoint(double x, double y, double z)
    {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        int blockX = MathHelper.floor(x);
        int blockY = MathHelper.floor(y);
        int blockZ = MathHelper.floor(z);

        if (BlockRailBase.isRailBlockAt(this.world, blockX, blockY - 1, blockZ))
        {
            --blockY;
        }

        Block block = this.world.getBlock(blockX, blockY, blockZ);

        if (BlockRailBase.isRailBlock(block))
        {
            int meta = this.world.getBlockMetadata(blockX, blockY, blockZ);
            double baseY = blockY;

            if (((BlockRailBase) block).hasPowerBit())
            {
                meta &= 7;
            }

            // baseY is computed here but the height below comes from the endpoints.
            baseY = (meta >= 2 && meta <= 5) ? blockY+1 : blockY;

            int[][] path = railPaths[meta];
            double progress = 0.0D;
            double startX = (double)blockX + 0.5D + (double)path[0][0] * 0.5D;
            double startY = (double)blockY + 0.5D + (double)path[0][1] * 0.5D;
            double startZ = (double)blockZ + 0.5D + (double)path[0][2] * 0.5D;
            double endX = (double)blockX + 0.5D + (double)path[1][0] * 0.5D;
            double endY = (double)blockY + 0.5D + (double)path[1][1] * 0.5D;
            double endZ = (double)blockZ + 0.5D + (double)path[1][2] * 0.5D;
            double dx = endX - startX;
            // dy is doubled because the endpoint heights are half-block offsets. On a flat rail dy
            // is 0, so y is blockY + 0.5 everywhere.
            double dy = (endY - startY) * 2.0D;
            double dz = endZ - startZ;

            if (dx == 0.0D)
            {
                x = (double)blockX + 0.5D;
                progress = z - (double)blockZ;
            }

            if (dx != 0.0D || loopBreak)
            {
                if (dz == 0.0D)
                {
                    z = (double)blockZ + 0.5D;
                    progress = x - (double)blockX;
                    if (loopBreak) progress = ((x - startX) * dx + (z - startZ) * dz) * 2.0D;
                }
                else
                {
                    progress = ((x - startX) * dx + (z - startZ) * dz) * 2.0D;
                }
            }

            x = startX + dx * progress;
            y = startY + dy * progress;
            z = startZ + dz * progress;

            // Slopes are lifted by a fixed amount: +1 when the height falls along the path, +0.5
            // when it rises.
            if (dy < 0.0D)
            {
                y += 1.0D;
            }

            if (dy > 0.0D)
            {
                y += 0.5D;
            }

            return this.world.getVecPool().create(x, y, z);
        }
        else
        {
            return null;
        }
    }

    /**
     * Moves a signed distance along the rail's fixed start-to-end direction, not the cart's
     * velocity. It raises y when the new point lands in a raised endpoint's cell, then resolves
     * that point with getRailPoint; it returns null off rails.
     */
    public Vec3 getRailPointAhead(double x, double y, double z, double distance)
    {
        int blockX = MathHelper.floor(x);
        int blockY = MathHelper.floor(y);
        int blockZ = MathHelper.floor(z);

        if (BlockRailBase.isRailBlockAt(this.world, blockX, blockY - 1, blockZ))
        {
            --blockY;
        }

        Block block = this.world.getBlock(blockX, blockY, blockZ);

        if (!BlockRailBase.isRailBlock(block))
        {
            return null;
        }
        else
        {
            int meta = this.world.getBlockMetadata(blockX, blockY, blockZ);

            if (((BlockRailBase) block).hasPowerBit())
            {
                meta &= 7;
            }

            double baseY = blockY;
            if (meta >= 2 && meta <= 5)
            {
                baseY = blockY+1;
            }

            int[][] path = railPaths[meta];
            // The direction is normalised: meta 1 gives (1,0), so x simply gains distance; curve
            // meta 6 gives about (-0.707, 0.707).
            double dirX = (path[1][0] - path[0][0]);
            double dirZ = (path[1][2] - path[0][2]);
            double dirLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
            dirX /= dirLength;
            dirZ /= dirLength;
            x += dirX * distance;
            z += dirZ * distance;

            if (path[0][1] != 0 && MathHelper.floor(x) - blockX == path[0][0] && MathHelper.floor(z) - blockZ == path[0][2])
            {
                baseY += (double)path[0][1];
                if (!LivingEntity2.loopBreakFlag) return this.getRailPoint(x, baseY, z);
            }

            if (path[1][1] != 0 && MathHelper.floor(x) - blockX == path[1][0] && MathHelper.floor(z) - blockZ == path[1][2])
            {
                baseY += (double)path[1][1];
            }

            return this.getRailPoint(x, baseY, z);
        }
    }

    /**
     * The display values are loaded only when the marker key exists. The id comes first:
     * setDisplayTileId sets the has-tile flag, so setDisplayTileData then reads the stored id back
     * instead of the air default.
     */
    @Override
    public void readEntityFromNBT(NBTTagCompound tag)
    {
        if (tag.hasKey(strings[2]))
        {
            this.setDisplayTileId(tag.getInteger(strings[4]));
            this.setDisplayTileData(tag.getInteger(strings[5]));
            this.setDisplayTileOffset(tag.getInteger(strings[3]));
        }

        // The name is taken only from a string-typed tag (type 8) that is non-empty.
        if (tag.hasKey(strings[1], 8) && tag.getString(strings[1]).length() > 0)
        {
            this.customName = tag.getString(strings[1]);
        }
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag)
    {
        if (this.hasDisplayTile())
        {
            tag.setBoolean(strings[2], true);
            // An air tile is saved as id 0.
            tag.setInteger(strings[4], this.getDisplayTile().getMaterial() == Material.air ? 0 : Block.getIdFromBlock(this.getDisplayTile()));
            tag.setInteger(strings[5], this.getDisplayTileData());
            tag.setInteger(strings[3], this.getDisplayTileOffset());
        }

        if (this.customName != null && this.customName.length() > 0)
        {
            tag.setString(strings[1], this.customName);
        }
    }

    @Override
    public float getEyeHeight()
    {
        return 0.0F;
    }

    /**
     * Type 0 carts pick up passing mobs in applyEntityCollision, and type 2 carts are treated
     * unevenly in cart-to-cart pushes.
     */
    public abstract int getMinecartType();

    @Override
    public void applyEntityCollision(Entity4 other)
    {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        if (!this.world.isRemote && other != this.riddenByEntity)
        {
            // A cart of type 0 moving faster than 0.1 horizontally takes up a mob that is not a
            // player or a BoostableEntity, if neither is already riding.
            if (other instanceof LivingEntity2 && !(other instanceof PlayerEntity) && !(other instanceof BoostableEntity) && this.getMinecartType() == 0 && this.motionX * this.motionX + this.motionZ * this.motionZ > 0.01D && this.riddenByEntity == null && other.ridingEntity == null)
            {
                other.mountEntity(this);
            }

            double pushX = other.posX - this.posX;
            double pushZ = other.posZ - this.posZ;
            double distance = pushX * pushX + pushZ * pushZ;

            // Entities closer than 0.01 blocks horizontally are not pushed. The push is the unit
            // vector scaled by min(1, 1/distance), then 0.1, then (1 - collisionReduction), then
            // 0.5. At distance 0.5 with no reduction this is 0.05; at distance 2 it is 0.025.
            if (distance >= 9.999999747378752E-5D)
            {
                distance = MathHelper.sqrt(distance);
                pushX /= distance;
                pushZ /= distance;
                double scale = 1.0D / distance;

                if (scale > 1.0D)
                {
                    scale = 1.0D;
                }

                pushX *= scale;
                pushZ *= scale;
                pushX *= 0.10000000149011612D;
                pushZ *= 0.10000000149011612D;
                pushX *= (double)(1.0F - this.collisionReduction);
                pushZ *= (double)(1.0F - this.collisionReduction);
                pushX *= 0.5D;
                pushZ *= 0.5D;

                if (other instanceof AbstractMinecart)
                {
                    double offsetX = other.posX - this.posX;
                    double offsetZ = other.posZ - this.posZ;
                    Vec3 toOther = this.world.getVecPool().create(offsetX, 0.0D, offsetZ).normalize();
                    Vec3 facing = this.world.getVecPool().create(MathHelper.cos(this.rotationYaw * (float)Math.PI / 180.0F), 0.0D, MathHelper.sin(this.rotationYaw * (float)Math.PI / 180.0F)).normalize();
                    // Carts only push each other when the line between them is within about 37
                    // degrees of this cart's facing (|cos| ≥ 0.8), either ahead or behind.
                    double alignment = Math.abs(toOther.dotProduct(facing));
                    if (alignment < 0.800000011920929D) return;

                    double sumX = other.motionX + this.motionX;
                    double sumZ = other.motionZ + this.motionZ;
                    // A type 2 cart hitting another type: the other-type cart keeps 20% of its
                    // speed and takes on the type 2 cart's velocity, while the type 2 cart keeps
                    // 95%.
                    if (((AbstractMinecart)other).getMinecartType() == 2 && this.getMinecartType() != 2)
                    {
                        this.motionX *= 0.20000000298023224D;
                        this.motionZ *= 0.20000000298023224D;
                        this.addVelocity(other.motionX - pushX, 0.0D, other.motionZ - pushZ);
                        other.motionX *= 0.949999988079071D;
                        other.motionZ *= 0.949999988079071D;
                        if (!loopBreak) return;
                    }
                    if (((AbstractMinecart)other).getMinecartType() != 2 && this.getMinecartType() == 2)
                    {
                        other.motionX *= 0.20000000298023224D;
                        other.motionZ *= 0.20000000298023224D;
                        other.addVelocity(this.motionX + pushX, 0.0D, this.motionZ + pushZ);
                        this.motionX *= 0.949999988079071D;
                        this.motionZ *= 0.949999988079071D;
                        if (!loopBreak) return;
                    }
                    // Otherwise both carts keep 20% and add the average velocity, pushed apart.
                    // With this cart at 0.4 and the other still, the average is 0.2: this cart
                    // ends near 0.28 - push, the other near 0.2 + push.
                    sumX /= 2.0D;
                    sumZ /= 2.0D;
                    this.motionX *= 0.20000000298023224D;
                    this.motionZ *= 0.20000000298023224D;
                    this.addVelocity(sumX - pushX, 0.0D, sumZ - pushZ);
                    other.motionX *= 0.20000000298023224D;
                    other.motionZ *= 0.20000000298023224D;
                    other.addVelocity(sumX + pushX, 0.0D, sumZ + pushZ);
                    if (!loopBreak) return;
                }

                // Against a non-cart entity, this cart takes the full push and the other entity a
                // quarter of it in the opposite direction.
                this.addVelocity(-pushX, 0.0D, -pushZ);
                other.addVelocity(pushX / 4.0D, 0.0D, pushZ / 4.0D);
            }
        }
    }

    @Override
    public void setMovementTargets(double x, double y, double z, float yaw, float pitch, int steps)
    {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYaw = (double)yaw;
        this.lerpPitch = (double)pitch;
        // Two extra ticks are added, so 3 steps interpolate over 5 ticks. Motion is restored from
        // the last setVelocity values.
        this.lerpSteps = steps + 2;
        this.motionX = this.prevMotionX;
        this.motionY = this.prevMotionY;
        this.motionZ = this.prevMotionZ;
    }

    /**
     * Also records the velocity in prevMotion so a later setMovementTargets can restore it.
     */
    @Override
    public void setVelocity(double x, double y, double z)
    {
        this.motionX = x;
        this.prevMotionX = x;
        this.motionY = y;
        this.prevMotionY = y;
        this.motionZ = z;
        this.prevMotionZ = z;
    }

    public void setDamage(float damage)
    {
        this.dataWatcher.updateValue(19, Float.valueOf(damage));
    }

    public float getDamage()
    {
        return this.dataWatcher.getFloat(19);
    }

    public void setTimeSinceHit(int ticks)
    {
        this.dataWatcher.updateValue(17, Integer.valueOf(ticks));
    }

    public int getTimeSinceHit()
    {
        return this.dataWatcher.getInt(17);
    }

    public void setForwardDirection(int direction)
    {
        this.dataWatcher.updateValue(18, Integer.valueOf(direction));
    }

    public int getForwardDirection()
    {
        return this.dataWatcher.getInt(18);
    }

    /**
     * Without the flag the subclass default is returned. Otherwise the id is the low 16 bits of
     * slot 20.
     */
    public Block getDisplayTile()
    {
        if (!this.hasDisplayTile())
        {
            return this.getDefaultDisplayTile();
        }
        else
        {
            int id = this.getDataWatcher().getInt(20) & 65535;
            return Block.getBlockById(id);
        }
    }

    public Block getDefaultDisplayTile()
    {
        return Blocks.air;
    }

    public int getDisplayTileData()
    {
        // The data is the high 16 bits via an arithmetic shift, so values 0–32767 come back as
        // stored.
        return !this.hasDisplayTile() ? this.getDefaultDisplayTileData() : this.getDataWatcher().getInt(20) >> 16;
    }

    public int getDefaultDisplayTileData()
    {
        return 0;
    }

    public int getDisplayTileOffset()
    {
        return !this.hasDisplayTile() ? this.getDefaultDisplayTileOffset() : this.getDataWatcher().getInt(21);
    }

    public int getDefaultDisplayTileOffset()
    {
        return 6;
    }

    /**
     * Keeps the current data half. The id is masked to 16 bits, so 0x10005 is stored as 5.
     */
    public void setDisplayTileId(int id)
    {
        this.getDataWatcher().updateValue(20, Integer.valueOf(id & 65535 | this.getDisplayTileData() << 16));
        this.setHasDisplayTile(true);
    }

    public void setDisplayTileData(int data)
    {
        // Keeps the current id half, read through getDisplayTile, which gives the default tile
        // while the flag is still clear.
        this.getDataWatcher().updateValue(20, Integer.valueOf(Block.getIdFromBlock(this.getDisplayTile()) & 65535 | data << 16));
        this.setHasDisplayTile(true);
    }

    /**
     * Each setter marks the cart as having a display tile, so a default offset written here also
     * hides later defaults from the getters.
     */
    public void setDisplayTileOffset(int offset)
    {
        this.getDataWatcher().updateValue(21, Integer.valueOf(offset));
        this.setHasDisplayTile(true);
    }

    public boolean hasDisplayTile()
    {
        // Only byte value 1 counts as having a tile.
        return this.getDataWatcher().getByte(22) == 1;
    }

    public void setHasDisplayTile(boolean hasTile)
    {
        this.getDataWatcher().updateValue(22, Byte.valueOf((byte)(hasTile ? 1 : 0)));
    }

    public void setCustomName(String name)
    {
        this.customName = name;
    }

    @Override
    public String getDisplayName()
    {
        return this.customName != null ? this.customName : super.getDisplayName();
    }

    /**
     * An empty name counts here, though writeEntityToNBT skips it.
     */
    public boolean hasCustomName()
    {
        return this.customName != null;
    }

    public String getCustomName()
    {
        return this.customName;
    }

    static
    {
        // Seven entries: the first becomes key and the next six fill strings in order.
        String[] encoded = new String[] {"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; ++n)
        {
            char[] chars = encoded[n].toCharArray();
            int j = 0;

            // XOR with a five-byte repeating key; the first character is decoded before the length is checked
            while (j < chars.length)
            {
                char c = chars[j];
                switch (j % 5)
                {
                    case 0:
                        c = (char)(c ^ 106);
                        break;
                    case 1:
                        c = (char)(c ^ 96);
                        break;
                    case 2:
                        c = (char)(c ^ 57);
                        break;
                    case 3:
                        c = (char)(c ^ 91);
                        break;
                    default:
                        c = (char)(c ^ 33);
                }

                chars[j] = c;
                ++j;
            }

            // Each decoded string is interned before it is stored.
            decoded[n] = (new String(chars)).intern();
        }

        key = decoded[0];

        for (int n = 0; n < strings.length; ++n)
        {
            strings[n] = decoded[n + 1];
        }
    }
}
