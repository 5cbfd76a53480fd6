// Stand-in for the host game's entity base class: its position, motion and state; it moves, ticks, saves and reads
// itself and calls the hooks its subclasses override where the game does.
package unnamed;

import java.util.Random;
import java.util.UUID;

public class Entity4 extends Entity {
    public static int counter;
    public int entityId = counter++;
    /**
     * Derived from the entity id here; the host game picks a random UUID for each entity.
     */
    private UUID uniqueId = new UUID(0L, entityId);
    public NBTTagCompound data = new NBTTagCompound();
    public World3 world;
    public World3 worldObj;
    public DataWatcher dataWatcher;
    public Random rand = new Random();
    public Random random = rand;
    public double posX;
    public double posY;
    public double posZ;
    public double prevPosX;
    public double prevPosY;
    public double prevPosZ;
    public double lastTickPosX;
    public double lastTickPosY;
    public double lastTickPosZ;
    public double motionX;
    public double motionY;
    public double motionZ;
    public float rotationYaw;
    public float rotationPitch;
    public float prevRotationYaw;
    public float prevRotationPitch;
    public AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    public float width = 0.6F;
    public float height = 1.8F;
    public float stepHeight;
    public float ySize;
    public float yOffset;
    public float fallDistance;
    public boolean isDead;
    public boolean isAirBorne;
    public boolean isCollidedHorizontally;
    public boolean velocityChanged;
    public boolean blocksSpawning;
    public boolean isImmuneToFire;
    public double renderDistanceWeight = 1.0D;
    public int ticksExisted;
    public int hurtResistantTime;
    public int fire;
    public int air = 300;
    public boolean inWater;
    public boolean sprinting;
    public boolean sneaking;
    public boolean invisible;
    public Entity4 ridingEntity;
    public Entity4 riddenByEntity;
    public int dimension;
    public boolean forceSpawn;
    public boolean inPortal;
    public int idleSoundCounter;
    public int idleSoundCooldown;
    public float collisionReduction;

    public Entity4() {
    }

    public Entity4(World3 world) {
        this.world = world;
        this.worldObj = world;
        this.dataWatcher = new DataWatcher(this);
        this.setPosition(0.0D, 0.0D, 0.0D);
        this.initDataTracker();
    }

    protected void initDataTracker() {
    }

    public void writeEntityToNBT(NBTTagCompound tag) {
    }

    public void readEntityFromNBT(NBTTagCompound tag) {
    }

    public int getEntityId() {
        return this.entityId;
    }

    public UUID getUniqueID() {
        return this.uniqueId;
    }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        float half = this.width / 2.0F;
        // The box ignores yOffset and drops by ySize here; in the host game the bottom sits at y
        // minus yOffset plus ySize.
        this.boundingBox.setBounds(x - half, y - this.ySize, z - half, x + half, y - this.ySize + this.height, z + half);
    }

    public void setRotation(float yaw, float pitch) {
        this.rotationYaw = yaw;
        this.rotationPitch = pitch;
    }

    public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
        this.setRotation(yaw, pitch);
        this.setPosition(x, y, z);
    }

    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        this.setLocationAndAngles(x, y, z, yaw, pitch);
    }

    // Moves by the offset as far as the world's collision boxes let it, up or down first, then along x and z; where a
    // box stops it the motion on that axis ends, and a box that stops it going down puts it on the ground.
    public void moveEntity(double x, double y, double z) {
        if (this.noClip) {
            this.setPosition(this.posX + x, this.posY + y, this.posZ + z);
            return;
        }

        // Unlike the host game's, this never steps up by stepHeight, holds a sneaking player at
        // edges, adds to fallDistance or touches the blocks it passes.
        java.util.List boxes = this.world.getCollidingBoundingBoxes(this.boundingBox.addCoord(x, y, z));
        AxisAlignedBB box = this.boundingBox;
        double movedY = clip(boxes, box, 1, y);
        box = box.offset(0.0D, movedY, 0.0D);
        double movedX = clip(boxes, box, 0, x);
        box = box.offset(movedX, 0.0D, 0.0D);
        double movedZ = clip(boxes, box, 2, z);
        box = box.offset(0.0D, 0.0D, movedZ);

        this.boundingBox = box;
        this.posX = (box.minX + box.maxX) / 2.0D;
        this.posY = box.minY + this.ySize;
        this.posZ = (box.minZ + box.maxZ) / 2.0D;
        this.isCollidedHorizontally = movedX != x || movedZ != z;
        this.isCollidedVertically = movedY != y;
        this.onGround = movedY != y && y < 0.0D;
        this.motionX = movedX != x ? 0.0D : this.motionX;
        this.motionY = movedY != y ? 0.0D : this.motionY;
        this.motionZ = movedZ != z ? 0.0D : this.motionZ;
    }

    // How far the box goes along the axis (0 x, 1 y, 2 z) before it meets one of the boxes in its way.
    private static double clip(java.util.List boxes, AxisAlignedBB box, int axis, double offset) {
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};

        for (Object each : boxes) {
            AxisAlignedBB other = (AxisAlignedBB) each;
            double[] otherMin = {other.minX, other.minY, other.minZ};
            double[] otherMax = {other.maxX, other.maxY, other.maxZ};
            boolean across = true;

            for (int a = 0; a < 3; ++a) {
                across &= a == axis || otherMax[a] > min[a] && otherMin[a] < max[a];
            }

            if (across && offset > 0.0D && otherMin[axis] >= max[axis]) {
                offset = Math.min(offset, otherMin[axis] - max[axis]);
            } else if (across && offset < 0.0D && otherMax[axis] <= min[axis]) {
                offset = Math.max(offset, otherMax[axis] - min[axis]);
            }
        }

        return offset;
    }

    // Adds the input to the motion at the given speed: forward along the way it faces (as its jump does), strafe across
    // it; an input longer than one is cut to one.
    public void moveFlying(float strafe, float forward, float speed) {
        double length = Math.sqrt(strafe * strafe + forward * forward);

        if (length > 0.0D) {
            double scale = speed / Math.max(length, 1.0D);
            double yaw = Math.toRadians(this.rotationYaw);
            this.motionX += (strafe * Math.cos(yaw) - forward * Math.sin(yaw)) * scale;
            this.motionZ += (forward * Math.cos(yaw) + strafe * Math.sin(yaw)) * scale;
        }
    }

    public void onUpdate() {
        // Only the previous position and the tick count change; unlike the host game, fire never
        // burns down and water and portals are not checked.
        this.updateLiving();
    }

    public void updateLiving() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        this.prevRotationYaw = this.rotationYaw;
        this.prevRotationPitch = this.rotationPitch;
        ++this.ticksExisted;
    }

    public boolean attackEntityFrom(DamageSource source, float amount) {
        return false;
    }

    public boolean isEntityInvulnerable() {
        return false;
    }

    protected void setBeenAttacked() {
        this.velocityChanged = true;
    }

    public void setDead() {
        this.isDead = true;
    }

    protected void kill() {
        this.setDead();
    }

    public boolean isEntityAlive() {
        return !this.isDead;
    }

    protected void handleFall(double y, boolean onGround) {
    }

    protected void causeFallDamage(float distance) {
    }

    public void performHurtAnimation() {
    }

    public void handleHealthUpdate(byte state) {
    }

    public void resetMovementState() {
    }

    public void setMovementTargets(double x, double y, double z, float yaw, float pitch, int steps) {
        this.setPosition(x, y, z);
        this.setRotation(yaw, pitch);
    }

    public Vec3 getLook() {
        // Null here; the host game's returns the direction the entity looks.
        return null;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean canBePushed() {
        return false;
    }

    /**
     * Pushes nothing; the host game's pushes both entities apart.
     */
    public void applyEntityCollision(Entity4 entity) {
    }

    public float getEyeHeight() {
        return 0.0F;
    }

    public float getRotationYawHead() {
        return 0.0F;
    }

    public void setRotationYawHead(float yaw) {
    }

    public void onKillEntity(Entity4 entity) {
    }

    public void playSound(String name, float volume, float pitch) {
    }

    public double getDistanceSq(double x, double y, double z) {
        double dx = this.posX - x;
        double dy = this.posY - y;
        double dz = this.posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getDistanceSqToEntity(Entity4 entity) {
        return this.getDistanceSq(entity.posX, entity.posY, entity.posZ);
    }

    public float getDistanceToEntity(Entity4 entity) {
        return (float) Math.sqrt(this.getDistanceSqToEntity(entity));
    }

    // The mod's name for the distance to the entity.
    public float getEntityBrightness(Entity4 entity) {
        return this.getDistanceToEntity(entity);
    }

    public boolean isInWater() {
        return this.inWater;
    }

    public boolean handleWaterMovement() {
        // Only reads inWater; the host game's works it out from the blocks around the entity and
        // sets it.
        return this.inWater;
    }

    /**
     * This and the liquid and material tests below are always false; the host game's check the
     * blocks around the entity.
     */
    public boolean isInLava() {
        return false;
    }

    public boolean isWet() {
        return this.inWater;
    }

    public boolean isInsideOfMaterial(Material material) {
        return false;
    }

    public boolean isEntityInsideOpaqueBlock() {
        return false;
    }

    public boolean isOffsetPositionInLiquid(double x, double y, double z) {
        return false;
    }

    protected boolean isImmuneToFire() {
        return this.isImmuneToFire;
    }

    public boolean isBurning() {
        return this.fire > 0;
    }

    public void setFire(int seconds) {
        // Overwrites the time, even with a shorter one; the host game's lets fire protection cut
        // it and never shortens it.
        this.fire = seconds * 20;
    }

    // A block the entity is in may call it; the stand-in entity does nothing more.
    public void stepOn() {
    }

    public void extinguish() {
        this.fire = 0;
    }

    public int getAir() {
        return this.air;
    }

    public void setAir(int air) {
        this.air = air;
    }

    public boolean isSprinting() {
        return this.sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSneaking() {
        return this.sneaking;
    }

    public boolean isInvisibleTo(Entity4 viewer) {
        return this.isInvisible();
    }

    public boolean isInvisible() {
        return this.invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isRiding() {
        return this.ridingEntity != null;
    }

    /**
     * The old mount keeps this entity as riddenByEntity after a new mount or null; the host game's
     * clears it.
     */
    public void mountEntity(Entity4 entity) {
        this.ridingEntity = entity;

        if (entity != null) {
            entity.riddenByEntity = this;
        }
    }

    public void updateRidden() {
    }

    // Marks the entity as standing in a portal.
    public void bounceOffBlock() {
        this.inPortal = true;
    }

    public double getMountedYOffset() {
        // Zero here; the host game's gives three quarters of the entity's height.
        return 0.0D;
    }

    public AxisAlignedBB getCollisionBox(Entity4 entity) {
        return null;
    }

    public AxisAlignedBB getBoundingBox() {
        return null;
    }

    public boolean isNotDead() {
        return false;
    }

    // Writes the entity's position, motion and rotation, then what the entity itself writes.
    public void writeToNBT(NBTTagCompound tag) {
        // Flat keys and no fire, air, fall distance or UUID; the host game's saves position,
        // motion and rotation as lists along with those.
        tag.setDouble("X", this.posX);
        tag.setDouble("Y", this.posY);
        tag.setDouble("Z", this.posZ);
        tag.setDouble("MX", this.motionX);
        tag.setDouble("MY", this.motionY);
        tag.setDouble("MZ", this.motionZ);
        tag.setFloat("Yaw", this.rotationYaw);
        tag.setFloat("Pitch", this.rotationPitch);
        this.writeEntityToNBT(tag);
    }

    public void readFromNBT(NBTTagCompound tag) {
        this.motionX = tag.getDouble("MX");
        this.motionY = tag.getDouble("MY");
        this.motionZ = tag.getDouble("MZ");
        this.setLocationAndAngles(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        this.readEntityFromNBT(tag);
    }

    // Writes the entity with the id it has in the entity list; an entity of a class the list doesn't hold writes back
    // the data it was given.
    public boolean saveToTag(NBTTagCompound tag) {
        String id = EntityLoader.getEntityString(this);

        // Saved even when dead; the host game's writes nothing and returns false for an unlisted
        // entity.
        if (id == null) {
            tag.tagMap.putAll(((NBTTagCompound) this.data.copy()).tagMap);
            return true;
        }

        if (this.isDead) {
            return false;
        }

        tag.setString("id", id);
        this.writeToNBT(tag);
        return true;
    }

    public double getYOffset() {
        return this.yOffset;
    }

    public String getDisplayName() {
        String id = EntityLoader.getEntityString(this);
        // The raw list id; the host game's translates it.
        return id != null ? id : "";
    }

    public boolean interact(PlayerEntity player) {
        return false;
    }

    public boolean attackEntityAsMob(Entity4 entity) {
        return false;
    }

    public void onStruckByLightning(TimedHazard bolt) {
    }

    public float getBlockExplosionResistance(Explosion explosion, World3 world, int x, int y, int z, Block block) {
        return block.getExplosionResistance(this);
    }

    public boolean canExplosionDestroyBlock(Explosion explosion, World3 world, int x, int y, int z, Block block, float strength) {
        return true;
    }

    // The stand-in entity tells no block that it stands in it.
    protected void doBlockCollisions() {
    }

    public double getDistance(double x, double y, double z) {
        return Math.sqrt(this.getDistanceSq(x, y, z));
    }

    public void addVelocity(double x, double y, double z) {
        this.motionX += x;
        this.motionY += y;
        this.motionZ += z;
        this.isAirBorne = true;
    }

    public void notifyDataChanged(int id) {
    }

    public void addToPlayerScore(Entity4 entity, int score) {
    }

    public boolean attackEntity(Entity4 attacker) {
        return false;
    }

    public boolean isInvulnerable() {
        return false;
    }

    public boolean isShieldActive() {
        return false;
    }

    public int getMaxFallHeight() {
        return 3;
    }

    public boolean isInRangeToRender(double distanceSq) {
        // Always true; the host game's limits it by box size and renderDistanceWeight.
        return true;
    }

    public void setVelocity(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
    }

    public void onCollideWithPlayer(PlayerEntity player) {
    }

    protected boolean canTriggerWalking() {
        return true;
    }

    public float getShadowSize() {
        return 0.0F;
    }

    protected void playStepSound(int x, int y, int z, Block block) {
    }

    // The entity's name as chat text.
    public CaptureResult getCaptureResult() {
        return new LabelledNode(this.getDisplayName());
    }

    // The light it is drawn in: the world's packed light where it stands.
    public int getBrightnessForRender(float partialTicks) {
        return this.world.getPackedLight((int) Math.floor(this.posX), (int) Math.floor(this.posY), (int) Math.floor(this.posZ), 0);
    }

    // Whether its rider steers it.
    protected boolean canBeSteered() {
        return false;
    }

    // What a web does to an entity that walks in it.
    public void handleFallDamage() {
    }

    public float getBrightness(float partialTicks) {
        return this.world.getLightBrightness(this.posX, this.posY, this.posZ);
    }

    public DataWatcher getDataWatcher() {
        return this.dataWatcher;
    }

    public EntityItem dropItem(Item item, int count) {
        return this.entityDropItem(new ItemStack(item, count, 0), 0.0F);
    }

    public EntityItem entityDropItem(Item item, int count, float offsetY) {
        return entityDropItem(new ItemStack(item, count), offsetY);
    }

    public EntityItem entityDropItem(ItemStack stack, float offsetY) {
        // No pickup delay or empty-stack check, unlike the host game's.
        EntityItem item = new EntityItem(this.world, this.posX, this.posY + offsetY, this.posZ, stack);
        this.world.spawnEntity(item);
        return item;
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
    }

    public ItemStack[] getEquipment() {
        return null;
    }

    public void setWorld(World3 world) {
        this.world = world;
        this.worldObj = world;
    }

    // The horizontal direction the entity faces (0 to 3).
    public int getDirection() {
        return (int) Math.floor(this.rotationYaw * 4.0F / 360.0F + 0.5D) & 3;
    }

    public boolean triggersPressurePlate() {
        return false;
    }

    // Sets the rider on its mount.
    public void updateRiderPosition() {
        if (this.riddenByEntity != null) {
            this.riddenByEntity.setPosition(this.posX, this.posY + this.getMountedYOffset() + this.riddenByEntity.getYOffset(), this.posZ);
        }
    }

    // How long it stands in a portal before it travels, and the wait after.
    public int getIdleSoundThreshold() {
        return 0;
    }

    public int getIdleSoundDelay() {
        return 0;
    }

    // Travels to the dimension.
    public void playIdleSound(int dimension) {
        this.dimension = dimension;
    }

    public boolean noClip;
    public boolean isCollidedVertically;
}
