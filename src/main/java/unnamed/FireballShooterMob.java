/*
 * Implements a flying, fire-immune hostile mob with a main head and two side heads. Each head
 * tracks its own target and shoots projectiles from its own position. Target entity ids for the
 * three heads and an attack charge are kept in data tracker slots 17 to 20. The AI update picks
 * targets, fires and counts the charge down, and the motion update reads the same slots to turn
 * the heads and place particles. While the charge is above zero the mob refuses all damage, heals
 * every tenth tick and explodes when the count reaches zero. Taking damage arms a short timer that
 * breaks nearby blocks, and advances each side head's random-volley counter.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class FireballShooterMob extends MonsterEntity implements Surface, Shearable {
    /**
     * Indexed 0..1 for the two side heads, which is the head number minus one in updateAITasks.
     */
    private float[] headPitches = new float[2];
    private float[] headYaws = new float[2];
    /**
     * Copies of the previous tick's head angles, refreshed at the start of each head update.
     */
    private float[] prevHeadPitches = new float[2];
    private float[] prevHeadYaws = new float[2];
    /**
     * Tick count (compared with ticksExisted) at which each side head may next act.
     */
    private int[] attackCooldowns = new int[2];

    /**
     * Counts cooldown expirations since the side head last fired; a value above 15 triggers a
     * random volley, and each accepted hit adds 3.
     */
    private int[] fireballCounters = new int[2];
    /**
     * Ticks left before the block-breaking pass; 0 means idle.
     */
    private int fireTimer;
    /**
     * Used both by the nearest-target task and by the side-head candidate search.
     */
    private static final EntityPredicate2 targetSelector;
    private static final String lookupKey;
    private static final String[] lookupKeys;

    /**
     * Head 0 sits at the mob's x; heads 1 and 2 are offset 1.3 blocks along angles headYaw and
     * headYaw + 180. With headYaw 0, head 1 gives posX + 1.3 and head 2 gives posX - 1.3.
     */
    private double getHeadX(int head) {
        if (head <= 0) {
            return this.posX;
        } else {
            float offset = MathHelper.cos((this.headYaw + 180 * (head - 1)) / 180.0F * (float)Math.PI);
            return this.posX + offset * 1.3D;
        }
    }

    private double getHeadY(int head) {
        // The main head is 3 blocks above posY and the side heads are 2.2 above it.
        return head <= 0 ? this.posY + 3D : this.posY + 2.2D;
    }

    private double getHeadZ(int head) {
        if (head <= 0) {
            return this.posZ;
        } else {
            // Uses the same angle as getHeadX but with sine, so with headYaw 90 head 1 lands at
            // posZ + 1.3.
            float offset = MathHelper.sin((this.headYaw + 180 * (head - 1)) / 180.0F * (float)Math.PI);
            return this.posZ + offset * 1.3D;
        }
    }

    public FireballShooterMob(World3 world) {
        super(world);
        // Health starts at getSaturation(), which isLowHealth and rescaleToHealth also use as the
        // full-health reference.
        this.setHealth(this.getSaturation());
        this.setSize(0.9F, 4.0F);
        this.isImmuneToFire = true;
        this.getNavigation().setCanSwim(true);
        // Lower priority numbers are registered as more urgent; floating comes first so the mob
        // keeps swimming in liquids.
        this.targetTasks.addTask(0, new FloatGoal(this));
        this.targetTasks.addTask(2, new FollowTargetTask(this, 1.0D, 40, 20.0F));
        this.targetTasks.addTask(5, new WanderGoal(this, 1.0D));
        this.targetTasks.addTask(6, new WatchClosestGoal(this, PlayerEntity.class, 8.0F));
        this.targetTasks.addTask(7, new LookIdleGoal(this));
        this.goalTasks.addTask(1, new HurtByTargetTask(this, false));
        this.goalTasks.addTask(2, new NearestAttackableTargetTask(this, Entity3.class, 0, false, false, targetSelector));
        this.experienceValue = 50;
    }

    @Override
    protected void initDataTracker() {
        super.initDataTracker();
        // Slots 17, 18 and 19 hold the target ids of heads 0, 1 and 2, and slot 20 holds the
        // attack charge; 0 means no target or no charge.
        this.dataWatcher.setValue(17, new Integer(0));
        this.dataWatcher.setValue(18, new Integer(0));
        this.dataWatcher.setValue(19, new Integer(0));
        this.dataWatcher.setValue(20, new Integer(0));
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound compound) {
        super.writeEntityToNBT(compound);
        // Only the charge is persisted; target ids, cooldowns and fireTimer start fresh after
        // loading.
        compound.setInteger(lookupKeys[2], this.getAttackCharge());
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound compound) {
        super.readEntityFromNBT(compound);
        this.setAttackCharge(compound.getInteger(lookupKeys[2]));
    }

    @Override
    public float getShadowSize() {
        // With the height of 4 set in the constructor, this gives 0.5.
        return this.height / 8F;
    }

    @Override
    protected String getLivingSound() {
        return lookupKeys[1];
    }

    @Override
    protected String getHurtSound() {
        return lookupKeys[6];
    }

    @Override
    protected String getDeathSound() {
        return lookupKeys[3];
    }

    @Override
    public void updateLivingMotion() {
        // Vertical speed decays by 40% per tick, which makes the mob hover instead of falling
        // freely.
        this.motionY *= 0.6000000238418579D;

        // Only the server steers toward the main target held in slot 17.
        if (!this.world.isRemote && this.getTargetId(0) > 0) {
            Entity4 target = this.world.getEntityByID(this.getTargetId(0));

            if (target != null) {
                // Climbs when it is below the target, or, while health is above half, when it is
                // less than 5 blocks above the target. Downward speed is cancelled first, then
                // eased 60% toward 0.5: from 0 this gives 0.3.
                if (this.posY < target.posY || !this.isLowHealth() && this.posY < target.posY + 5.0D) {
                    if (this.motionY < 0.0D) {
                        this.motionY = 0.0D;
                    }

                    this.motionY += (0.5D - this.motionY) * 0.6000000238418579D;
                }

                double deltaX = target.posX - this.posX;
                double deltaZ = target.posZ - this.posZ;
                double distanceSq = deltaX * deltaX + deltaZ * deltaZ;

                // Horizontal chasing stops within 3 blocks (9 squared); beyond that, velocity
                // eases 60% toward a speed of 0.5 along the unit direction to the target.
                if (distanceSq > 9.0D) {
                    double distance = (double)MathHelper.sqrt(distanceSq);
                    this.motionX += (deltaX / distance * 0.5D - this.motionX) * 0.6000000238418579D;
                    this.motionZ += (deltaZ / distance * 0.5D - this.motionZ) * 0.6000000238418579D;
                }
            }
        }

        // The body faces its travel direction only when horizontal speed exceeds about 0.22, which
        // avoids jitter at near-zero speed; subtracting 90 converts the atan2 angle to yaw.
        if (this.motionX * this.motionX + this.motionZ * this.motionZ > 0.05000000074505806D) {
            this.rotationYaw = (float)Math.atan2(this.motionZ, this.motionX) * (180F / (float)Math.PI) - 90.0F;
        }

        super.updateLivingMotion();
        int head;

        for (head = 0; head < 2; ++head) {
            this.prevHeadYaws[head] = this.headYaws[head];
            this.prevHeadPitches[head] = this.headPitches[head];
        }

        for (head = 0; head < 2; ++head) {
            // Side heads read tracker slots 18 and 19 and aim from positions 1 and 2.
            int i = this.getTargetId(head + 1);
            Entity4 target = null;

            if (i > 0) {
                target = this.world.getEntityByID(i);
            }

            if (target != null) {
                double headX = this.getHeadX(head + 1);
                double headY = this.getHeadY(head + 1);
                double headZ = this.getHeadZ(head + 1);
                double deltaX = target.posX - headX;
                double deltaY = target.posY + (double)target.getEyeHeight() - headY;
                double deltaZ = target.posZ - headZ;
                double horizontalDistance = (double)MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                float yaw = (float)(Math.atan2(deltaZ, deltaX) * 180.0D / Math.PI) - 90.0F;
                float pitch = (float)(-(Math.atan2(deltaY, horizontalDistance) * 180.0D / Math.PI));
                // Pitch may turn up to 40 degrees per tick and yaw only 10.
                this.headPitches[head] = this.rotateTowards(this.headPitches[head], pitch, 40.0F);
                this.headYaws[head] = this.rotateTowards(this.headYaws[head], yaw, 10.0F);
            }
            else {
                // Without a target, only yaw drifts back toward the body's headYaw; pitch keeps
                // its last value.
                this.headYaws[head] = this.rotateTowards(this.headYaws[head], this.headYaw, 10.0F);
            }
        }

        boolean lowHealth = this.isLowHealth();

        // Loops over all three head positions, 0 through 2, adding a particle around each with a
        // Gaussian spread of 0.3.
        for (int i = 0; i < 3; ++i) {
            double headX = this.getHeadX(i);
            double headY = this.getHeadY(i);
            double headZ = this.getHeadZ(i);
            this.world.spawnParticle(lookupKeys[5], headX + this.random.nextGaussian() * 0.30000001192092896D, headY + this.random.nextGaussian() * 0.30000001192092896D, headZ + this.random.nextGaussian() * 0.30000001192092896D, 0.0D, 0.0D, 0.0D);

            // At low health, each head has a one-in-four chance per tick of an extra particle.
            if (lowHealth && this.world.rand.nextInt(4) == 0) {
                this.world.spawnParticle(lookupKeys[4], headX + this.random.nextGaussian() * 0.30000001192092896D, headY + this.random.nextGaussian() * 0.30000001192092896D, headZ + this.random.nextGaussian() * 0.30000001192092896D, 0.699999988079071D, 0.699999988079071D, 0.5D);
            }
        }

        if (this.getAttackCharge() > 0) {
            // While charging, three particles are scattered over the body's 3.3-block height.
            for (int i = 0; i < 3; ++i) {
                this.world.spawnParticle(lookupKeys[4], this.posX + this.random.nextGaussian() * 1.0D, this.posY + (double)(this.random.nextFloat() * 3.3F), this.posZ + this.random.nextGaussian() * 1.0D, 0.699999988079071D, 0.699999988079071D, 0.8999999761581421D);
            }
        }
    }

    @Override
    protected void updateAITasks() {
        if (this.getAttackCharge() > 0) {
            // While charging, the normal AI is skipped entirely. The explosion, power 7 at eye
            // height, happens on the tick the decrement reaches zero, and block damage follows the
            // game rule in lookupKeys[0].
            int charge = this.getAttackCharge() - 1;

            if (charge <= 0) {
                this.world.createExplosion(this, this.posX, this.posY + (double)this.getEyeHeight(), this.posZ, 7.0F, false, this.world.getGameRules().getBoolean(lookupKeys[0]));
                this.world.playAuxEffect(1013, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
            }

            this.setAttackCharge(charge);

            // Heals 10 on every tenth tick, so a charge of 220 restores about 220 health over
            // about 22 heals.
            if (this.ticksExisted % 10 != 0) {
                return;
            }

            this.heal(10.0F);
        }
        else {
            super.updateAITasks();
            int head;

            // Side heads 1 and 2 use array index head - 1 and tracker slot 17 + head.
            for (head = 1; head < 3; ++head) {
                if (this.ticksExisted >= this.attackCooldowns[head - 1]) {
                    // Schedules the next action 10 to 19 ticks ahead; a successful shot overrides
                    // this below.
                    this.attackCooldowns[head - 1] = this.ticksExisted + 10 + this.random.nextInt(10);

                    // Random volleys happen only on normal or hard difficulty.
                    if (this.world.difficulty == Difficulty.NORMAL || this.world.difficulty == Difficulty.HARD) {
                        // Post-increment returns the old value, so starting from 0 the volley
                        // fires on the 17th expiration unless damage has pushed the counter up.
                        int count = this.fireballCounters[head - 1]++;

                        if (count > 15) {
                            float horizontalSpread = 10F;
                            float verticalSpread = 5F;
                            // Aims at a random point within 10 blocks horizontally and 5
                            // vertically of the mob, with the active flag set.
                            this.spawnFireball(head + 1, MathHelper.randomDouble(this.random, this.posX - (double)horizontalSpread, this.posX + (double)horizontalSpread), MathHelper.randomDouble(this.random, this.posY - (double)verticalSpread, this.posY + (double)verticalSpread), MathHelper.randomDouble(this.random, this.posZ - (double)horizontalSpread, this.posZ + (double)horizontalSpread), true);
                            this.fireballCounters[head - 1] = 0;
                        }
                    }

                    int i = this.getTargetId(head);

                    if (i > 0) {
                        Entity4 target = this.world.getEntityByID(i);

                        // A target must be alive, visible and within 30 blocks (900 squared);
                        // otherwise the slot is cleared so a new search runs next time.
                        if (target != null && target.isEntityAlive() && this.getDistanceSqToEntity(target) <= 900.0D && this.canEntityBeSeen(target)) {
                            this.fireAt(head + 1, (LivingEntity2)target);
                            // A shot sets a longer cooldown of 40 to 59 ticks and resets the
                            // volley counter.
                            this.attackCooldowns[head - 1] = this.ticksExisted + 40 + this.random.nextInt(20);
                            this.fireballCounters[head - 1] = 0;
                        }
                        else {
                            this.setTargetId(head, 0);
                        }
                    }
                    else {
                        // Searches a box grown by 20, 8, 20 and makes up to 10 random picks,
                        // removing each rejected candidate so it is not drawn again.
                        List candidates = this.world.getEntitiesWithinAABB(LivingEntity2.class, this.boundingBox.expand(20.0D, 8.0D, 20.0D), targetSelector);

                        for (int attempt = 0; attempt < 10 && !candidates.isEmpty(); ++attempt) {
                            LivingEntity2 candidate = (LivingEntity2)candidates.get(this.random.nextInt(candidates.size()));

                            if (candidate != this && candidate.isEntityAlive() && this.canEntityBeSeen(candidate)) {
                                if (candidate instanceof PlayerEntity) {
                                    // A creative-mode player ends the search for this tick without
                                    // choosing any target.
                                    if (((PlayerEntity)candidate).abilities.isCreativeMode) {
                                        break;
                                    }

                                    this.setTargetId(head, candidate.getEntityId());
                                    break;
                                }

                                this.setTargetId(head, candidate.getEntityId());
                                break;
                            }

                            candidates.remove(candidate);
                        }
                    }
                }
            }

            // Mirrors the AI attack target into slot 17 so the motion update can steer toward it.
            if (this.getAttackTarget() != null) {
                this.setTargetId(0, this.getAttackTarget().getEntityId());
            }
            else {
                this.setTargetId(0, 0);
            }

            if (this.fireTimer > 0) {
                --this.fireTimer;

                // Fires once, when the countdown reaches zero, and only if the game rule in
                // lookupKeys[0] is on.
                if (this.fireTimer == 0 && this.world.getGameRules().getBoolean(lookupKeys[0])) {
                    int baseY = MathHelper.floor(this.posY);
                    int baseX = MathHelper.floor(this.posX);
                    int baseZ = MathHelper.floor(this.posZ);
                    boolean destroyed = false;

                    // Covers a 3 by 3 column of blocks from feet level to 3 above, skipping air
                    // and the four listed block types.
                    for (int dx = -1; dx <= 1; ++dx) {
                        for (int dz = -1; dz <= 1; ++dz) {
                            for (int dy = 0; dy <= 3; ++dy) {
                                int blockX = baseX + dx;
                                int blockY = baseY + dy;
                                int blockZ = baseZ + dz;
                                Block block = this.world.getBlock(blockX, blockY, blockZ);

                                if (block.getMaterial() != Material.air && block != Blocks.unbreakableA && block != Blocks.unbreakableB && block != Blocks.unbreakableC && block != Blocks.unbreakableD) {
                                    // Non-short-circuit | makes destroyBlock run for every block,
                                    // even after one has already broken.
                                    destroyed = destroyed | this.world.destroyBlock(blockX, blockY, blockZ, true);
                                }
                            }
                        }
                    }

                    if (destroyed) {
                        this.world.playAuxEffect(1012, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
                    }
                }
            }

            // Outside the charge phase, heals 1 every 20 ticks.
            if (this.ticksExisted % 20 == 0) {
                this.heal(1.0F);
            }
        }
    }

    public void rescaleToHealth() {
        // Starts a 220-tick charge at one third of full health; while charging the mob refuses
        // damage and heals, then explodes.
        this.setAttackCharge(220);
        this.setHealth(this.getSaturation() / 3F);
    }

    @Override
    public void handleFallDamage() { }

    @Override
    public int getTotalArmorValue() {
        return 4;
    }

    private float rotateTowards(float current, float target, float maxStep) {
        // Wraps the difference to a single turn before clamping. For example, current 170, target
        // -170 and step 10 give a difference of 20, clamped to 10, so the result is 180.
        float delta = MathHelper.wrapDegrees(target - current);

        if (delta > maxStep) {
            delta = maxStep;
        }

        if (delta < -maxStep) {
            delta = -maxStep;
        }

        return current + delta;
    }

    private void fireAt(int head, LivingEntity2 target) {
        // Aims at half the target's eye height. The active flag can only be set for head index 0,
        // with a 1-in-1000 chance.
        this.spawnFireball(head, target.posX, target.posY + target.getEyeHeight() * 0.5D, target.posZ, head == 0 && this.random.nextFloat() < 0.001F);
    }

    private void spawnFireball(int head, double targetX, double targetY, double targetZ, boolean active) {
        this.world.playAuxEffect(1014, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
        double headX = this.getHeadX(head);
        double headY = this.getHeadY(head);
        double headZ = this.getHeadZ(head);
        // The projectile's direction is the vector from the head to the target point; its position
        // is then set to the head coordinates before it is spawned.
        Creature2 fireball = new Creature2(this.world, this, targetX - headX, targetY - headY, targetZ - headZ);

        if (active) {
            fireball.setActive(true);
        }

        fireball.posY = headY;
        fireball.posX = headX;
        fireball.posZ = headZ;
        this.world.spawnEntityInWorld(fireball);
    }

    @Override
    public void attackWithRangedAttack(LivingEntity2 target, float distanceFactor) {
        // The ranged-attack task fires from the main head.
        this.fireAt(0, target);
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        // Damage is refused in this order: invulnerable, poison, charging, arrow while at low
        // health, or a non-player living attacker with the same creature attribute.
        if (this.isEntityInvulnerable()) {
            return false;
        }
        else if (source == DamageSource.poison) {
            return false;
        }
        else if (this.getAttackCharge() > 0) {
            return false;
        }
        else if (this.isLowHealth() && source.getImmediateSource() instanceof Arrow) {
            return false;
        }
        else {
            Entity4 attacker = source.getEntity();

            if (attacker != null && !(attacker instanceof PlayerEntity) && attacker instanceof LivingEntity2 && ((LivingEntity2)attacker).getCreatureAttribute() == this.getCreatureAttribute()) {
                return false;
            }
            else {
                // Repeated hits do not restart a running timer, so blocks break 20 ticks after the
                // first hit.
                if (this.fireTimer <= 0) {
                    this.fireTimer = 20;
                }

                for (int i = 0; i < this.fireballCounters.length; ++i) {
                    // Each accepted hit brings every side head 3 expirations closer to a random
                    // volley.
                    this.fireballCounters[i] += 3;
                }

                return super.attackEntityFrom(source, amount);
            }
        }
    }

    @Override
    protected void dropEquipment(boolean recentlyHit, int lootingLevel) {
        this.dropItem(Items.rareDrop, 1);

        if (!this.world.isRemote) {
            // On the server, every player within 50 blocks horizontally and 100 vertically of the
            // bounding box receives the stat.
            List players = this.world.getEntitiesOfClass(PlayerEntity.class, this.boundingBox.expand(50.0D, 100.0D, 50.0D));
            Iterator iterator = players.iterator();

            while (iterator.hasNext()) {
                PlayerEntity player = (PlayerEntity)iterator.next();
                player.addStat(Registry2.dangerEffect, 1);
            }
        }
    }

    @Override
    public void checkDespawn() {
        // Only zeroes comboCount and does not call super.
        this.comboCount = 0;
    }

    @Override
    public int getBrightnessForRender(float partialTicks) {
        // Returns a fixed light value whatever partialTicks is.
        return 15728880;
    }

    @Override
    protected void causeFallDamage(float distance) { }

    @Override
    public void addEffect(EffectSlot slot) { }

    @Override
    protected boolean isAIEnabled() {
        return true;
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        // With a max health of 300, the low-health threshold in isLowHealth would be 150 if
        // getSaturation returns max health.
        this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(300.0D);
        this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.6000000238418579D);
        this.getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).setBaseValue(40.0D);
    }

    public float getHeadYaw(int head) {
        // Valid indices are 0 and 1, the side heads.
        return this.headYaws[head];
    }

    public float getHeadPitch(int head) {
        return this.headPitches[head];
    }

    public int getAttackCharge() {
        return this.dataWatcher.getInt(20);
    }

    public void setAttackCharge(int charge) {
        this.dataWatcher.updateValue(20, Integer.valueOf(charge));
    }

    public int getTargetId(int head) {
        // Head 0 is the main head (slot 17); heads 1 and 2 are the side heads.
        return this.dataWatcher.getInt(17 + head);
    }

    public void setTargetId(int head, int entityId) {
        this.dataWatcher.updateValue(17 + head, Integer.valueOf(entityId));
    }

    public boolean isLowHealth() {
        // The comparison is inclusive, so health exactly at half already counts as low.
        return this.getHealth() <= this.getSaturation() / 2.0F;
    }

    @Override
    public CreatureAttribute getCreatureAttribute() {
        // attackEntityFrom also uses this to ignore damage from non-player living attackers of the
        // same attribute.
        return CreatureAttribute.UNDEAD;
    }

    @Override
    public void mountEntity(Entity4 entity) {
        // Clears the mount so the mob never rides anything.
        this.ridingEntity = null;
    }

    // Decodes a stored key string with a repeating five-value XOR mask
    private static String decodeKey(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask cycles every five characters, so index 5 uses the same mask as index 0.
            switch (index % 5) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 3;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 114;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[index] = (char)(chars[index] ^ mask);
            ++index;
        }
        // The output is as long as the input; interning makes equal results share one instance.
        return new String(chars).intern();
    }

    static {
        // By usage, lookupKeys[2] is the NBT key; 1, 6 and 3 are the sounds; 4 and 5 are particle
        // names; and 0 is the game rule.
        lookupKey = decodeKey("");
        String[] keys = new String[7];
        keys[0] = decodeKey("");
        keys[1] = decodeKey("");
        keys[2] = decodeKey("");
        keys[3] = decodeKey("");
        keys[4] = decodeKey("");
        keys[5] = decodeKey("");
        keys[6] = decodeKey("");
        lookupKeys = keys;
        targetSelector = new NotEmptyFilter();
    }
}
