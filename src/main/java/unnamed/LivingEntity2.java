/*
 * Runs the shared life cycle of a living entity: health, timers, status effects, damage, death and
 * drops, movement physics and per-tick turning of the body and head. onUpdate syncs equipment and
 * arrow counts, then calls updateLivingMotion, which interpolates position, runs the AI or action
 * hook, handles jumping and moves the entity through moveEntityWithHeading; updateLiving handles
 * suffocation, drowning, hit timers, dying and effect ticking. Damage flows from attackEntityFrom
 * through damageEntity, which applies armor, resistance, protection and absorption before the
 * clamped setHealth. Health, effect color, an effect flag and arrow count live in dataWatcher
 * slots 6, 7, 8 and 9, so the other side reads them from there. Most methods copy the static
 * loopBreakFlag into a local; when it is set, loops stop after one pass and several labeled blocks
 * fall through into the steps that follow them.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public abstract class LivingEntity2 extends Entity4 {
    /**
     * Fixed id of the sprint speed modifier; setSprinting looks the modifier up by this id before
     * adding it again.
     */
    private static final UUID speedBoostId;
    /**
     * 0.30000001192092896 is the float 0.3 widened to double; the modifier uses AttributeModifier
     * operation code 2.
     */
    private static final AttributeModifier speedBoostModifier;
    /**
     * Created on the first getAttributeMap call, so registerAttributes in the constructor and
     * every later caller get the same instance.
     */
    private AttributeMap2 attributeMap;
    private final CombatTracker combatTracker = new CombatTracker(this);
    /**
     * Maps an Integer effect id to its EffectSlot, so there is at most one slot per id; addEffect
     * merges a second effect of the same id into the stored slot.
     */
    private final HashMap activeEffects = new HashMap();
    /**
     * Snapshot of the five equipment slots as of the last server tick; onUpdate compares against
     * it and stores copies, so later changes to a live stack still show up as a difference.
     */
    private final ItemStack[] lastEquipment = new ItemStack[5];
    public boolean isSwinging;
    /**
     * Set to -1 by swingItem so the first updateSwingProgress increment lands on 0.
     */
    public int swingTicks;
    /**
     * Counts down ticks until one stuck arrow is removed; onUpdate refills it from the current
     * arrow count.
     */
    public int arrowDecayTimer;
    /**
     * Health recorded just before a full hit is applied in attackEntityFrom.
     */
    public float healthBeforeHit;
    /**
     * Set to 10 on a hit and lowered by one each updateLiving call.
     */
    public int hurtTime;
    public int maxHurtTime;
    /**
     * Direction of the last hit in degrees relative to rotationYaw, or a random 0 or 180 when the
     * hit had no source entity.
     */
    public float attackYaw;
    public int deathTime;
    /**
     * Lowered by one per updateLiving call and saved to NBT as a short.
     */
    public int lastAttackTicks;
    public float prevSwingProgress;
    public float swingProgress;
    public float prevLimbSwingAmount;
    public float limbSwingAmount;
    public float limbSwingTotal;
    /**
     * Length of the hurt-resistance window; attackEntityFrom treats the first half of it
     * differently from the second.
     */
    public int maxInvulnerableTime;
    public float prevRenderYawOffset;
    public float renderYawOffset;
    public float randomSeedValue;
    public float bobSpeed;
    public float headYaw;
    public float prevHeadYaw;
    public float bodyYaw;
    public float prevBodyYaw;
    /**
     * Horizontal acceleration used by moveEntityWithHeading while not on the ground.
     */
    public float jumpMovementFactor;
    /**
     * Player credited with the last hit; updateLiving clears it once playerHitTimer reaches 0.
     */
    protected PlayerEntity lastAttacker;
    /**
     * Set to 100 by a player-credited hit; while positive, death drops experience and onDeath
     * allows rare drops.
     */
    protected int playerHitTimer;
    protected boolean deathHandled;
    /**
     * Reset to 0 by attackEntityFrom and increased by updateEntityActionState, so it counts action
     * ticks since the last damage.
     */
    public int comboCount;
    protected float prevSwingAmount;
    protected float swingAmount;
    /**
     * Running sum of the values updateHeadYaw returns each onUpdate.
     */
    protected float turnAccumulator;
    protected float prevTurnAccumulator;
    protected float moveSpeedBoost;
    /**
     * Added to the last attacker's score on death when it is zero or more.
     */
    protected int scoreValue;
    /**
     * Damage of the hit that opened the current hurt-resistance window; a later hit in the first
     * half of the window only deals what exceeds it.
     */
    protected float lastDamage;
    protected boolean jumping;
    public float moveForward;
    public float moveStrafing;
    /**
     * Decays by 0.9 per tick in updateLivingMotion and is zeroed when movement is blocked, but is
     * not passed to moveEntityWithHeading.
     */
    protected float moveVertical;
    /**
     * Ticks left to reach the target set by setMovementTargets; each updateLivingMotion covers
     * 1/steps of the remaining gap.
     */
    protected int interpolationSteps;
    protected double interpTargetX;
    protected double interpTargetY;
    protected double interpTargetZ;
    protected double interpTargetYaw;
    protected double interpTargetPitch;
    /**
     * Set by every effect callback and cleared in updateLivingMotion_, which then rewrites
     * dataWatcher slots 7 and 8 and invisibility on the server.
     */
    private boolean attributesDirty;
    /**
     * Cleared by updateLiving once it dies or 100 ticks after it was set.
     */
    private LivingEntity2 revengeTarget;
    private int revengeTimestamp;
    private LivingEntity2 attackTarget;
    private int attackTargetTime;
    /**
     * Returned by getAIMoveSpeed only when isAIEnabled is true; otherwise the speed is a fixed
     * 0.1.
     */
    private float flyingSpeed;
    /**
     * Set to 10 after a ground jump and counted down, so holding jump gives one jump per 10 ticks.
     */
    private int jumpDelay;
    /**
     * Extra health consumed before real health in damageEntity; setAbsorptionAmount never lets it
     * go below 0.
     */
    private float absorptionAmount;
    private static final String extraString;
    /**
     * Static, so one value steers every instance; methods copy it into a local at entry and read
     * the copy from then on.
     */
    public static boolean loopBreakFlag;
    /**
     * Lookup table of NBT keys, profiler section names, particle and sound names; indexes are used
     * directly below, so reordering entries changes saved keys and effects.
     */
    private static final String[] strings;

    static {
        // Fills the string table and the text behind the speed modifier id before either is used
        // by any instance.
        extraString = decode("");
        String[] decoded = new String[29];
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
        decoded[10] = decode("");
        decoded[11] = decode("");
        decoded[12] = decode("");
        decoded[13] = decode("");
        decoded[14] = decode("");
        decoded[15] = decode("");
        decoded[16] = decode("");
        decoded[17] = decode("");
        decoded[18] = decode("");
        decoded[19] = decode("");
        decoded[20] = decode("");
        decoded[21] = decode("");
        decoded[22] = decode("");
        decoded[23] = decode("");
        decoded[24] = decode("");
        decoded[25] = decode("");
        decoded[26] = decode("");
        decoded[27] = decode("");
        decoded[28] = decode("");
        strings = decoded;
        // nameUUIDFromBytes builds a name-based UUID, so the same bytes give the same id on every
        // run.
        speedBoostId = UUID.nameUUIDFromBytes(decode("").getBytes());
        speedBoostModifier = (new AttributeModifier(speedBoostId, strings[28], 0.30000001192092896D, 2)).setPersistent(false);
    }

    // each character is XOR-ed with a five-value key cycled over its index
    private static String decode(String encoded) {
        char[] charArray = encoded.toCharArray();

        for (int n = 0; n < charArray.length; n++) {
            int key;

            // Picks the key by index modulo 5; for example index 7 gives 7 % 5 = 2 and key 67, and
            // index 10 starts the cycle again with 7.
            switch (n % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 58;
                    break;
            }

            // XOR with the same key restores the input, so applying this method twice returns the
            // original text.
            charArray[n] = (char) (charArray[n] ^ key);
        }

        // intern returns the canonical pooled instance, so equal table entries share one object.
        return new String(charArray).intern();
    }

    /**
     * Registers attributes before setting health because setHealth clamps to the MAX_HEALTH total;
     * health therefore starts full.
     */
    public LivingEntity2(World3 world) {
        super(world);
        maxInvulnerableTime = 20;
        jumpMovementFactor = 0.02F;
        attributesDirty = true;
        registerAttributes();
        setHealth(getSaturation());
        blocksSpawning = true;
        // Per-entity random values: bobSpeed falls in [0.01, 0.02) and randomSeedValue in [0,
        // 12398).
        bobSpeed = (float)(Math.random() + 1.0D) * 0.01F;
        setPosition(posX, posY, posZ);
        randomSeedValue = (float)Math.random() * 12398F;
        rotationYaw = (float)(Math.random() * 3.141592653589793D * 2D);
        // Body yaw starts equal to the random initial yaw so the first turning update does not
        // swing from 0.
        bodyYaw = rotationYaw;
        stepHeight = 0.5F;
    }

    @Override
    protected void initDataTracker() {
        // Slot 7 holds the averaged effect color, 8 the flag computed from allComplete, 9 the
        // arrow count and 6 the health, which stays 1.0 until setHealth writes another value.
        dataWatcher.setValue(7, Integer.valueOf(0));
        dataWatcher.setValue(8, Byte.valueOf((byte)0));
        dataWatcher.setValue(9, Byte.valueOf((byte)0));
        dataWatcher.setValue(6, Float.valueOf(1.0F));
    }

    /**
     * Subclasses overriding this should call it first, since MAX_HEALTH must be registered before
     * the constructor's setHealth reads getSaturation.
     */
    protected void registerAttributes() {
        getAttributeMap().register(AttributeModifierFactory.MAX_HEALTH);
        getAttributeMap().register(AttributeModifierFactory.KNOCKBACK_RESISTANCE);
        getAttributeMap().register(AttributeModifierFactory.MOVEMENT_SPEED);

        // Entities without AI get a base movement speed of 0.1, the float 0.1 widened to double.
        if (!isAIEnabled()) {
            getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.10000000149011612D);
        }
    }

    @Override
    protected void handleFall(double d, boolean flag) {
        // Refreshes water state when not already in water, before fall handling reads it.
        if (!isInWater()) {
            handleWaterMovement();
        }

        // Runs the landing logic only when flag is true and there is a fall distance to apply.
        if (flag && fallDistance > 0.0F) {
            int x = MathHelper.floor(posX);
            // Probes the block 0.2 below the feet, adjusted by ySize, as the landing block.
            int y = MathHelper.floor(posY - 0.20000000298023224D - ySize);
            int z = MathHelper.floor(posZ);
            Block block = world.getBlock(x, y, z);

            fallEffect: {
                // An air block is swapped for the block below it when that block has render type
                // 11, 32 or 21; with the flag clear, landing on air then skips the aux effect.
                if (block.getMaterial() == Material.AIR) {
                    int renderType = world.getBlock(x, y - 1, z).getRenderType();

                    if (renderType == 11 || renderType == 32 || renderType == 21) {
                        block = world.getBlock(x, y - 1, z);
                    }

                    if (!loopBreakFlag) {
                        break fallEffect;
                    }
                }

                // Server only and only for falls over 3; the count passed is ceil(fallDistance -
                // 3), so a fall of 5.2 passes 3.
                if (!world.isRemote && fallDistance > 3F) {
                    world.playAuxEffect(2006, x, y, z, MathHelper.ceiling(fallDistance - 3F));
                }
            }

            // Always reached, so the landing block, or its replacement from below, gets its fall
            // callback even when the effect was skipped.
            block.onFallenUpon(world, x, y, z, this, fallDistance);
        }

        super.handleFall(d, flag);
    }

    /**
     * Returning true keeps an entity's air from dropping underwater.
     */
    public boolean isNoAI() {
        return false;
    }

    @Override
    public void updateLiving() {
        boolean loopBreakFlag = this.loopBreakFlag;
        // Saved before super.updateLiving so getSwingProgress can interpolate between this tick
        // and the last.
        prevSwingProgress = swingProgress;
        super.updateLiving();

        world.profiler.startSection(strings[21]);

        // Costs 1 damage per call while alive inside an opaque block; the hurt-resistance window
        // limits how often it lands.
        if (isEntityAlive() && isEntityInsideOpaqueBlock()) {
            attackEntityFrom(DamageSource.IN_WALL, 1.0F);
        }

        boolean flag = isImmuneToFire();

        // Fire-immune entities, and every entity on a remote world, are extinguished each tick.
        if (flag || world.isRemote) {
            extinguish();
        }

        // Players whose abilities mark them invulnerable skip air loss and drowning.
        boolean isInCreativeMode = this instanceof PlayerEntity && ((PlayerEntity)this).abilities.invulnerable;

        if (isEntityAlive() && isInsideOfMaterial(Material.WATER)) {
            if (!isNoAI() && !isPotionActive(StatusEffect.WATER_BREATHING.effectId) && !isInCreativeMode) {
                // Air drops by 1 per tick unless the respiration roll keeps it.
                setAir(applyRespiration(getAir()));

                // Damage comes 20 ticks after air reaches 0: at -20 air resets to 0, eight bubble
                // particles spawn and 2 drowning damage is dealt, then the cycle repeats.
                if (getAir() == -20) {
                    setAir(0);

                    for (int i = 0; i < 8; i++) {
                        float f = rand.nextFloat() - rand.nextFloat();
                        float f1 = rand.nextFloat() - rand.nextFloat();
                        float f2 = rand.nextFloat() - rand.nextFloat();

                        world.spawnParticle(strings[22], posX + f, posY + f1, posZ + f2, motionX, motionY, motionZ);

                        if (loopBreakFlag) {
                            break;
                        }
                    }

                    attackEntityFrom(DamageSource.DROWN, 2.0F);
                }
            }

            // Server-side, an entity underwater and riding another living entity is dismounted.
            if (!world.isRemote && isRiding() && ridingEntity instanceof LivingEntity2) {
                mountEntity((Entity4) null);

                if (loopBreakFlag) {
                    setAir(300);
                }
            }
        } else {
            // Air is refilled to 300 whenever the entity is not alive and submerged.
            setAir(300);
        }

        if (isEntityAlive() && isWet()) {
            extinguish();
        }

        prevRenderYawOffset = renderYawOffset;

        if (lastAttackTicks > 0) {
            lastAttackTicks--;
        }

        if (hurtTime > 0) {
            hurtTime--;
        }

        // Players are skipped here; only non-players have hurtResistantTime lowered in this
        // method.
        if (hurtResistantTime > 0 && !(this instanceof PlayerEntity)) {
            hurtResistantTime--;
        }

        // Each tick spent at zero health advances the death sequence by one step.
        if (getHealth() <= 0.0F) {
            onDeathUpdate();
        }

        if (playerHitTimer > 0) {
            playerHitTimer--;

            if (loopBreakFlag) {
                lastAttacker = null;
            }
        } else {
            lastAttacker = null;
        }

        // A dead attack target is dropped; a living one stays until replaced.
        if (attackTarget != null && !attackTarget.isEntityAlive()) {
            attackTarget = null;
        }

        // A dead revenge target is cleared; otherwise it expires 100 ticks after being set, e.g.
        // set at tick 40 and cleared on the first tick where ticksExisted is 141 or more.
        revenge: {
            if (revengeTarget != null) {
                if (!revengeTarget.isEntityAlive()) {
                    setRevengeTarget((LivingEntity2) null);

                    if (!loopBreakFlag) {
                        break revenge;
                    }
                }

                if (ticksExisted - revengeTimestamp > 100) {
                    setRevengeTarget((LivingEntity2) null);
                }
            }
        }

        // Effects tick before the previous rotations are stored, and the stored values give the
        // next tick its interpolation start.
        updateLivingMotion_();
        prevTurnAccumulator = turnAccumulator;
        prevHeadYaw = headYaw;
        prevBodyYaw = bodyYaw;
        prevRotationYaw = rotationYaw;
        prevRotationPitch = rotationPitch;
        world.profiler.endSection();
    }

    public boolean isBaby() {
        return false;
    }

    protected void onDeathUpdate() {
        boolean loopBreakFlag = this.loopBreakFlag;

        // Counts ticks since health reached 0; the entity is removed on the 20th.
        deathTime++;

        if (deathTime == 20) {
            // Experience drops only on the server, when a player hit it recently or alwaysDropXp
            // is true, loot is allowed, and the game rule named by strings[17] is on.
            if (!world.isRemote && (playerHitTimer > 0 || alwaysDropXp()) && shouldDropLoot() && world.getGameRules().getBoolean(strings[17])) {
                int k = getExperienceValue(lastAttacker);

                // Splits the total into orbs: each pass asks getSplitValue for an orb size and
                // subtracts it from k until nothing is left.
                while (k > 0) {
                    int l = FireOrb.getSplitValue(k);

                    k -= l;
                    world.spawnEntity(new FireOrb(world, posX, posY, posZ, l));

                    if (loopBreakFlag) {
                        break;
                    }
                }
            }

            // Marked dead before the 20 death particles spawn, scattered within the entity's width
            // and height with small Gaussian velocities.
            setDead();

            for (int i = 0; i < 20; i++) {
                double d = rand.nextGaussian() * 0.02D;
                double d1 = rand.nextGaussian() * 0.02D;
                double d2 = rand.nextGaussian() * 0.02D;

                world.spawnParticle(strings[27], posX + rand.nextFloat() * width * 2.0F - width, posY + rand.nextFloat() * height, posZ + rand.nextFloat() * width * 2.0F - width, d, d1, d2);

                if (loopBreakFlag) {
                    break;
                }
            }
        }
    }

    /**
     * Babies drop no loot or experience.
     */
    protected boolean shouldDropLoot() {
        return !isBaby();
    }

    /**
     * With respiration level b above 0, air is kept with chance b/(b+1); level 3 rolls nextInt(4),
     * and three of the four results keep air, so air drops on about one tick in four.
     */
    protected int applyRespiration(int i) {
        int b = EnchantmentHelper.getRespiration(this);

        return b > 0 && rand.nextInt(b + 1) > 0 ? i : i - 1;
    }

    /**
     * Base entities give no experience; subclasses return their value for the given player.
     */
    protected int getExperienceValue(PlayerEntity entityPlayer) {
        return 0;
    }

    protected boolean alwaysDropXp() {
        return false;
    }

    public Random getRandom() {
        return rand;
    }

    public LivingEntity2 getRevengeTarget() {
        return revengeTarget;
    }

    public int getRevengeTimestamp() {
        return revengeTimestamp;
    }

    /**
     * The timestamp is refreshed even when the target is null, and updateLiving measures the
     * 100-tick expiry from it.
     */
    public void setRevengeTarget(LivingEntity2 entityliving) {
        revengeTarget = entityliving;
        revengeTimestamp = ticksExisted;
    }

    public LivingEntity2 getAttackTarget() {
        return attackTarget;
    }

    public int getAttackTimestamp() {
        return attackTargetTime;
    }

    /**
     * Only living entities become the attack target; anything else, including null, clears it, and
     * the timestamp is updated in every case.
     */
    public void setAttackTarget(Entity4 entity) {
        if (entity instanceof LivingEntity2) {
            attackTarget = (LivingEntity2)entity;

            if (loopBreakFlag) {
                attackTarget = null;
            }
        } else {
            attackTarget = null;
        }

        attackTargetTime = ticksExisted;
    }

    public int getComboCount() {
        return comboCount;
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound nbttagcompound) {
        boolean loopBreakFlag = this.loopBreakFlag;
        // Health is saved as a float and also as a short rounded up, e.g. 7.2 is stored as 8.
        nbttagcompound.setFloat(strings[4], getHealth());
        nbttagcompound.setShort(strings[5], (short)(int)Math.ceil(getHealth()));
        nbttagcompound.setShort(strings[0], (short)hurtTime);
        nbttagcompound.setShort(strings[7], (short)deathTime);
        nbttagcompound.setShort(strings[6], (short)lastAttackTicks);
        nbttagcompound.setFloat(strings[3], getAbsorptionAmount());
        // Item modifiers are removed before the attributes are written and added back afterwards,
        // so the saved values exclude equipment bonuses; the write must sit between these two
        // loops.
        ItemStack[] aitemstack = getEquipment();
        int i = aitemstack.length;

        for (int j = 0; j < i; j++) {
            ItemStack itemstack = aitemstack[j];

            if (itemstack != null) {
                attributeMap.removeModifiers(itemstack.getAttributeModifiers());
            }

            if (loopBreakFlag) {
                break;
            }
        }

        nbttagcompound.setTag(strings[2], AttributeModifierFactory.writeAttributes(getAttributeMap()));
        aitemstack = getEquipment();
        i = aitemstack.length;

        for (int k = 0; k < i; k++) {
            ItemStack itemstack1 = aitemstack[k];

            if (itemstack1 != null) {
                attributeMap.applyModifiers(itemstack1.getAttributeModifiers());
            }

            if (loopBreakFlag) {
                break;
            }
        }

        // The effect list key is written only when at least one effect is active, each entry from
        // EffectSlot.save.
        if (!activeEffects.isEmpty()) {
            NBTTagList nbttaglist1 = new NBTTagList();
            Iterator iterator = activeEffects.values().iterator();

            do {
                if (!iterator.hasNext()) {
                    break;
                }

                EffectSlot effect = (EffectSlot)iterator.next();

                nbttaglist1.appendTag(effect.save(new NBTTagCompound()));

                if (loopBreakFlag) {
                    break;
                }
            } while (true);

            nbttagcompound.setTag(strings[1], nbttaglist1);
        }
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound nbttagcompound) {
        boolean loopBreakFlag = this.loopBreakFlag;
        // Absorption is read first; a missing key reads as 0.
        setAbsorptionAmount(nbttagcompound.getFloat(strings[3]));

        // Attributes are restored only on a server world and only when the key holds a list (type
        // 9) of compounds (type 10).
        if (nbttagcompound.hasKey(strings[2], 9) && world != null && !world.isRemote) {
            AttributeModifierFactory.readAttributes(getAttributeMap(), nbttagcompound.getTagList(strings[2], 10));
        }

        if (nbttagcompound.hasKey(strings[1], 9)) {
            NBTTagList nbttaglist = nbttagcompound.getTagList(strings[1], 10);
            int i = 0;

            do {
                if (i >= nbttaglist.tagCount()) {
                    break;
                }

                // Loaded effects go straight into the map without onNewPotionEffect, so no
                // modifiers are added and attributesDirty is not set here.
                EffectSlot effect = EffectSlot.load(nbttaglist.getCompoundTagAt(i));

                if (effect != null) {
                    activeEffects.put(effect.getType(), effect);
                }

                if (loopBreakFlag) {
                    break;
                }

                i++;
            } while (true);
        }

        // Health prefers the float key of any numeric type (99); otherwise it reads the short key
        // as a float or short tag, and with no tag it falls back to full health.
        health: {
            if (nbttagcompound.hasKey(strings[4], 99)) {
                setHealth(nbttagcompound.getFloat(strings[4]));

                if (!loopBreakFlag) {
                    break health;
                }
            }

            NbtBase nbtbase = nbttagcompound.getTag(strings[5]);

            if (nbtbase == null) {
                setHealth(getSaturation());

                if (!loopBreakFlag) {
                    break health;
                }
            }

            if (nbtbase.getTypeId() == 5) {
                setHealth(((FloatTag)nbtbase).toFloat());

                if (!loopBreakFlag) {
                    break health;
                }
            }

            if (nbtbase.getTypeId() == 2) {
                setHealth(((ShortTag)nbtbase).toShort());
            }
        }

        // Missing timer keys read as 0.
        hurtTime = nbttagcompound.getShort(strings[0]);
        deathTime = nbttagcompound.getShort(strings[7]);
        lastAttackTicks = nbttagcompound.getShort(strings[6]);
    }

    protected void updateLivingMotion_() {
        boolean loopBreakFlag = this.loopBreakFlag;

        // Iterates over the id keys so finished effects can be removed through the iterator while
        // looping.
        for (Iterator iterator = activeEffects.keySet().iterator(); iterator.hasNext();) {
            Integer integer = (Integer)iterator.next();
            EffectSlot effect = (EffectSlot)activeEffects.get(integer);

            // When useOnce returns false the effect is finished: the server removes it and undoes
            // its modifiers, while a remote world leaves the map unchanged.
            if (!effect.useOnce(this)) {
                if (!world.isRemote) {
                    iterator.remove();
                    onFinishedPotionEffect(effect);

                    if (loopBreakFlag && effect.getCount() % 600 == 0) {
                        onChangedPotionEffect(effect, false);
                    }
                }
            } else if (effect.getCount() % 600 == 0) {
                onChangedPotionEffect(effect, false);
            }

            if (loopBreakFlag) {
                break;
            }
        }

        // The server rewrites the synced color, the flag and invisibility only after a change;
        // with no effects all three are reset. A remote world just clears the dirty flag.
        if (attributesDirty) {
            if (!world.isRemote) {
                sync: {
                    if (activeEffects.isEmpty()) {
                        dataWatcher.updateValue(8, Byte.valueOf((byte)0));
                        dataWatcher.updateValue(7, Integer.valueOf(0));
                        setInvisible(false);

                        if (!loopBreakFlag) {
                            break sync;
                        }
                    }

                    int j = TextStyleParser.averageColor(activeEffects.values());

                    dataWatcher.updateValue(8, Byte.valueOf((byte)(TextStyleParser.allComplete(activeEffects.values()) ? 1 : 0)));
                    dataWatcher.updateValue(7, Integer.valueOf(j));
                    setInvisible(isPotionActive(StatusEffect.INVISIBILITY.effectId));
                }
            }

            attributesDirty = false;
        }

        // Reads the synced slots rather than the local map, so a remote world spawns the same
        // particles the server state describes.
        int k = dataWatcher.getInt(7);
        boolean flag = dataWatcher.getByte(8) > 0;

        // Particle chance per tick is 1/2 when visible and 1/15 when invisible; a set slot 8
        // multiplies it by a further 1/5, e.g. visible and flagged gives 1/10.
        if (k > 0) {
            boolean flag1 = false;

            if (!isInvisible()) {
                flag1 = rand.nextBoolean();

                if (loopBreakFlag) {
                    flag1 = rand.nextInt(15) == 0;
                }
            } else {
                flag1 = rand.nextInt(15) == 0;
            }

            if (flag) {
                flag1 &= rand.nextInt(5) == 0;
            }

            if (flag1 && k > 0) {
                // Unpacks the RGB int into 0..1 channels; 0xFF8000 gives 1.0, about 0.502 and 0.0,
                // passed as the particle's velocity arguments.
                double d = (k >> 16 & 255) / 255D;
                double d1 = (k >> 8 & 255) / 255D;
                double d2 = (k >> 0 & 255) / 255D;

                world.spawnParticle(flag ? strings[25] : strings[26], posX + (rand.nextDouble() - 0.5D) * width, (posY + rand.nextDouble() * height) - ySize, posZ + (rand.nextDouble() - 0.5D) * width, d, d1, d2);
            }
        }
    }

    /**
     * Only the server removes effects and runs their finish callback; on a remote world the loop
     * walks the entries without changing them.
     */
    public void clearActivePotions() {
        boolean loopBreakFlag = this.loopBreakFlag;
        Iterator iterator = activeEffects.keySet().iterator();

        do {
            if (!iterator.hasNext()) {
                break;
            }

            Integer integer = (Integer)iterator.next();
            EffectSlot effect = (EffectSlot)activeEffects.get(integer);

            if (!world.isRemote) {
                iterator.remove();
                onFinishedPotionEffect(effect);
            }

            if (loopBreakFlag) {
                break;
            }
        } while (true);
    }

    /**
     * HashMap.values returns a view, so callers see later additions and removals.
     */
    public Collection getActivePotionEffects() {
        return activeEffects.values();
    }

    public boolean isPotionActive(int i) {
        return activeEffects.containsKey(Integer.valueOf(i));
    }

    public boolean hasEffect(StatusEffect potion) {
        return activeEffects.containsKey(Integer.valueOf(potion.effectId));
    }

    public EffectSlot getEffect(StatusEffect potion) {
        return (EffectSlot)activeEffects.get(Integer.valueOf(potion.effectId));
    }

    /**
     * Effects rejected by canBeAffected are ignored. An existing id merges the new effect into the
     * stored slot and re-applies its modifiers; otherwise the new slot is stored and
     * onNewPotionEffect runs.
     */
    public void addEffect(EffectSlot effect) {
        if (canBeAffected(effect)) {
            if (activeEffects.containsKey(Integer.valueOf(effect.getType()))) {
                ((EffectSlot)activeEffects.get(Integer.valueOf(effect.getType()))).mergeFrom(effect);
                onChangedPotionEffect((EffectSlot)activeEffects.get(Integer.valueOf(effect.getType())), true);

                if (!loopBreakFlag) {
                    return;
                }
            }

            activeEffects.put(Integer.valueOf(effect.getType()), effect);
            onNewPotionEffect(effect);
        }
    }

    /**
     * Undead entities refuse regeneration and poison; every other effect is accepted.
     */
    public boolean canBeAffected(EffectSlot effect) {
        if (getCreatureAttribute() == CreatureAttribute.UNDEAD) {
            int i = effect.getType();

            if (i == StatusEffect.REGENERATION.effectId || i == StatusEffect.POISON.effectId) {
                return false;
            }
        }

        return true;
    }

    public boolean isUndead() {
        return getCreatureAttribute() == CreatureAttribute.UNDEAD;
    }

    /**
     * Removes without calling onFinishedPotionEffect; removeEffectById is the variant that also
     * runs that callback.
     */
    public void removeEffect(int i) {
        activeEffects.remove(Integer.valueOf(i));
    }

    public void removeEffectById(int i) {
        EffectSlot effect = (EffectSlot)activeEffects.remove(Integer.valueOf(i));

        if (effect != null) {
            onFinishedPotionEffect(effect);
        }
    }

    /**
     * StatusEffect.VALUES is indexed by the effect id, so the id must be a valid index; modifiers
     * change only on the server.
     */
    protected void onNewPotionEffect(EffectSlot effect) {
        attributesDirty = true;

        if (!world.isRemote) {
            StatusEffect.VALUES[effect.getType()].addAttributeModifiers(this, getAttributeMap(), effect.getLevel());
        }
    }

    /**
     * flag true removes and then re-adds the modifiers at the current level, so a merged effect
     * replaces its old bonus instead of stacking; flag false only marks the map dirty.
     */
    protected void onChangedPotionEffect(EffectSlot effect, boolean flag) {
        attributesDirty = true;

        if (flag && !world.isRemote) {
            StatusEffect.VALUES[effect.getType()].removeAttributeModifiers(this, getAttributeMap(), effect.getLevel());
            StatusEffect.VALUES[effect.getType()].addAttributeModifiers(this, getAttributeMap(), effect.getLevel());
        }
    }

    protected void onFinishedPotionEffect(EffectSlot effect) {
        attributesDirty = true;

        if (!world.isRemote) {
            StatusEffect.VALUES[effect.getType()].removeAttributeModifiers(this, getAttributeMap(), effect.getLevel());
        }
    }

    /**
     * Healing does nothing at 0 health, so a dying entity cannot recover; the result is clamped by
     * setHealth.
     */
    public void heal(float f) {
        float f1 = getHealth();

        if (f1 > 0.0F) {
            setHealth(f1 + f);
        }
    }

    /**
     * Reads slot 6, so both sides see the server's value.
     */
    public final float getHealth() {
        return dataWatcher.getFloat(6);
    }

    /**
     * Clamped to [0, max health]; with a maximum of 20, 25 is stored as 20 and -3 as 0.
     */
    public void setHealth(float f) {
        dataWatcher.updateValue(6, Float.valueOf(MathHelper.clamp(f, 0.0F, getSaturation())));
    }

    @Override
    public boolean attackEntityFrom(DamageSource damagesource, float f) {
        boolean loopBreakFlag = this.loopBreakFlag;

        if (isEntityInvulnerable()) {
            return false;
        }

        // Damage is resolved only on the server; a remote world always returns false here.
        if (world.isRemote) {
            return false;
        }

        comboCount = 0;

        if (getHealth() <= 0.0F) {
            return false;
        }

        if (damagesource.isFireDamage() && hasEffect(StatusEffect.FIRE_RESISTANCE)) {
            return false;
        }

        // A falling anvil or block damages the slot-4 item by f*4 plus up to f*2 more, then cuts
        // the hit by 25%; f = 8 costs the item 32 to 47 durability and leaves 6 damage.
        if ((damagesource == DamageSource.ANVIL || damagesource == DamageSource.FALLING_BLOCK) && getEquipmentInSlot(4) != null) {
            getEquipmentInSlot(4).damageItem((int)(f * 4F + rand.nextFloat() * f * 2.0F), this);
            f *= 0.75F;
        }

        limbSwingAmount = 1.5F;
        boolean flag = true;

        // During the first half of the resistance window (over 10 of 20 ticks) only a stronger hit
        // lands, dealing just the excess: lastDamage 4 and a new hit of 6 deal 2, with no hurt
        // animation or knockback.
        if (hurtResistantTime > maxInvulnerableTime / 2.0F) {
            if (f <= lastDamage) {
                return false;
            }

            damageEntity(damagesource, f - lastDamage);
            lastDamage = f;
            flag = false;
        }

        // A hit outside that window applies in full, records the pre-hit health and restarts both
        // the resistance window and the hurt animation.
        if (flag || loopBreakFlag) {
            lastDamage = f;
            healthBeforeHit = getHealth();
            hurtResistantTime = maxInvulnerableTime;
            damageEntity(damagesource, f);
            maxHurtTime = 10;
            hurtTime = 10;
        }

        attackYaw = 0.0F;
        Entity4 entity = damagesource.getEntity();

        // Living sources become the revenge target; players, and mobs whose countsAsPlayerKill is
        // true, set the 100-tick window that enables player-only drops.
        if (entity != null) {
            if (entity instanceof LivingEntity2) {
                setRevengeTarget((LivingEntity2)entity);
            }

            if (entity instanceof PlayerEntity) {
                playerHitTimer = 100;
                lastAttacker = (PlayerEntity)entity;
            } else if (entity instanceof EntityMob && ((EntityMob)entity).countsAsPlayerKill()) {
                playerHitTimer = 100;
                lastAttacker = null;
            }
        }

        if (flag) {
            // Broadcasts state byte 2, which handleHealthUpdate replays as the hurt animation and
            // sound.
            world.setEntityState(this, (byte)2);

            // Drowning damage does not request a velocity sync.
            if (damagesource != DamageSource.DROWN) {
                setBeenAttacked();
            }

            if (entity != null) {
                double d = entity.posX - posX;
                double d1 = entity.posZ - posZ;

                // Replaces a near-zero direction (squared distance below 0.0001) with a small
                // random one, because knockBack divides by the direction's length.
                while (d * d + d1 * d1 < 0.0001D) {
                    d = (Math.random() - Math.random()) * 0.01D;
                    d1 = (Math.random() - Math.random()) * 0.01D;

                    if (loopBreakFlag) {
                        break;
                    }
                }

                // Angle from this entity to the attacker in degrees, made relative to its own yaw.
                attackYaw = (float)(Math.atan2(d1, d) * 180D / 3.141592653589793D) - rotationYaw;
                knockBack(entity, f, d, d1);

                if (loopBreakFlag) {
                    attackYaw = (int)(Math.random() * 2D) * 180;
                }
            } else {
                attackYaw = (int)(Math.random() * 2D) * 180;
            }
        }

        // At zero health the death sound plays only for a full hit, then onDeath runs; the hurt
        // sound below is skipped unless loopBreakFlag is set.
        if (getHealth() <= 0.0F) {
            String s = getDeathSound();

            if (flag && s != null) {
                playSound(s, getSoundVolume(), getSoundPitch());
            }

            onDeath(damagesource);

            if (!loopBreakFlag) {
                return true;
            }
        }

        String s1 = getHurtSound();

        if (flag && s1 != null) {
            playSound(s1, getSoundVolume(), getSoundPitch());
        }

        return true;
    }

    /**
     * Spawns five particles in front of the eyes, each rotated by pitch and then yaw; the particle
     * name is strings[24] followed by the item's numeric id.
     */
    public void renderBrokenItem(ItemStack itemstack) {
        boolean loopBreakFlag = this.loopBreakFlag;

        playSound(strings[23], 0.8F, 0.8F + world.rand.nextFloat() * 0.4F);

        for (int i = 0; i < 5; i++) {
            Vec3 vec3d = world.getVecPool().create((rand.nextFloat() - 0.5D) * 0.1D, Math.random() * 0.1D + 0.1D, 0.0D);

            vec3d.rotateAroundX(-rotationPitch * 3.1415927F / 180F);
            vec3d.rotateAroundY(-rotationYaw * 3.1415927F / 180F);

            Vec3 vec3d1 = world.getVecPool().create((rand.nextFloat() - 0.5D) * 0.3D, -rand.nextFloat() * 0.6D - 0.3D, 0.6D);

            vec3d1.rotateAroundX(-rotationPitch * 3.1415927F / 180F);
            vec3d1.rotateAroundY(-rotationYaw * 3.1415927F / 180F);

            vec3d1 = vec3d1.addVector(posX, posY + getEyeHeight(), posZ);

            world.spawnParticle(strings[24] + Item.getId(itemstack.getItem()), vec3d1.x, vec3d1.y, vec3d1.z, vec3d.x, vec3d.y + 0.05D, vec3d.z);

            if (loopBreakFlag) {
                break;
            }
        }
    }

    /**
     * Score goes to getLastAttacker, which can differ from the entity that dealt the final blow;
     * that entity still gets onKillEntity.
     */
    public void onDeath(DamageSource damagesource) {
        Entity4 entity = damagesource.getEntity();
        LivingEntity2 entityliving = getLastAttacker();

        if (scoreValue >= 0 && entityliving != null) {
            entityliving.addToPlayerScore(this, scoreValue);
        }

        if (entity != null) {
            entity.onKillEntity(this);
        }

        deathHandled = true;

        if (!world.isRemote) {
            int i = 0;

            if (entity instanceof PlayerEntity) {
                i = EnchantmentHelper.getLootingModifier((LivingEntity2)entity);
            }

            // Rare drop roll is nextInt(200) minus looting: looting 3 passes for 8 of 200 rolls,
            // and 4 of those, where j is 0 or below, pass 1 to dropRareDrop.
            if (shouldDropLoot() && world.getGameRules().getBoolean(strings[17])) {
                dropFewItems(playerHitTimer > 0, i);
                dropEquipment(playerHitTimer > 0, i);

                if (playerHitTimer > 0) {
                    int j = rand.nextInt(200) - i;

                    if (j < 5) {
                        dropRareDrop(j <= 0 ? 1 : 0);
                    }
                }
            }
        }

        // Broadcasts state byte 3, which handleHealthUpdate turns into the death sound and
        // onDeath.
        world.setEntityState(this, (byte)3);
    }

    protected void dropEquipment(boolean flag, int i) {
    }

    /**
     * Knockback resistance works as a probability: a total of 0.6 leaves a 40% chance of being
     * knocked back.
     */
    public void knockBack(Entity4 entity, float f, double d, double d1) {
        if (rand.nextDouble() >= getAttributeInstance(AttributeModifierFactory.KNOCKBACK_RESISTANCE).getTotal()) {
            isAirBorne = true;

            // The direction must have non-zero length since it is divided by f1;
            // attackEntityFrom's loop ensures that for its own calls.
            float f1 = MathHelper.sqrt(d * d + d1 * d1);
            float f2 = 0.4F;

            // Halves the current motion, pushes 0.4 away from the attacker along the normalised
            // direction and 0.4 upward, with upward speed capped at 0.4.
            motionX /= 2D;
            motionY /= 2D;
            motionZ /= 2D;
            motionX -= (d / f1) * f2;
            motionY += f2;
            motionZ -= (d1 / f1) * f2;

            if (motionY > 0.40000000596046448D) {
                motionY = 0.40000000596046448D;
            }
        }
    }

    protected String getHurtSound() {
        return strings[8];
    }

    protected String getDeathSound() {
        return strings[20];
    }

    protected void dropRareDrop(int i) {
    }

    protected void dropFewItems(boolean flag, int i) {
    }

    /**
     * Checks only the block at the feet (floor of the box bottom) for a ladder or vine.
     */
    public boolean isOnLadder() {
        int i = MathHelper.floor(posX);
        int j = MathHelper.floor(boundingBox.minY);
        int k = MathHelper.floor(posZ);
        Block block = world.getBlock(i, j, k);

        return block == Blocks.LADDER || block == Blocks.VINE;
    }

    @Override
    public boolean isEntityAlive() {
        // Alive requires both not flagged dead and positive health, so an entity in its death
        // ticks counts as not alive.
        return !isDead && getHealth() > 0.0F;
    }

    @Override
    protected void causeFallDamage(float f) {
        super.causeFallDamage(f);

        EffectSlot effect = getEffect(StatusEffect.JUMP_BOOST);
        // Jump boost cancels level+1 blocks of fall: a 7.5 fall with level 1 (f1 = 2) deals
        // ceil(7.5 - 3 - 2) = 3 damage.
        float f1 = effect != null ? ((float)(effect.getLevel() + 1)) : 0.0F;

        int i = MathHelper.ceiling(f - 3F - f1);

        if (i > 0) {
            playSound(getFallSound(i), 1.0F, 1.0F);
            attackEntityFrom(DamageSource.FALL, i);
            int j = MathHelper.floor(posX);
            int k = MathHelper.floor(posY - 0.20000000298023224D - ySize);
            int l = MathHelper.floor(posZ);
            Block block = world.getBlock(j, k, l);

            // Plays the landing block's step sound at half volume and 0.75 pitch unless the block
            // is air.
            if (block.getMaterial() != Material.AIR) {
                SoundType soundtype = block.stepSound;
                playSound(soundtype.getStepSound(), soundtype.getVolume() * 0.5F, soundtype.getPitch() * 0.75F);
            }
        }
    }

    protected String getFallSound(int i) {
        // Falls dealing more than 4 damage use strings[19]; smaller ones use strings[18].
        return i > 4 ? strings[19] : strings[18];
    }

    @Override
    public void performHurtAnimation() {
        maxHurtTime = 10;
        hurtTime = 10;
        attackYaw = 0.0F;
    }

    public int getTotalArmorValue() {
        boolean loopBreakFlag = this.loopBreakFlag;
        int i = 0;
        ItemStack[] aitemstack = getEquipment();
        int j = aitemstack.length;

        for (int k = 0; k < j; k++) {
            ItemStack itemstack = aitemstack[k];

            // Only stacks whose item is a DyeableArmorItem add their damageReduction; other items
            // and empty slots count 0.
            if (itemstack != null && (itemstack.getItem() instanceof DyeableArmorItem)) {
                int l = ((DyeableArmorItem)itemstack.getItem()).damageReduction;

                i += l;
            }

            if (loopBreakFlag) {
                break;
            }
        }

        return i;
    }

    /**
     * Hook for subclasses; it receives the damage before armor reduction.
     */
    protected void damageArmor(float f) {}

    protected float applyArmorCalculations(DamageSource damagesource, float f) {
        if (!damagesource.isUnblockable()) {
            // Each armor point removes 1/25 of the damage: 15 armor turns 10 damage into 10 * 10 /
            // 25 = 4. Unblockable damage skips this.
            int i = 25 - getTotalArmorValue();
            float f1 = f * i;

            damageArmor(f);
            f = f1 / 25.0F;
        }

        return f;
    }

    protected float applyPotionDamageCalculations(DamageSource damagesource, float f) {
        // Absolute damage skips resistance and protection.
        if (damagesource.isDamageAbsolute()) {
            return f;
        }

        if (this instanceof SpecialLivingEntity) {
        }

        if (hasEffect(StatusEffect.RESISTANCE) && damagesource != DamageSource.OUT_OF_WORLD) {
            // Each resistance level removes 5 of 25 parts, 20%; getLevel 0 leaves 80%.
            // Out-of-world damage is not reduced by it.
            int i = (getEffect(StatusEffect.RESISTANCE).getLevel() + 1) * 5;
            int j = 25 - i;
            float f1 = f * j;
            f = f1 / 25.0F;
        }

        // Damage already at or below 0 returns 0 before protection is read.
        if (f <= 0.0F) {
            return 0.0F;
        }

        int k = EnchantmentHelper.getProtectionModifier(getEquipment(), damagesource);

        // Protection is capped at 20 and scales by (25 - k)/25: k = 8 leaves 17/25 of the damage,
        // and the cap keeps at least 1/25.
        if (k > 20) {
            k = 20;
        }

        if (k > 0 && k <= 20) {
            int l = 25 - k;
            float f2 = f * l;

            f = f2 / 25.0F;
        }

        return f;
    }

    protected void damageEntity(DamageSource damagesource, float f) {
        if (!isEntityInvulnerable()) {
            f = applyArmorCalculations(damagesource, f);
            f = applyPotionDamageCalculations(damagesource, f);
            float f1 = f;
            // Absorption is spent first: 6 damage against 4 absorption leaves 2 for health and
            // absorption at 0.
            f = Math.max(f - getAbsorptionAmount(), 0.0F);
            setAbsorptionAmount(getAbsorptionAmount() - (f1 - f));

            if (f != 0.0F) {
                float f2 = getHealth();

                setHealth(f2 - f);
                // Records the hit with the health before it and the final amount that reached
                // health.
                getCombatTracker().trackDamage(damagesource, f2, f);
                // A non-zero f means absorption was already used up above, and the setter clamps
                // negatives, so absorption stays 0.
                setAbsorptionAmount(getAbsorptionAmount() - f);
            }
        }
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    public LivingEntity2 getLastAttacker() {
        // Order of preference: the combat tracker's best attacker, then the recent player
        // attacker, then the revenge target, else null.
        return combatTracker.getBestAttacker() != null ? combatTracker.getBestAttacker() : (lastAttacker != null ? lastAttacker : (revengeTarget != null ? revengeTarget : null));
    }

    public final float getSaturation() {
        // Total of the MAX_HEALTH attribute including modifiers; setHealth clamps to it.
        return (float)getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).getTotal();
    }

    public final int getArrowCount() {
        return dataWatcher.getByte(9);
    }

    public final void setArrowCount(int i) {
        // The cast keeps only the low byte, e.g. 300 becomes 44.
        dataWatcher.updateValue(9, Byte.valueOf((byte)i));
    }

    private int getSwingDuration() {
        // Haste is checked first and shortens the swing from 6 ticks by level+1 (level 0 gives 5);
        // otherwise mining fatigue adds 2 per level+1 (level 0 gives 8).
        if (hasEffect(StatusEffect.HASTE)) {
            return 6 - (1 + getEffect(StatusEffect.HASTE).getLevel()) * 1;
        }

        return hasEffect(StatusEffect.MINING_FATIGUE) ? 6 + (1 + getEffect(StatusEffect.MINING_FATIGUE).getLevel()) * 2 : 6;
    }

    public void swingItem() {
        // Restarts only when no swing is running, the current one is at least halfway (3 of 6
        // ticks), or the counter is negative; -1 makes the next updateSwingProgress start at 0.
        if (!isSwinging || swingTicks >= getSwingDuration() / 2 || swingTicks < 0) {
            swingTicks = -1;
            isSwinging = true;

            if (world instanceof World3) {
                ((World3)world).getEntityTracker().sendToTracking(this, new SlotStatePacket(this, 0));
            }
        }
    }

    @Override
    public void handleHealthUpdate(byte byte0) {
        boolean loopBreakFlag = this.loopBreakFlag;

        // Byte 2 replays a hurt; the attackEntityFrom call with 0 damage returns early at its
        // isRemote check on a remote world.
        if (byte0 == 2) {
            limbSwingAmount = 1.5F;
            hurtResistantTime = maxInvulnerableTime;
            maxHurtTime = 10;
            hurtTime = 10;
            attackYaw = 0.0F;
            playSound(getHurtSound(), getSoundVolume(), (rand.nextFloat() - rand.nextFloat()) * 0.2F + 1.0F);
            attackEntityFrom(DamageSource.GENERIC, 0.0F);

            if (!loopBreakFlag) {
                return;
            }
        }

        // Byte 3 zeroes health and runs onDeath locally; other codes go to the superclass.
        if (byte0 == 3) {
            playSound(getDeathSound(), getSoundVolume(), (rand.nextFloat() - rand.nextFloat()) * 0.2F + 1.0F);
            setHealth(0.0F);
            onDeath(DamageSource.GENERIC);

            if (!loopBreakFlag) {
                return;
            }
        }

        super.handleHealthUpdate(byte0);
    }

    @Override
    protected void kill() {
        // Deals 4 out-of-world damage per call; resistance does not reduce this source.
        attackEntityFrom(DamageSource.OUT_OF_WORLD, 4F);
    }

    protected void updateSwingProgress() {
        int i = getSwingDuration();

        if (isSwinging) {
            swingTicks++;

            if (swingTicks >= i) {
                swingTicks = 0;
                isSwinging = false;

                if (loopBreakFlag) {
                    swingTicks = 0;
                }
            }
        } else {
            swingTicks = 0;
        }

        // Progress runs from 0 up to just below 1: duration 6 at tick 3 gives 0.5.
        swingProgress = (float)swingTicks / (float)i;
    }

    public AttributeInstance getAttributeInstance(Sized iattribute) {
        return getAttributeMap().getEntry(iattribute);
    }

    public AttributeMap2 getAttributeMap() {
        if (attributeMap == null) {
            attributeMap = new EntryRegistry();
        }

        return attributeMap;
    }

    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.UNDEFINED;
    }

    public abstract ItemStack getHeldItem();

    public abstract ItemStack getEquipmentInSlot(int i);

    @Override
    public abstract void setInventorySlotContents(int i, ItemStack itemstack);

    @Override
    public void setSprinting(boolean flag) {
        super.setSprinting(flag);

        AttributeInstance attributeinstance = getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED);

        // Removes any modifier with the sprint id before adding, so repeated calls never stack it.
        if (attributeinstance.getById(speedBoostId) != null) {
            attributeinstance.removeEntry(speedBoostModifier);
        }

        if (flag) {
            attributeinstance.addEntry(speedBoostModifier);
        }
    }

    @Override
    public abstract ItemStack[] getEquipment();

    protected float getSoundVolume() {
        return 1.0F;
    }

    protected float getSoundPitch() {
        // Babies pitch around 1.5 and others around 1.0, each spread by up to 0.2 either way.
        return isBaby() ? (rand.nextFloat() - rand.nextFloat()) * 0.2F + 1.5F : (rand.nextFloat() - rand.nextFloat()) * 0.2F + 1.0F;
    }

    /**
     * Zero health blocks movement, which updateLivingMotion turns into zeroed inputs.
     */
    protected boolean isMovementBlocked() {
        return getHealth() <= 0.0F;
    }

    public void setPositionAndUpdate(double d, double d1, double d2) {
        setLocationAndAngles(d, d1, d2, rotationYaw, rotationPitch);
    }

    /**
     * Defaults to standing on top of the given entity's box; scans x offsets -3..3 and z offsets
     * -3..2 around its own position, skipping 0,0.
     */
    public void pushToSafeSpot(Entity4 entity) {
        boolean loopBreakFlag = this.loopBreakFlag;
        double d = entity.posX;
        double d1 = entity.boundingBox.minY + entity.height;
        double d2 = entity.posZ;
        byte byte0 = 3;

        for (int i = -byte0; i <= byte0; i++) {
            for (int j = -byte0; j < byte0; j++) {
                if (i != 0 || j != 0) {
                    int k = (int)(posX + i);
                    int l = (int)(posZ + j);
                    AxisAlignedBB axisalignedbb = boundingBox.offset(i, 1.0D, j);

                    // The first offset whose raised box is free and whose block at current height
                    // has a solid top is used at once; otherwise the last clear offset over a
                    // solid top or water one level down becomes the fallback.
                    if (world.getCollidingBoundingBoxes(axisalignedbb).isEmpty()) {
                        if (World3.hasSolidTopSurface(world, k, (int)posY, l)) {
                            setPositionAndUpdate(posX + i, posY + 1.0D, posZ + j);

                            return;
                        }

                        if (World3.hasSolidTopSurface(world, k, (int)posY - 1, l) || world.getBlock(k, (int)posY - 1, l).getMaterial() == Material.WATER) {
                            d = posX + i;
                            d1 = posY + 1.0D;
                            d2 = posZ + j;
                        }
                    }
                }

                if (loopBreakFlag) {
                    break;
                }
            }

            if (loopBreakFlag) {
                break;
            }
        }

        setPositionAndUpdate(d, d1, d2);
    }

    public boolean shouldAlwaysShowName() {
        return false;
    }

    public IIcon getItemIcon(ItemStack itemstack, int i) {
        // Items with several icons choose one by damage value and render pass; others use the
        // stack's single icon.
        return itemstack.getItem().hasMultipleIcons() ? itemstack.getItem().getIconForPass(itemstack.getDamage(), i) : itemstack.getItemRenderInfo();
    }

    protected void jump() {
        // Base lift is 0.42; jump boost adds 0.1 per level+1, and sprinting adds 0.2 horizontally
        // along the facing, with yaw converted to radians by 0.017453292.
        motionY = 0.41999998688697815D;

        if (hasEffect(StatusEffect.JUMP_BOOST)) {
            motionY += (double)((getEffect(StatusEffect.JUMP_BOOST).getLevel() + 1) * 0.1F);
        }

        if (isSprinting()) {
            float f = rotationYaw * 0.017453292F;

            motionX -= (double)(MathHelper.sin(f) * 0.2F);
            motionZ += (double)(MathHelper.cos(f) * 0.2F);
        }

        isAirBorne = true;
    }

    public void moveEntityWithHeading(float f, float f1) {
        boolean loopBreakFlag = this.loopBreakFlag;

        movement: {
            if (isInWater() && (!(this instanceof PlayerEntity) || !((PlayerEntity)this).abilities.flying)) {
                double d = posY;
                // In water AI-driven entities accelerate at 0.04, others at 0.02; drag is 0.8 per
                // tick and 0.02 is pulled down.
                float f2 = isAIEnabled() ? 0.04F : 0.02F;

                moveFlying(f, f1, f2);
                moveEntity(motionX, motionY, motionZ);
                motionX *= 0.80000001192092896D;
                motionY *= 0.80000001192092896D;
                motionZ *= 0.80000001192092896D;
                motionY -= 0.02D;

                // Pushing against a wall with space above the water line gives a 0.3 upward boost
                // to climb out.
                if (!isCollidedHorizontally || !isOffsetPositionInLiquid(motionX, ((motionY + 0.60000002384185791D) - posY) + d, motionZ)) {
                    break movement;
                }

                motionY = 0.30000001192092896D;

                if (!loopBreakFlag) {
                    break movement;
                }
            }

            // Lava uses 0.02 acceleration, drag 0.5 and the same climb-out boost.
            if (isInLava() && (!(this instanceof PlayerEntity) || !((PlayerEntity)this).abilities.flying)) {
                double d = posY;

                moveFlying(f, f1, 0.02F);
                moveEntity(motionX, motionY, motionZ);
                motionX *= 0.5D;
                motionY *= 0.5D;
                motionZ *= 0.5D;
                motionY -= 0.02D;

                if (!isCollidedHorizontally || !isOffsetPositionInLiquid(motionX, ((motionY + 0.60000002384185791D) - posY) + d, motionZ)) {
                    break movement;
                }

                motionY = 0.30000001192092896D;

                if (!loopBreakFlag) {
                    break movement;
                }
            }

            float f4;
            float f6;

            // Friction is 0.91 in the air and the block's slipperiness times 0.91 on the ground.
            f4 = 0.91F;
            if (onGround) {
                f4 = world.getBlock(MathHelper.floor(posX), MathHelper.floor(boundingBox.minY) - 1, MathHelper.floor(posZ)).slipperiness * 0.91F;
            }

            // 0.16277136 is 0.546 cubed, so ground acceleration stays near the move speed on
            // blocks of slipperiness 0.6 and shrinks on slipperier ones.
            float f3 = 0.16277136F / (f4 * f4 * f4);

            if (onGround) {
                f6 = getAIMoveSpeed() * f3;

                if (loopBreakFlag) {
                    f6 = jumpMovementFactor;
                }
            } else {
                f6 = jumpMovementFactor;
            }

            moveFlying(f, f1, f6);
            // Friction is looked up again after moveFlying, and the value is used after moveEntity
            // below.
            f4 = 0.91F;

            if (onGround) {
                f4 = world.getBlock(MathHelper.floor(posX), MathHelper.floor(boundingBox.minY) - 1, MathHelper.floor(posZ)).slipperiness * 0.91F;
            }

            // On a ladder horizontal speed is limited to 0.15, fall distance reset, descent capped
            // at 0.15, and a sneaking player does not descend.
            if (isOnLadder()) {
                float f5 = 0.15F;

                if (motionX < -f5) {
                    motionX = -f5;
                }

                if (motionX > f5) {
                    motionX = f5;
                }

                if (motionZ < -f5) {
                    motionZ = -f5;
                }

                if (motionZ > f5) {
                    motionZ = f5;
                }

                fallDistance = 0.0F;

                if (motionY < -0.15D) {
                    motionY = -0.15D;
                }

                boolean flag = isSneaking() && this instanceof PlayerEntity;

                if (flag && motionY < 0.0D) {
                    motionY = 0.0D;
                }
            }

            moveEntity(motionX, motionY, motionZ);

            // Pressing against a climbable block climbs at 0.2 per tick.
            if (isCollidedHorizontally && isOnLadder()) {
                motionY = 0.2D;
            }

            gravity: {
                // On a remote world with an unloaded chunk the entity sinks at 0.1 while above y 0
                // and otherwise stops, instead of falling normally.
                if (world.isRemote && (!world.blockExists((int)posX, 0, (int)posZ) || !world.getChunkFromBlockCoords((int)posX, (int)posZ).isLoaded)) {
                    if (posY > 0.0D) {
                        motionY = -0.1D;

                        if (!loopBreakFlag) {
                            break gravity;
                        }
                    }

                    motionY = 0.0D;

                    if (loopBreakFlag) {
                        motionY -= 0.080000000000000002D;
                    }
                } else {
                    motionY -= 0.080000000000000002D;
                }
            }

            // Vertical drag of 0.98 applies after gravity of 0.08; horizontal motion decays by the
            // friction factor.
            motionY *= 0.9800000190734863D;
            motionX *= f4;
            motionZ *= f4;
        }

        prevLimbSwingAmount = limbSwingAmount;

        double d2 = posX - prevPosX;
        double d3 = posZ - prevPosZ;
        // Limb swing follows horizontal speed times 4, capped at 1, easing 40% per tick: moving
        // 0.1 from rest raises it from 0 to 0.16.
        float f6 = MathHelper.sqrt(d2 * d2 + d3 * d3) * 4F;

        if (f6 > 1.0F) {
            f6 = 1.0F;
        }

        limbSwingAmount += (f6 - limbSwingAmount) * 0.4F;
        limbSwingTotal += limbSwingAmount;
    }

    protected boolean isAIEnabled() {
        return false;
    }

    public float getAIMoveSpeed() {
        // Non-AI entities always report 0.1 regardless of setAIMoveSpeed.
        return isAIEnabled() ? flyingSpeed : 0.1F;
    }

    public void setAIMoveSpeed(float f) {
        flyingSpeed = f;
    }

    /**
     * Marks the touched entity as the attack target and reports no collision.
     */
    public boolean collideWithEntity(Entity4 entity) {
        setAttackTarget(entity);
        return false;
    }

    public boolean isSleeping() {
        return false;
    }

    @Override
    public void onUpdate() {
        boolean loopBreakFlag = this.loopBreakFlag;
        super.onUpdate();

        if (!world.isRemote) {
            // Each stuck arrow lasts 20 * (30 - count) ticks: with 5 arrows one is removed after
            // 500 ticks, and fewer arrows last longer each.
            int i = getArrowCount();

            if (i > 0) {
                if (arrowDecayTimer <= 0) {
                    arrowDecayTimer = 20 * (30 - i);
                }

                arrowDecayTimer--;

                if (arrowDecayTimer <= 0) {
                    setArrowCount(i - 1);
                }
            }

            for (int j = 0; j < 5; j++) {
                ItemStack itemstack = lastEquipment[j];
                ItemStack itemstack1 = getEquipmentInSlot(j);

                // A changed slot is sent to trackers, the old stack's modifiers are swapped for
                // the new one's, and a copy is stored for the next comparison.
                if (!ItemStack.areItemStacksEqual(itemstack1, itemstack)) {
                    ((World3)world).getEntityTracker().sendToTracking(this, new EquipmentPacket(getEntityId(), j, itemstack1));

                    if (itemstack != null) {
                        attributeMap.removeModifiers(itemstack.getAttributeModifiers());
                    }

                    if (itemstack1 != null) {
                        attributeMap.applyModifiers(itemstack1.getAttributeModifiers());
                    }

                    lastEquipment[j] = itemstack1 == null ? null : itemstack1.copy();
                }

                if (loopBreakFlag) {
                    break;
                }
            }
        }

        updateLivingMotion();
        double d = posX - prevPosX;
        double d1 = posZ - prevPosZ;
        float f = (float)(d * d + d1 * d1);
        float f1 = headYaw;
        float f2 = 0.0F;

        prevSwingAmount = swingAmount;
        float f3 = 0.0F;

        // Moving more than 0.05 blocks horizontally per tick (0.0025 squared) turns the head
        // target toward the direction of travel.
        if (f > 0.0025000002F) {
            f3 = 1.0F;
            f2 = (float)Math.sqrt(f) * 3F;
            f1 = (float)Math.atan2(d1, d) * 180F / 3.1415927F - 90F;
        }

        // While swinging the head target is the current yaw instead.
        if (swingProgress > 0.0F) {
            f1 = rotationYaw;
        }

        if (!onGround) {
            f3 = 0.0F;
        }

        // swingAmount eases 30% per tick toward 1 when moving on the ground and toward 0
        // otherwise.
        swingAmount += (f3 - swingAmount) * 0.3F;
        world.profiler.startSection(strings[16]);

        float f4 = updateHeadYaw(f1, f2);

        world.profiler.endSection();
        world.profiler.startSection(strings[15]);

        // Shifts each previous angle by 360 until its difference is in [-180, 180), so
        // interpolation takes the short way: yaw 10 after 350 moves prev to -10.
        while (rotationYaw - prevRotationYaw < -180F) {
            prevRotationYaw -= 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        while (rotationYaw - prevRotationYaw >= 180F) {
            prevRotationYaw += 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        while (headYaw - prevHeadYaw < -180F) {
            prevHeadYaw -= 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        while (headYaw - prevHeadYaw >= 180F) {
            prevHeadYaw += 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        while (rotationPitch - prevRotationPitch < -180F) {
            prevRotationPitch -= 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        while (rotationPitch - prevRotationPitch >= 180F) {
            prevRotationPitch += 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        while (bodyYaw - prevBodyYaw < -180F) {
            prevBodyYaw -= 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        while (bodyYaw - prevBodyYaw >= 180F) {
            prevBodyYaw += 360F;

            if (loopBreakFlag) {
                break;
            }
        }

        world.profiler.endSection();
        // Adds the possibly sign-flipped value from updateHeadYaw.
        turnAccumulator += f4;
    }

    protected float updateHeadYaw(float f, float f1) {
        // Moves headYaw 30% of the wrapped angle toward the target.
        float f2 = MathHelper.wrapDegrees(f - headYaw);

        headYaw += f2 * 0.3F;

        float f3 = MathHelper.wrapDegrees(rotationYaw - headYaw);
        // Offsets beyond 90 degrees either way mean the head is facing backwards, which flips the
        // sign of the returned value.
        boolean flag = f3 < -90F || f3 >= 90F;

        if (f3 < -75F) {
            f3 = -75F;
        }

        if (f3 >= 75F) {
            f3 = 75F;
        }

        // Holds the head within 75 degrees of rotationYaw on either side.
        headYaw = rotationYaw - f3;

        // Past 50 degrees (50 squared is 2500) the head is pulled 20% back toward rotationYaw: an
        // offset of 60 ends at 48.
        if (f3 * f3 > 2500F) {
            headYaw += f3 * 0.2F;
        }

        if (flag) {
            f1 *= -1F;
        }

        return f1;
    }

    public void updateLivingMotion() {
        boolean loopBreakFlag = this.loopBreakFlag;

        if (jumpDelay > 0) {
            jumpDelay--;
        }

        interpolation: {
            if (interpolationSteps > 0) {
                // Each step covers 1/steps of what is left, so it arrives exactly on the last
                // step: 0 to 9 over 3 steps goes 3, 6, 9. Yaw takes the shortest wrapped path.
                double d = posX + (interpTargetX - posX) / interpolationSteps;
                double d1 = posY + (interpTargetY - posY) / interpolationSteps;
                double d2 = posZ + (interpTargetZ - posZ) / interpolationSteps;
                double d3 = MathHelper.wrapDegrees(interpTargetYaw - rotationYaw);

                rotationYaw = (float)(rotationYaw + d3 / interpolationSteps);
                rotationPitch = (float)(rotationPitch + (interpTargetPitch - rotationPitch) / interpolationSteps);
                interpolationSteps--;

                setPosition(d, d1, d2);
                setRotation(rotationYaw, rotationPitch);

                if (!loopBreakFlag) {
                    break interpolation;
                }
            }

            // On a remote world with no interpolation pending, motion is damped by 0.98 per tick.
            if (!isServerWorld()) {
                motionX *= 0.98D;
                motionY *= 0.98D;
                motionZ *= 0.98D;
            }
        }

        // Motion below 0.005 on any axis is zeroed so resting entities stop drifting.
        if (Math.abs(motionX) < 0.005D) {
            motionX = 0.0D;
        }

        if (Math.abs(motionY) < 0.005D) {
            motionY = 0.0D;
        }

        if (Math.abs(motionZ) < 0.005D) {
            motionZ = 0.0D;
        }

        world.profiler.startSection(strings[14]);

        aiUpdate: {
            // Movement-blocked entities lose jump and movement input before AI runs.
            if (isMovementBlocked()) {
                jumping = false;
                moveForward = 0.0F;
                moveStrafing = 0.0F;
                moveVertical = 0.0F;

                if (!loopBreakFlag) {
                    break aiUpdate;
                }
            }

            // Only the server runs AI; the AI path skips updateEntityActionState, and only the
            // non-AI path copies rotationYaw into bodyYaw.
            if (isServerWorld()) {
                if (isAIEnabled()) {
                    world.profiler.startSection(strings[13]);
                    updateAITasks();
                    world.profiler.endSection();

                    if (!loopBreakFlag) {
                        break aiUpdate;
                    }
                }

                world.profiler.startSection(strings[11]);
                updateEntityActionState();
                world.profiler.endSection();
                bodyYaw = rotationYaw;
            }
        }

        world.profiler.endSection();
        world.profiler.startSection(strings[12]);

        jumpCheck: {
            // On the ground a jump fires only when jumpDelay is 0; in water or lava holding jump
            // adds 0.04 upward each tick instead. Releasing jump clears the delay.
            if (jumping) {
                if (!isInWater() && !isInLava()) {
                    if (!onGround || jumpDelay != 0) {
                        break jumpCheck;
                    }

                    jump();
                    jumpDelay = 10;

                    if (!loopBreakFlag) {
                        break jumpCheck;
                    }
                }

                motionY += 0.03999999910593033D;

                if (loopBreakFlag) {
                    jumpDelay = 0;
                }
            } else {
                jumpDelay = 0;
            }
        }

        world.profiler.endSection();
        world.profiler.startSection(strings[10]);
        // Movement inputs decay 2% per tick before being applied, strafing passed first.
        moveForward *= 0.98F;
        moveStrafing *= 0.98F;
        moveVertical *= 0.9F;
        moveEntityWithHeading(moveStrafing, moveForward);
        world.profiler.endSection();
        world.profiler.startSection(strings[9]);

        if (!world.isRemote) {
            collideWithNearbyEntities();
        }
        world.profiler.endSection();
    }

    protected void updateAITasks() {
    }

    protected void collideWithNearbyEntities() {
        boolean loopBreakFlag = this.loopBreakFlag;
        // Looks 0.2 beyond its own box horizontally and pushes only entities that report
        // canBePushed.
        List list = world.getEntitiesWithinAABBExcludingEntity(this, boundingBox.expand(0.20000000298023224D, 0.0D, 0.20000000298023224D));

        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Entity4 entity = (Entity4)list.get(i);

                if (entity.canBePushed()) {
                    pushEntity(entity);
                }

                if (loopBreakFlag) {
                    break;
                }
            }
        }
    }

    protected void pushEntity(Entity4 entity) {
        entity.applyEntityCollision(this);
    }

    @Override
    public void resetMovementState() {
        super.resetMovementState();
        prevSwingAmount = swingAmount;
        swingAmount = 0.0F;
        fallDistance = 0.0F;
    }

    @Override
    public void setMovementTargets(double d, double d1, double d2, float f, float f1, int i) {
        // Stores the interpolation target that updateLivingMotion approaches over i ticks and
        // resets ySize.
        ySize = 0.0F;
        interpTargetX = d;
        interpTargetY = d1;
        interpTargetZ = d2;
        interpTargetYaw = f;
        interpTargetPitch = f1;
        interpolationSteps = i;
    }

    protected void updateAITick() {
    }

    protected void updateEntityActionState() {
        // Counts action ticks; attackEntityFrom resets the count on damage.
        comboCount++;
    }

    public void setJumping(boolean flag) {
        jumping = flag;
    }

    public void onItemPickup(Entity4 entity, int i) {
        // Only the server sends the pickup packet, only for a live entity, and only for items,
        // arrows and orbs.
        if (!entity.isDead && !world.isRemote) {
            Profiler2 tracker = ((World3)world).getEntityTracker();

            if (entity instanceof EntityItem) {
                tracker.sendToTracking(entity, new WindowSlotPacket(entity.getEntityId(), getEntityId()));
            }

            if (entity instanceof Arrow) {
                tracker.sendToTracking(entity, new WindowSlotPacket(entity.getEntityId(), getEntityId()));
            }

            if (entity instanceof FireOrb) {
                tracker.sendToTracking(entity, new WindowSlotPacket(entity.getEntityId(), getEntityId()));
            }
        }
    }

    public boolean canEntityBeSeen(Entity4 entity) {
        // Visible when the ray from eye height to the other entity's eye height hits no block.
        return world.rayTraceBlocks(world.getVecPool().create(posX, posY + getEyeHeight(), posZ), world.getVecPool().create(entity.posX, entity.posY + entity.getEyeHeight(), entity.posZ)) == null;
    }

    @Override
    public Vec3 getLook() {
        return getLookVec(1.0F);
    }

    public Vec3 getLookVec(float f) {
        // Partial tick 1 uses current angles; any other value blends previous and current angles.
        // Yaw 0 and pitch 0 give the unit vector (0, 0, 1).
        if (f == 1.0F) {
            float f2 = MathHelper.cos(-rotationYaw * 0.017453292F - 3.1415927F);
            float f4 = MathHelper.sin(-rotationYaw * 0.017453292F - 3.1415927F);
            float f6 = -MathHelper.cos(-rotationPitch * 0.017453292F);
            float f7 = MathHelper.sin(-rotationPitch * 0.017453292F);

            return world.getVecPool().create(f4 * f6, f7, f2 * f6);
        }

        float f1 = prevRotationPitch + (rotationPitch - prevRotationPitch) * f;
        float f3 = prevRotationYaw + (rotationYaw - prevRotationYaw) * f;
        float f5 = MathHelper.cos(-f3 * 0.017453292F - 3.1415927F);
        float f8 = MathHelper.sin(-f3 * 0.017453292F - 3.1415927F);
        float f9 = -MathHelper.cos(-f1 * 0.017453292F);
        float f10 = MathHelper.sin(-f1 * 0.017453292F);

        return world.getVecPool().create(f8 * f9, f10, f5 * f9);
    }

    public float getSwingProgress(float f) {
        // When a swing restarts the difference turns negative and is shifted by 1: previous 0.8
        // and current 0.0 give 0.2.
        float f1 = swingProgress - prevSwingProgress;

        if (f1 < 0.0F) {
            f1++;
        }

        return prevSwingProgress + f1 * f;
    }

    public Vec3 getPosition(float f) {
        if (f == 1.0F) {
            return world.getVecPool().create(posX, posY, posZ);
        }

        double d = prevPosX + (posX - prevPosX) * f;
        double d1 = prevPosY + (posY - prevPosY) * f;
        double d2 = prevPosZ + (posZ - prevPosZ) * f;

        return world.getVecPool().create(d, d1, d2);
    }

    public MovingObjectPosition rayTrace(double d, float f) {
        Vec3 vec3d = getPosition(f);
        Vec3 vec3d1 = getLookVec(f);
        // End point is the interpolated position plus the look vector scaled by distance d.
        Vec3 vec3d2 = vec3d.addVector(vec3d1.x * d, vec3d1.y * d, vec3d1.z * d);

        return world.rayTraceBlocks(vec3d, vec3d2, false, false, true);
    }

    public boolean isServerWorld() {
        return !world.isRemote;
    }

    @Override
    public boolean canBeCollidedWith() {
        return !isDead;
    }

    @Override
    public boolean canBePushed() {
        return !isDead;
    }

    @Override
    public float getEyeHeight() {
        return height * 0.85F;
    }

    @Override
    protected void setBeenAttacked() {
        // Uses the same knockback-resistance roll as knockBack to decide whether a velocity update
        // is sent.
        velocityChanged = rand.nextDouble() >= getAttributeInstance(AttributeModifierFactory.KNOCKBACK_RESISTANCE).getTotal();
    }

    @Override
    public float getRotationYawHead() {
        // Returns bodyYaw, which setRotationYawHead writes.
        return bodyYaw;
    }

    @Override
    public void setRotationYawHead(float f) {
        bodyYaw = f;
    }

    public float getAbsorptionAmount() {
        return absorptionAmount;
    }

    public void setAbsorptionAmount(float f) {
        if (f < 0.0F) {
            f = 0.0F;
        }

        absorptionAmount = f;
    }

    public NamedIdentifier getTeam() {
        return null;
    }

    public boolean isOnSameTeam(LivingEntity2 entityliving) {
        return isOnTeam(entityliving.getTeam());
    }

    public boolean isOnTeam(NamedIdentifier team) {
        // An entity without a team is never on the same team as anything.
        return getTeam() != null ? getTeam().isSameTeam(team) : false;
    }
}
