/*
 * Defines a large mob that ties itself to the nearest village cluster, fights with random damage
 * and an upward knock, and keeps a boosted flag. updateAITick searches for a cluster every 70 to
 * 119 ticks and sets the home point and range from it. Two countdowns, for attacks and boosts,
 * fall by one on each updateLivingMotion, and entity states 4 and 11 set them again in
 * handleHealthUpdate. The boosted flag is bit 0 of tracked slot 16, which initDataTracker must
 * register before isBoosted or setBoosted run. The flag is saved to NBT, blocks player targets and
 * skips the reputation loss on death.
 */
package unnamed;

public class BoostableEntity extends AbstractMob {

    /**
     * Ticks left before the next village search; updateAITick counts it down and resets it to 70
     * to 119.
     */
    private int searchCooldown;
    /**
     * Nearest cluster found within 32 blocks, or null when none was found; getVillageTarget and
     * onDeath read it.
     */
    Cluster villageTarget;
    /**
     * Set to 10 on each attack or status 4, then lowered by one per motion update until it reaches
     * zero.
     */
    private int attackTimer;
    /**
     * Set to 400 or 0 by startBoost and to 400 by status 11, then counted down like attackTimer.
     */
    private int boostTimer;
    private static final String label;
    private static final String[] resourceStrings;

    // Decodes the string constants of this class.
    static {
        // Each pass of the outer loop XORs the chars of encoded with a five-entry key chosen by
        // position mod 5, then the switch on step stores the result. The steps run 5 (label), -1
        // (slot 0), then 0 to 4 for slots 1 to 5, and step 4 publishes the array.
        String[] decoded = new String[6];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = 5;
        String labelValue = null;
        String[] stringsValue = null;
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int phase;
            // Phase 0 XORs one char and moves pos on; phase 1 checks whether every char is done.
            // The two alternate until pos reaches end.
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 109;
                                break;
                            case 1:
                                key = 96;
                                break;
                            case 2:
                                key = 102;
                                break;
                            case 3:
                                key = 31;
                                break;
                            default:
                                key = 73;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = decoded;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            stringsValue = decoded;
                            break decode;
                        case 5:
                            labelValue = value;
                            encoded = "";
                            step = -1;
                            continue decode;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
        label = labelValue;
        resourceStrings = stringsValue;
    }

    public BoostableEntity(World3 world) {
        super(world);
        // Width 1.4 and height 2.9.
        this.setSize(1.4F, 2.9F);
        this.getNavigation().setCanPassDoors(true);
        // targetTasks holds the movement, attack and idle behaviours at slots 1 to 8, and
        // goalTasks holds the three ways of choosing a target.
        this.targetTasks.addTask(1, new AttackOnCollideTask(this, 1.0D, true));
        this.targetTasks.addTask(2, new MoveTowardsTargetGoal(this, 0.9D, 32.0F));
        this.targetTasks.addTask(3, new MoveThroughVillageGoal(this, 0.6D, true));
        this.targetTasks.addTask(4, new MoveToChestGoal(this, 1.0D));
        this.targetTasks.addTask(5, new TargetSearchGoal(this));
        this.targetTasks.addTask(6, new WanderGoal(this, 0.6D));
        this.targetTasks.addTask(7, new WatchClosestGoal(this, PlayerEntity.class, 6.0F));
        this.targetTasks.addTask(8, new LookIdleGoal(this));
        this.goalTasks.addTask(1, new BoatVillageTargetGoal(this));
        this.goalTasks.addTask(2, new HurtByTargetTask(this, false));
        this.goalTasks.addTask(3, new NearestAttackableTargetTask(this, Entity3.class, 0, false, true, Horse.mobSelector));
    }

    @Override
    protected void initDataTracker() {
        super.initDataTracker();
        // Slot 16 starts at 0, so a new entity is not boosted until setBoosted sets bit 0.
        this.dataWatcher.setValue(16, Byte.valueOf((byte) 0));
    }

    @Override
    public boolean isAIEnabled() {
        return true;
    }

    @Override
    protected void updateAITick() {
        if (--this.searchCooldown <= 0) {
            // nextInt(50) gives 0 to 49, so the next search comes 70 to 119 ticks later.
            this.searchCooldown = 70 + this.rand.nextInt(50);
            this.villageTarget = this.worldObj.villages.findNearest(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ), 32);
            if (this.villageTarget == null) {
                // With no cluster in range, the home restriction is removed.
                this.clearHome();
            } else {
                BlockPos3 chunkcoordinates = this.villageTarget.getBounds();
                // The home range is 60% of the cluster radius, truncated: a radius of 32 gives
                // 19.2F, which is stored as 19.
                this.setHomePosAndDistance(chunkcoordinates.x, chunkcoordinates.y, chunkcoordinates.z, (int) ((float) this.villageTarget.getRadius() * 0.6F));
            }
        }

        // Runs after the home update, so the rest of the AI tick already sees the new home.
        super.updateAITick();
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(100.0D);
        this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.25D);
    }

    @Override
    protected int applyRespiration(int i) {
        // Returns the value it is given, unchanged.
        return i;
    }

    @Override
    protected void pushEntity(Entity4 entity) {
        // Only entities of type Horse count, and then only on a 1-in-20 chance per push.
        if (entity instanceof Horse && this.getRandom().nextInt(20) == 0) {
            this.setAttackTarget((LivingEntity2) entity);
        }

        super.pushEntity(entity);
    }

    @Override
    public void updateLivingMotion() {
        super.updateLivingMotion();
        if (this.attackTimer > 0) {
            --this.attackTimer;
        }

        if (this.boostTimer > 0) {
            --this.boostTimer;
        }

        // Compares squared horizontal speed with 2.5e-7, a speed of about 0.0005, and then applies
        // a 1-in-5 chance.
        if (this.motionX * this.motionX + this.motionZ * this.motionZ > 2.500000277905201E-7D && this.rand.nextInt(5) == 0) {
            int i = MathHelper.floor(this.posX);
            // Samples the block 0.2 below the feet, after yOffset is removed.
            int j = MathHelper.floor(this.posY - 0.20000000298023224D - (double) this.yOffset);
            int k = MathHelper.floor(this.posZ);
            Block block = this.worldObj.getBlock(i, j, k);
            if (block.getMaterial() != Material.air) {
                // The particle name joins resourceStrings[0] with the block id and metadata. Its x
                // and z fall at random across the width, and its horizontal velocity runs from -2
                // to 2 with 0.5 upward.
                this.worldObj.spawnParticle(resourceStrings[0] + Block.getIdFromBlock(block) + "" + this.worldObj.getBlockMetadata(i, j, k), this.posX + ((double) this.rand.nextFloat() - 0.5D) * (double) this.width, this.boundingBox.minY + 0.1D, this.posZ + ((double) this.rand.nextFloat() - 0.5D) * (double) this.width, 4.0D * ((double) this.rand.nextFloat() - 0.5D), 0.5D, ((double) this.rand.nextFloat() - 0.5D) * 4.0D);
            }
        }

    }

    @Override
    public boolean isAllowedTarget(Class type) {
        // The ternary binds to the whole && expression. A boosted mob rejects any player type, and
        // in every other case super decides.
        return this.isBoosted() && PlayerEntity.class.isAssignableFrom(type) ? false : super.isAllowedTarget(type);
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound nbttagcompound) {
        super.writeEntityToNBT(nbttagcompound);
        // readEntityFromNBT reads the flag back under the same key.
        nbttagcompound.setBoolean(resourceStrings[1], this.isBoosted());
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound nbttagcompound) {
        super.readEntityFromNBT(nbttagcompound);
        this.setBoosted(nbttagcompound.getBoolean(resourceStrings[1]));
    }

    @Override
    public boolean attackEntityAsMob(Entity4 entity) {
        // State 4 makes handleHealthUpdate on receivers set the same 10-tick timer and play the
        // same sound.
        this.attackTimer = 10;
        this.worldObj.setEntityState(this, (byte) 4);
        // Damage is 7 plus 0 to 14, giving 7 to 21.
        boolean flag = entity.attackEntityFrom(DamageSource.causeMobDamage(this), 7 + this.rand.nextInt(15));

        if (flag) {
            // The target is knocked upward only if the damage landed.
            entity.motionY += 0.4000000059604645D;
        }

        // The sound plays whether or not the hit landed.
        this.playSound(resourceStrings[3], 1.0F, 1.0F);
        return flag;
    }

    @Override
    public void handleHealthUpdate(byte status) {
        // Status 4 copies an attack, status 11 starts a 400-tick boost, and any other status goes
        // to super.
        if (status == 4) {
            this.attackTimer = 10;
            this.playSound(resourceStrings[3], 1.0F, 1.0F);
        } else if (status == 11) {
            this.boostTimer = 400;
        } else {
            super.handleHealthUpdate(status);
        }

    }

    public Cluster getVillageTarget() {
        return this.villageTarget;
    }

    public int getAttackTimer() {
        return this.attackTimer;
    }

    public void startBoost(boolean flag) {
        // Sets the local timer first, then broadcasts state 11 to others.
        this.boostTimer = flag ? 400 : 0;
        this.worldObj.setEntityState(this, (byte) 11);
    }

    @Override
    protected String getDeathSound() {
        return resourceStrings[4];
    }

    @Override
    protected String getLivingSound() {
        return resourceStrings[2];
    }

    @Override
    protected void playStepSound(int x, int y, int z, Block block) {
        this.playSound(resourceStrings[5], 1.0F, 1.0F);
    }

    @Override
    protected void dropEquipment(boolean flag, int i) {
        // Drops 0 to 2 flowers, then 3 to 5 iron ingots, whatever the arguments.
        int j = this.rand.nextInt(3);

        int k;
        for (k = 0; k < j; ++k) {
            this.entityDropItem(Item.getItemFromBlock(Blocks.flower), 1, 0.0F);
        }

        k = 3 + this.rand.nextInt(3);

        for (int l = 0; l < k; ++l) {
            this.dropItem(Items.iron_ingot, 1);
        }

    }

    public int getBoostTimer() {
        return this.boostTimer;
    }

    public boolean isBoosted() {
        // Only bit 0 of slot 16 is read.
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }

    public void setBoosted(boolean flag) {
        // Read-modify-write keeps the other bits of slot 16; & -2 clears only bit 0.
        byte flags = this.dataWatcher.getByte(16);
        if (flag) {
            this.dataWatcher.updateValue(16, Byte.valueOf((byte) (flags | 1)));
        } else {
            this.dataWatcher.updateValue(16, Byte.valueOf((byte) (flags & -2)));
        }

    }

    @Override
    public void onDeath(DamageSource damagesource) {
        // The last attacker loses 5 reputation, by display name, only if the mob was not boosted
        // and both an attacker and a cluster are known.
        if (!this.isBoosted() && this.getLastAttacker() != null && this.villageTarget != null) {
            this.villageTarget.adjustReputation(this.getLastAttacker().getDisplayName(), -5);
        }

        super.onDeath(damagesource);
    }
}
