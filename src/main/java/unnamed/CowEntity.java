/*
 * Defines a hostile animal entity whose AI, size, fire immunity, drops and attacks depend on a
 * variant byte kept in data-watcher slot 13. At spawn, applyBonusAttributes picks the variant and
 * the starting equipment. Later, every server-side change of inventory slot 0, and every NBT load,
 * calls refreshTasks, which puts one of two prebuilt tasks at target-task priority 4 according to
 * the held item. Variant 1 is larger, immune to fire, adds wither on melee hits, shoots burning
 * arrows and drops coal and a skull. Sound names and the NBT key all come from the static sounds
 * array.
 */
package unnamed;

import java.util.Calendar;

public class CowEntity extends AnimalEntity implements Shearable {
    /**
     * Built once per entity so that refreshTasks can remove and re-add this same instance at
     * priority 4 when a bow is held.
     */
    private FollowTargetTask wanderAI = new FollowTargetTask(this, 1, 20, 60, 15);
    /**
     * Also a single instance per entity, placed at priority 4 by refreshTasks when the held item
     * is not a bow.
     */
    private AttackOnCollideTask temptAI = new AttackOnCollideTask(this, PlayerEntity.class, 1.2, false);

    public CowEntity(World3 world) {
        super(world);
        targetTasks.addTask(1, new FloatGoal(this));
        targetTasks.addTask(2, new NavigationTask(this));
        targetTasks.addTask(3, new PanicGoal(this, 1));
        targetTasks.addTask(5, new WanderGoal(this, 1));
        targetTasks.addTask(6, new WatchClosestGoal(this, PlayerEntity.class, 8));
        targetTasks.addTask(6, new LookIdleGoal(this));
        goalTasks.addTask(1, new HurtByTargetTask(this, false));
        goalTasks.addTask(2, new NearestAttackableTargetTask(this, PlayerEntity.class, 0, true));

        // The task choice runs only on the server side; the null check lets the entity be
        // constructed without a world.
        if(world != null && !world.isRemote){
            refreshTasks();
        }
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.25d);
    }

    @Override
    protected void initDataTracker() {
        super.initDataTracker();
        // Registers slot 13 with 0, so getVariant returns 0 until setVariant writes the same
        // index.
        this.dataWatcher.setValue(13, new Byte((byte) 0)); // variant
    }

    @Override
    public boolean isAIEnabled() {
        return true;
    }

    /**
     * Returns the sound this mob makes while it's alive.
     */
    @Override
    protected String getLivingSound() {
        return sounds[3];
    }

    /**
     * Returns the sound this mob makes when it is hurt.
     */
    @Override
    protected String getHurtSound() {
        return sounds[0];
    }

    /**
     * Returns the sound this mob makes on death.
     */
    @Override
    protected String getDeathSound() {
        return sounds[5];
    }

    @Override
    protected void playStepSound(int x, int y, int z, Block block) {
        playSound(sounds[4], 0.15f, 1);
    }

    @Override
    public boolean attackEntityAsMob(Entity4 entity) {
        if (super.attackEntityAsMob(entity)) {
            // Wither is added only after the base melee hit succeeds, and only to living targets;
            // 200 is passed to EffectSlot together with the effect id.
            if (this.getVariant() == 1 && entity instanceof LivingEntity2) {
                ((LivingEntity2)entity).addEffect(new EffectSlot(StatusEffect.WITHER.effectId, 200));
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.UNDEAD;
    }

    /**
     * Called every tick so the entity can update its state.
     */
    @Override
    public void updateLivingMotion() {
        // Burn check on the server side: at brightness 0.9 it needs random * 30 < (0.9 - 0.4) * 2
        // = 1.0, a 1-in-30 chance per call, and the entity's floored block position must see the
        // sky.
        if(world.isDaytime() && !world.isRemote) {
            float brightness = getBrightness(1);
            if (brightness > 0.5f && random.nextFloat() * 30 < (brightness - 0.4f) * 2
                    && world.canSeeSky(MathHelper.floor(posX), MathHelper.floor(posY), MathHelper.floor(posZ))) {
                boolean flag = true;
                // Any non-null item in slot 4 prevents the fire. A damageable item also takes 0 or
                // 1 damage per passing check and is cleared once its damage reaches its max
                // damage.
                ItemStack itemstack = this.getEquipmentInSlot(4);

                if (itemstack != null) {
                    if (itemstack.isDamageable()) {
                        itemstack.setDamage(itemstack.getDamage() + random.nextInt(2));

                        if (itemstack.getDamage() >= itemstack.getMaxDamage()) {
                            this.renderBrokenItem(itemstack);
                            this.setInventorySlotContents(4, (ItemStack)null);
                        }
                    }

                    flag = false;
                }

                if (flag) {
                    this.setFire(8);
                }
            }
        }

        // On the client the variant-1 size is re-applied on each call from the watched variant
        // value, without a call to setVariant there.
        if(world.isRemote){
            if(getVariant() == 1){
                setSize(0.72f, 2.34f);
            }
        }

        super.updateLivingMotion();
    }

    /**
     * Resets the movement state of the entity, copying the head yaw of the entity being ridden.
     */
    @Override
    public void resetMovementState() {
        super.resetMovementState();

        // Only creature mounts supply a head yaw; with other mounts the entity keeps its own.
        if (ridingEntity instanceof Creature) {
            Creature entitycreature = (Creature) ridingEntity;
            this.headYaw = entitycreature.headYaw;
        }
    }

    /**
     * Called when the mob's health reaches 0.
     */
    @Override
    public void onDeath(DamageSource cause) {
        super.onDeath(cause);

        if (cause.getImmediateSource() instanceof Arrow && cause.getEntity() instanceof PlayerEntity) {
            PlayerEntity entityplayer = (PlayerEntity)cause.getEntity();
            double d0 = entityplayer.posX - this.posX;
            double d1 = entityplayer.posZ - this.posZ;

            // Squared horizontal distance is compared with 2500 (50 squared), so no square root is
            // needed; offsets 30 and 40 give 900 + 1600 = 2500 and award the stat.
            if (d0 * d0 + d1 * d1 >= 2500.0D) {
                entityplayer.addStat(AchievementList.longShot, 1);
            }
        }
    }

    /**
     * Returns the item the mob drops on death.
     */
    @Override
    protected Item getDropItem() {
        return Items.arrow;
    }

    /**
     * Drops the mob's items. @param recentlyHit - Whether this entity has recently been hit by a player. @param
     * lootingLevel - Level of Looting used to kill this mob.
     */
    @Override
    protected void dropEquipment(boolean recentlyHit, int lootingLevel) {
        boolean breakWorkaround = LivingEntity2.loopBreakFlag;
        int count;
        boolean dropArrows = true;

        if (this.getVariant() == 1) {
            dropArrows = false;
            // nextInt(3 + looting) - 1 lies between -1 and 1 + looting; with looting 2 that is -1
            // to 3, and a count of -1 or 0 skips the loop.
            count = this.random.nextInt(3 + lootingLevel) - 1;

            for (int k = 0; k < count; ++k) {
                this.dropItem(Items.coal, 1);
                if (breakWorkaround) {
                    dropArrows = true;
                    break;
                }
            }
        }

        if (dropArrows) {
            // Arrow count lies between 0 and 2 + looting; normally only variants other than 1
            // reach this.
            count = this.random.nextInt(3 + lootingLevel);

            for (int k = 0; k < count; ++k) {
                this.dropItem(Items.arrow, 1);
                if (breakWorkaround) {
                    break;
                }
            }
        }

        // Bones drop for every variant, between 0 and 2 + looting.
        count = this.random.nextInt(3 + lootingLevel);

        for (int k = 0; k < count; ++k) {
            this.dropItem(Items.bone, 1);
            if (breakWorkaround) {
                break;
            }
        }
    }

    @Override
    protected void dropRareDrop(int fortune) {
        if (this.getVariant() == 1) {
            // A skull stack with damage value 1 is the rare drop only for variant 1; other
            // variants drop nothing here.
            entityDropItem(new ItemStack(Items.skull, 1, 1), 0f);
        }
    }

    /**
     * Gives this entity its default equipment.
     */
    @Override
    protected void equipRandomly() {
        super.equipRandomly();
        // On the server, setting slot 0 also runs refreshTasks, so the bow selects the wanderAI
        // task.
        this.setInventorySlotContents(0, new ItemStack(Items.bow));
    }

    @Override
    public Attribute applyBonusAttributes(Attribute dataContainer) {
        dataContainer = super.applyBonusAttributes(dataContainer);
        // In an overworld provider, nextInt(5) > 0 holds for 4 of its 5 values, giving variant 1,
        // a stone sword and attack damage 4. The sword goes into slot 0, so on the server
        // refreshTasks runs again and re-adds temptAI. In other providers, or on 0, the entity
        // gets wanderAI and random equipment.
        if(this.world.provider instanceof OverworldProvider && this.getRandom().nextInt(5) > 0) {//80 % chance
            this.targetTasks.addTask(4, this.temptAI);
            this.setVariant(1);
            this.setInventorySlotContents(0, new ItemStack(Items.stoneSword));
            this.getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).setBaseValue(4);
            if(LivingEntity2.loopBreakFlag) {
                this.targetTasks.addTask(4, this.wanderAI);
                this.equipRandomly();
                this.enchantEquipment();
            }
        } else {
            this.targetTasks.addTask(4, this.wanderAI);
            this.equipRandomly();
            this.enchantEquipment();
        }

        // The chance scales with local difficulty: a difficulty of 1.0 gives a 55% chance.
        this.setHomeBound(this.random.nextFloat() < 0.55f * this.world.getDifficultyAt(posX, posY, posZ));

        if(this.getEquipmentInSlot(4) == null) {
            Calendar calendar = this.world.getCurrentDate();

            // Calendar.MONTH is zero-based, so 1 is added before comparing it with 10, and field 5
            // is DAY_OF_MONTH. On that one day there is a 25% chance of a pumpkin in slot 4, a lit
            // one in 10% of those cases. A drop chance of 0 keeps it from dropping.
            if (calendar.get(2) + 1 == 10 && calendar.get(5) == 31 && this.random.nextFloat() < 0.25f) {
                this.setInventorySlotContents(4, new ItemStack(this.random.nextFloat() < 0.1f ? Blocks.litPumpkin : Blocks.pumpkin));
                this.dropChances[4] = 0;
            }
        }

        return dataContainer;
    }

    /**
     * Both prebuilt tasks are removed first, so repeated calls never stack them. When a bow is
     * held, wanderAI goes in at priority 4; in any other case, including an empty hand, temptAI
     * does.
     */
    public void refreshTasks() {
        targetTasks.removeTask(temptAI);
        targetTasks.removeTask(wanderAI);
        ItemStack stack = getHeldItem();
        if (stack != null && stack.getItem() == Items.bow) {
            targetTasks.addTask(4, wanderAI);
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        targetTasks.addTask(4, temptAI);
    }

    /**
     * Attack the specified entity using a ranged attack.
     *  @param target The entity to attack.
     * @param attackPower The charging power of the shot
     */
    @Override
    public void attackWithRangedAttack(LivingEntity2 target, float attackPower) {
        // The last argument is 14 - 4 * difficulty id, so id 0 gives 14 and id 2 gives 6.
        Arrow arrow = new Arrow(this.world, this, target, 1.6f, 14 - this.world.difficulty.getId() * 4);
        int j = EnchantmentHelper.getEnchantmentLevel(BlockProperty.power.id, this.getHeldItem());
        int k = EnchantmentHelper.getEnchantmentLevel(BlockProperty.punch.id, this.getHeldItem());
        // With attackPower 1.0 at difficulty id 2, the damage is 2 + 0.22 plus Gaussian noise with
        // standard deviation 0.25.
        arrow.setDamage(attackPower * 2 + this.random.nextGaussian() * 0.25d + this.world.difficulty.getId() * 0.11f);

        if (j > 0) {
            // A power level j adds 0.5 * j + 0.5, so level 3 adds 2.0.
            arrow.setDamage(arrow.getDamage() + j * 0.5d + 0.5d);
        }

        if (k > 0) {
            arrow.setKnockback(k);
        }

        // Variant 1 always fires burning arrows, with or without a flame enchantment.
        if (EnchantmentHelper.getEnchantmentLevel(BlockProperty.flame.id, this.getHeldItem()) > 0 || this.getVariant() == 1) {//if fire
            arrow.setFire(100);
        }

        // The pitch is 1 divided by a value in [0.8, 1.2), which gives a result from about 0.83 to
        // 1.25.
        playSound(sounds[1], 1, 1 / (this.getRandom().nextFloat() * 0.4f + 0.8f));
        world.spawnEntity(arrow);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound nbtRoot) {
        super.readEntityFromNBT(nbtRoot);
        // The variant is read only when the key holds a numeric tag (type 99 matches any number).
        // Without it the current variant stays, and tasks are refreshed either way.
        if (nbtRoot.hasKey(sounds[2], 99)) {
            this.setVariant(nbtRoot.getByte(sounds[2]));
        }

        refreshTasks();
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound nbtRoot) {
        super.writeEntityToNBT(nbtRoot);
        // Stored as a byte under the same key that readEntityFromNBT checks.
        nbtRoot.setByte(sounds[2], (byte) this.getVariant());
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack stack){
        super.setInventorySlotContents(slot, stack);
        // Only a change to slot 0 re-runs the task choice, and only on the server.
        if(!this.world.isRemote && slot == 0){
            this.refreshTasks();
        }
    }

    @Override
    public double getYOffset() {
        return super.getYOffset() - 0.5d;
    }

    public int getVariant() {
        return this.dataWatcher.getByte(13);
    }

    public void setVariant(int variant) {
        // Fire immunity and size follow from the stored value: variant 1 gets 0.72 by 2.34, every
        // other variant 0.6 by 1.8.
        this.dataWatcher.updateValue(13, (byte) variant);

        this.isImmuneToFire = variant == 1;

        if(variant == 1) {
            this.setSize(0.72f, 2.34f);
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }
        this.setSize(0.6f, 1.8f);
    }

    private static final String unusedTemplate;
    /**
     * Index 2 is the NBT key for the variant; indices 0, 1, 3, 4 and 5 are the hurt, bow, ambient,
     * step and death sounds.
     */
    private static final String sounds[];

    static {
        unusedTemplate = decode("");
        sounds = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    /**
     * Each character is XORed with one of five keys, picked by index mod 5, and the result is
     * interned; applying it twice gives back the input.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
