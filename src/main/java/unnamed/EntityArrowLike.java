/*
 * Base class for a projectile entity. Each tick it moves by its motion vector and traces that
 * segment against blocks. When the world is not remote it also traces the segment against nearby
 * collidable entities, and it passes the nearest hit to the subclass's onHit. While lodged it
 * stays where it is until the block at its stored position changes, and it is removed after 1200
 * lodged ticks. Motion comes either from the shooter constructor, which aims along the shooter's
 * yaw and pitch, or from shoot and setVelocity. Subclasses can override the getVelocityScale,
 * getPitchOffset and getGravityVelocity hooks. The shooter itself is not saved, only its name, and
 * getShooter uses that name to find the player again.
 */
package unnamed;

import java.util.List;

public abstract class EntityArrowLike extends Entity4 implements IProjectile {
    /**
     * Position and block of the tile the projectile is lodged in. While inGround is set, onUpdate
     * compares the block now at this position with inTile to decide whether the projectile is
     * still stuck.
     */
    private int xTile = -1;
    private int yTile = -1;
    private int zTile = -1;
    private Block inTile;
    protected boolean inGround;
    /**
     * Drops by one each tick while positive. It is saved as a byte and read back masked with 255,
     * so only values 0 to 255 survive a save.
     */
    public int shake;
    /**
     * The live reference is not written to saved data. shooterName is written, and getShooter uses
     * it to restore this field.
     */
    private LivingEntity2 shooter;
    private String shooterName;
    /**
     * Counts ticks spent lodged and triggers removal at exactly 1200.
     */
    private int ticksInGround;
    /**
     * Counts ticks of flight; a value of 5 or more lets the projectile hit its own shooter.
     */
    private int ticksInAir;
    /**
     * Both are filled by the static initializer. encodedLabels supplies the saved-data keys and
     * the water particle name by index.
     */
    private static final String encodedKey;
    private static final String[] encodedLabels;
   
    @Override
    protected void initDataTracker() {
    }
   
    @Override
    public boolean isInRangeToRender(double distance) {
        // The argument is compared with a squared length. At the 0.25 size the average edge gives
        // 0.25 * 4 * 64 = 64, so the limit is 64 * 64 = 4096.
        double edgeLength = this.boundingBox.getAverageEdgeLength() * 4.0D * 64.0D;
        return distance < edgeLength * edgeLength;
    }
   
    public EntityArrowLike(World3 world) {
        super(world);
        this.setSize(0.25F, 0.25F);
    }
   
    public EntityArrowLike(World3 world, LivingEntity2 shooter) {
        super(world);
        this.shooter = shooter;
        this.setSize(0.25F, 0.25F);
        // The projectile starts at the shooter's eye height and takes the shooter's yaw and pitch.
        // It is then moved 0.16 sideways along the yaw and 0.1 down; at yaw 0 that is -0.16 on X.
        this.setPositionAndRotation(shooter.posX, shooter.posY + (double)shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        this.posX -= (double)(MathHelper.cos(this.rotationYaw / 180.0F * (float)Math.PI) * 0.16F);
        this.posY -= 0.10000000149011612D;
        this.posZ -= (double)(MathHelper.sin(this.rotationYaw / 180.0F * (float)Math.PI) * 0.16F);
        this.setPosition(this.posX, this.posY, this.posZ);
        this.fallDistance = 0.0F;
        // Only the direction of this 0.4-scaled vector matters, because shoot normalises it. At
        // yaw 0 and pitch 0 it is (0, 0, 0.4), which becomes (0, 0, 1.5) at the default velocity
        // scale.
        float speed = 0.4F;
        this.motionX = (double)(-MathHelper.sin(this.rotationYaw / 180.0F * (float)Math.PI) * MathHelper.cos(this.rotationPitch / 180.0F * (float)Math.PI) * speed);
        this.motionZ = (double)(MathHelper.cos(this.rotationYaw / 180.0F * (float)Math.PI) * MathHelper.cos(this.rotationPitch / 180.0F * (float)Math.PI) * speed);
        this.motionY = (double)(-MathHelper.sin((this.rotationPitch + this.getPitchOffset()) / 180.0F * (float)Math.PI) * speed);
        this.shoot(this.motionX, this.motionY, this.motionZ, this.getVelocityScale(), 1.0F);
    }
   
    protected float getVelocityScale() {
        return 1.5F;
    }
   
    /**
     * Value in degrees, added to the pitch only in the vertical motion term of the shooter
     * constructor. A negative offset tilts the launch upward without changing the horizontal
     * components.
     */
    protected float getPitchOffset() {
        return 0.0F;
    }
   
    /**
     * Places the projectile with no motion set; a later shoot or setVelocity call gives it a
     * direction.
     */
    public EntityArrowLike(World3 world, double x, double y, double z) {
        super(world);
        this.ticksInGround = 0;
        this.setSize(0.25F, 0.25F);
        this.setPosition(x, y, z);
        this.fallDistance = 0.0F;
    }
   
    @Override
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        float length = MathHelper.sqrt(x * x + y * y + z * z);
        x /= (double)length;
        y /= (double)length;
        z /= (double)length;
        x += this.rand.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
        y += this.rand.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
        z += this.rand.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
        x *= (double)velocity;
        y *= (double)velocity;
        z *= (double)velocity;
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
        float horizontal = MathHelper.sqrt(x * x + z * z);
        // With atan2(x, z), yaw 0 faces +Z, which matches the yaw convention the shooter
        // constructor uses.
        this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(x, z) * 180.0D / Math.PI);
        this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(y, (double)horizontal) * 180.0D / Math.PI);
        this.ticksInGround = 0;
    }
   
    @Override
    public void setVelocity(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
        // Rotation is taken from the new velocity only while both previous angles are still zero,
        // so only the first call orients the projectile. After that, onUpdate recomputes rotation
        // from motion every tick.
        if (this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
            float horizontal = MathHelper.sqrt(x * x + z * z);
            this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(x, z) * 180.0D / Math.PI);
            this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(y, (double)horizontal) * 180.0D / Math.PI);
        }
    }
   
    @Override
    public void onUpdate() {
        // The shared static flag is read once per tick. Wherever it is set, the loops below stop
        // after one pass and some branches also run the code of the other path.
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // The previous position is recorded before the superclass update and before this tick's
        // move.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        super.onUpdate();
        if (this.shake > 0) {
            --this.shake;
        }
        if (this.inGround) {
            // While the lodged block is still there, the method returns before any movement. The
            // == test fires removal once, at tick 1200.
            if (this.world.getBlock(this.xTile, this.yTile, this.zTile) == this.inTile) {
                ++this.ticksInGround;
                if (this.ticksInGround == 1200) {
                    this.setDead();
                }
                return;
            }
            // The lodged block has changed, so the projectile drops free. Each motion component is
            // scaled by a random factor in [0, 0.2) and both tick counters restart.
            this.inGround = false;
            this.motionX *= (double)(this.rand.nextFloat() * 0.2F);
            this.motionY *= (double)(this.rand.nextFloat() * 0.2F);
            this.motionZ *= (double)(this.rand.nextFloat() * 0.2F);
            this.ticksInGround = 0;
            this.ticksInAir = 0;
            if (loopBreakFlag) {
                ++this.ticksInAir;
            }
        } else {
            ++this.ticksInAir;
        }
        Vec3 start = this.world.getVecPool().create(this.posX, this.posY, this.posZ);
        Vec3 end = this.world.getVecPool().create(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        // Traces blocks along the segment from the current position to the position after this
        // tick's motion.
        MovingObjectPosition hit = this.world.rayTraceBlocks(start, end);
        start = this.world.getVecPool().create(this.posX, this.posY, this.posZ);
        end = this.world.getVecPool().create(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        // A block hit shortens the segment to the hit point, so entities beyond that block are not
        // tested.
        if (hit != null) {
            end = this.world.getVecPool().create(hit.hitVec.x, hit.hitVec.y, hit.hitVec.z);
        }
        if (!this.world.isRemote) {
            Entity4 hitEntity = null;
            // Candidates come from the projectile's box stretched along its motion and then grown
            // by 1 on every side.
            List candidates = this.world.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));
            double closestDistance = 0.0D;
            LivingEntity2 owner = this.getShooter();
            for (int index = 0; index < candidates.size(); ++index) {
                Entity4 candidate = (Entity4)candidates.get(index);
                // the shooter itself can only be hit after a few ticks in the air
                if (candidate.canBeCollidedWith() && (candidate != owner || this.ticksInAir >= 5)) {
                    float expansion = 0.3F;
                    // Each candidate's box is grown by 0.3 before the intercept test, so a near
                    // miss still counts.
                    AxisAlignedBB box = candidate.boundingBox.expand((double)expansion, (double)expansion, (double)expansion);
                    MovingObjectPosition intercept = box.calculateIntercept(start, end);
                    if (intercept != null) {
                        double distance = start.distanceTo(intercept.hitVec);
                        // A closestDistance of 0 means no hit yet. Hits at 0.8 and then 0.5 keep
                        // the 0.5 one. A hit at exactly 0 leaves the value at 0, so a later,
                        // farther candidate replaces it.
                        if (distance < closestDistance || closestDistance == 0.0D) {
                            hitEntity = candidate;
                            closestDistance = distance;
                        }
                    }
                }
                if (loopBreakFlag) {
                    break;
                }
            }
            if (hitEntity != null) {
                // An entity hit replaces the block hit, because the shortened segment only reaches
                // entities in front of the block.
                hit = new MovingObjectPosition(hitEntity);
            }
        }
        if (hit != null) {
            // A block hit on Blocks.SPECIAL_BLOCK calls bounceOffBlock instead of onHit; any other
            // hit goes to onHit. Either way, the movement below still runs this tick.
            if (hit.typeOfHit == HitType.BLOCK && this.world.getBlock(hit.blockX, hit.blockY, hit.blockZ) == Blocks.SPECIAL_BLOCK) {
                this.bounceOffBlock();
                if (loopBreakFlag) {
                    this.onHit(hit);
                }
            } else {
                this.onHit(hit);
            }
        }
        // The move happens after hit handling, so any motion that onHit or bounceOffBlock changes
        // applies this tick.
        this.posX += this.motionX;
        this.posY += this.motionY;
        this.posZ += this.motionZ;
        float horizontalSpeed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
        this.rotationPitch = (float)(Math.atan2(this.motionY, (double)horizontalSpeed) * 180.0D / Math.PI);
        // These loops shift the previous angles by 360 until the difference lies in [-180, 180).
        // With a previous yaw of 170 and a new yaw of -170, the difference -340 makes the previous
        // yaw -190, so the difference becomes 20.
        while (this.rotationPitch - this.prevRotationPitch < -180.0F) {
            this.prevRotationPitch -= 360.0F;
            if (loopBreakFlag) {
                break;
            }
        }
        while (this.rotationPitch - this.prevRotationPitch >= 180.0F) {
            this.prevRotationPitch += 360.0F;
            if (loopBreakFlag) {
                break;
            }
        }
        while (this.rotationYaw - this.prevRotationYaw < -180.0F) {
            this.prevRotationYaw -= 360.0F;
            if (loopBreakFlag) {
                break;
            }
        }
        while (this.rotationYaw - this.prevRotationYaw >= 180.0F) {
            this.prevRotationYaw += 360.0F;
            if (loopBreakFlag) {
                break;
            }
        }
        // Rotation moves 20% of the way toward the new heading each tick. In the example above the
        // yaw becomes -190 + 20 * 0.2 = -186.
        this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
        this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
        // Drag is 0.99 in air and 0.8 in water. In water, four particles are also spawned a
        // quarter of a motion step behind the projectile.
        float drag = 0.99F;
        float gravity = this.getGravityVelocity();
        if (this.isInWater()) {
            for (int particle = 0; particle < 4; ++particle) {
                float offset = 0.25F;
                this.world.spawnParticle(encodedLabels[7], this.posX - this.motionX * (double)offset, this.posY - this.motionY * (double)offset, this.posZ - this.motionZ * (double)offset, this.motionX, this.motionY, this.motionZ);
                if (loopBreakFlag) {
                    break;
                }
            }
            drag = 0.8F;
        }
        this.motionX *= (double)drag;
        this.motionY *= (double)drag;
        this.motionZ *= (double)drag;
        // Gravity is subtracted after drag. A vertical motion of 1.0 becomes 0.99 - 0.03 = 0.96,
        // and a vertical motion of 0 becomes -0.03.
        this.motionY -= (double)gravity;
        this.setPosition(this.posX, this.posY, this.posZ);
    }
   
    protected float getGravityVelocity() {
        return 0.03F;
    }
   
    /**
     * Called with a block or an entity hit. Entity hits are only looked for when the world is not
     * remote.
     */
    protected abstract void onHit(MovingObjectPosition hit);
   
    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        // Tile coordinates are saved as shorts. The block id, shake and inGround are saved as
        // bytes, so a block id above 255 loses its high bits.
        tag.setShort(encodedLabels[1], (short)this.xTile);
        tag.setShort(encodedLabels[6], (short)this.yTile);
        tag.setShort(encodedLabels[2], (short)this.zTile);
        tag.setByte(encodedLabels[3], (byte)Block.getIdFromBlock(this.inTile));
        tag.setByte(encodedLabels[5], (byte)this.shake);
        tag.setByte(encodedLabels[4], (byte)(this.inGround ? 1 : 0));
        // If no name is stored and the shooter is a player, the player's display name is captured
        // now. With no name, an empty string is written.
        if ((this.shooterName == null || this.shooterName.length() == 0) && this.shooter != null && this.shooter instanceof PlayerEntity) {
            this.shooterName = shooter.getDisplayName();
        }
        tag.setString(encodedLabels[0], this.shooterName == null ? "" : this.shooterName);
    }
   
    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        this.xTile = tag.getShort(encodedLabels[1]);
        this.yTile = tag.getShort(encodedLabels[6]);
        this.zTile = tag.getShort(encodedLabels[2]);
        // The saved bytes are masked with 255 so they read back as 0 to 255.
        this.inTile = Block.getBlockById(tag.getByte(encodedLabels[3]) & 255);
        this.shake = tag.getByte(encodedLabels[5]) & 255;
        this.inGround = tag.getByte(encodedLabels[4]) == 1;
        this.shooterName = tag.getString(encodedLabels[0]);
        // An empty saved name becomes null, so getShooter skips the lookup.
        if (this.shooterName != null && this.shooterName.length() == 0) {
            this.shooterName = null;
        }
    }
   
    @Override
    public float getShadowSize() {
        return 0.0F;
    }
   
    public LivingEntity2 getShooter() {
        // The player found by name is cached in shooter. If the lookup returns null, the field
        // stays null and the next call tries again.
        return this.shooter == null && this.shooterName != null && this.shooterName.length() > 0 ? this.shooter = this.world.getPlayerByName(this.shooterName) : this.shooter;
    }
   
    // XOR-decodes the string table with a five-step key
    static {
        // The first decoded entry becomes encodedKey. After that, context runs from -1 to 6 and
        // fills values[0] to values[7], stopping after the entry stored while context is 6.
        String[] values = new String[8];
        String key = null;
        int size = 0;
        String array = "";
        int context = 7;
        while (true) {
          char[] words = array.toCharArray();
          int length = words.length;
          int index = 0;
          while (index < length) {
            char tmpC = words[index];
            switch (index % 5) {
            case 0:
              tmpC ^= 0x35;
              break;
            case 1:
              tmpC ^= 0x47;
              break;
            case 2:
              tmpC ^= 0x3c;
              break;
            case 3:
              tmpC ^= 0x25;
              break;
            default:
              tmpC ^= 0x4b;
              break;
            }
            words[index++] = tmpC;
          }
          String decoded = new String(words).intern();
          if (context == 7) {
            key = decoded;
            array = "";
            context = -1;
            continue;
          }
          values[size] = decoded;
          if (context == 6) {
            break;
          }
          size++;
          array = "";
          context++;
        }
        encodedKey = key;
        encodedLabels = values;
      }
      
}
