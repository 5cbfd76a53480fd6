/*
 * A rideable, breedable animal. Its constructor builds a prioritised goal list, and data-watcher
 * slot 16 holds a byte whose low bit is a mushroom flag. setMushrooms writes the flag and
 * hasMushrooms reads it. The flag is saved and loaded through NBT under one of the static names.
 * It also decides whether a player can mount the animal by interacting and whether a mushroom
 * drops on death. When lightning strikes on a non-remote world, a new EntityCow replaces it at the
 * same position and angles.
 */
package unnamed;

public class EntityMushroomCow extends AbstractMount {
    /**
     * Kept so getFleeGoal can expose the priority-2 goal.
     */
    private final FleeGoal fleeGoal;
    private static final String soundKey;
    /**
     * Four strings from the static block: index 0 is the death sound, 1 the living and hurt sound,
     * 2 the step sound and 3 the NBT key for the mushroom flag.
     */
    private static final String[] soundNames;

    public EntityMushroomCow(World3 world) {
        super(world);
        this.setSize(0.9F, 0.9F);
        this.getNavigation().setCanPassDoors(true);
        this.targetTasks.addTask(0, new FloatGoal(this));
        this.targetTasks.addTask(1, new PanicGoal(this, 1.25D));
        this.targetTasks.addTask(2, fleeGoal = new FleeGoal(this, 0.3F));
        this.targetTasks.addTask(3, new BreedGoal(this, 1.0D));
        // Two goals share priority 4, one for each tempting item.
        this.targetTasks.addTask(4, new MoveToTargetGoal(this, 1.2D, Items.WHEAT, false));
        this.targetTasks.addTask(4, new MoveToTargetGoal(this, 1.2D, Items.WHEAT_SEEDS, false));
        this.targetTasks.addTask(5, new WanderGoal(this, 1.1D));
        this.targetTasks.addTask(6, new BreedGoal(this, 1.0D));
        this.targetTasks.addTask(7, new WatchClosestGoal(this, PlayerEntity.class, 6.0F));
        this.targetTasks.addTask(8, new LookIdleGoal(this));
    }

    @Override
    public boolean isAIEnabled() {
        return true;
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        // Base health is 10 and base movement speed is 0.25.
        this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(10.0D);
        this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.25D);
    }

    @Override
    protected void updateAITasks() {
        super.updateAITasks();
    }

    @Override
    public boolean canBeSteered() {
        // Casts the rider to PlayerEntity; steering works only while that player holds wheat.
        ItemStack itemstack = ((PlayerEntity)riddenByEntity).getHeldItem();
        return itemstack != null && itemstack.getItem() == Items.WHEAT;
    }

    @Override
    protected void initDataTracker() {
        super.initDataTracker();
        // Slot 16 starts at 0, so a new entity has no mushrooms.
        this.dataWatcher.setValue(16, Byte.valueOf((byte)0));
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound nbt) {
        super.writeEntityToNBT(nbt);
        // Saves the flag as a boolean; readEntityFromNBT reads back the same key.
        nbt.setBoolean(soundNames[3], this.hasMushrooms());
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound nbt) {
        super.readEntityFromNBT(nbt);
        this.setMushrooms(nbt.getBoolean(soundNames[3]));
    }

    @Override
    protected String getLivingSound() {
        return soundNames[1];
    }

    @Override
    protected String getHurtSound() {
        return soundNames[1];
    }

    @Override
    protected String getDeathSound() {
        return soundNames[0];
    }

    @Override
    protected void playStepSound(int x, int y, int z, Block block) {
        this.playSound(soundNames[2], 0.15F, 1.0F);
    }

    @Override
    public boolean interactSpecial(PlayerEntity player) {
        if (super.interactSpecial(player)) {
            return true;
        } else if (this.hasMushrooms() && !world.isRemote && (riddenByEntity == null || riddenByEntity == player)) {
            player.mountEntity(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected Item getDropItem() {
        // The single drop item follows the burning state: cooked beef while on fire, raw beef
        // otherwise.
        return this.isBurning() ? Items.COOKED_BEEF : Items.BEEF;
    }

    @Override
    protected void dropEquipment(boolean hit, int looting) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        // The count is 1..3 plus 0..looting; for example, looting 2 gives 1 to 5 pieces.
        int i = this.rand.nextInt(3) + 1 + this.rand.nextInt(1 + looting);

        for (int j = 0; j < i; ++j) {
            if (this.isBurning()) {
                this.dropItem(Items.COOKED_BEEF, 1);
                if (loopBreak) {
                    this.dropItem(Items.BEEF, 1);
                }
            } else {
                this.dropItem(Items.BEEF, 1);
            }

            if (loopBreak) {
                break;
            }
        }

        // A mushroom drops in addition to the meat when the flag is set.
        if (this.hasMushrooms()) {
            this.dropItem(Items.MUSHROOM, 1);
        }

    }

    public boolean hasMushrooms() {
        // Only bit 0 of the byte is tested.
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }

    public void setMushrooms(boolean hasMushrooms) {
        // true writes 1, and the other path writes 0, replacing the whole byte each time.
        if (hasMushrooms) {
            this.dataWatcher.updateValue(16, Byte.valueOf((byte)1));
            if (!LivingEntity2.loopBreakFlag) {
                return;
            }
        }

        this.dataWatcher.updateValue(16, Byte.valueOf((byte)0));
    }

    @Override
    public void onStruckByLightning(TimedHazard source) {
        if (!world.isRemote) {
            // The replacement gets an ItemStack of Items.bucket in slot 0 and this entity's
            // position and rotation; after it spawns, this entity is marked dead.
            EntityCow entitycow = new EntityCow(world);
            entitycow.setInventorySlotContents(0, new ItemStack(Items.bucket));
            entitycow.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
            world.spawnEntityInWorld(entitycow);
            this.setDead();
        }

    }

    @Override
    protected void causeFallDamage(float fallDistance) {
        super.causeFallDamage(fallDistance);
        // A fall of more than 5 blocks while a player rides adds 1 to that player's COW_TIPPED
        // stat.
        if (fallDistance > 5.0F && this.riddenByEntity instanceof PlayerEntity) {
            ((PlayerEntity)this.riddenByEntity).addStat(Registry2.COW_TIPPED, 1);
        }

    }

    @Override
    public EntityMushroomCow copy(FurnaceMinecart partner) {
        // Offspring is a fresh instance in the same world; the partner plays no part.
        return new EntityMushroomCow(world);
    }

    @Override
    public boolean isTemptedBy(ItemStack stack) {
        // Only wheat seeds satisfy this check.
        return stack != null && stack.getItem() == Items.WHEAT_SEEDS;
    }

    public FleeGoal getFleeGoal() {
        return fleeGoal;
    }

    static {
        soundKey = decode("");
        String[] names = new String[4];
        names[0] = decode("");
        names[1] = decode("");
        names[2] = decode("");
        names[3] = decode("");
        soundNames = names;
    }

    /**
     * XOR-decodes a stored string with this class's five-part key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // Only a one-char input begins by XORing; longer inputs begin at the end check.
        boolean decodeNext = chars.length == 1;
        while (true) {
            if (decodeNext) {
                int key;
                // Index mod 5 picks the key, so chars 0, 5, 10 and so on share one key.
                switch (index % 5) {
                    case 0:
                        key = 15;
                        break;
                    case 1:
                        key = 20;
                        break;
                    case 2:
                        key = 124;
                        break;
                    case 3:
                        key = 64;
                        break;
                    default:
                        key = 35;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
                decodeNext = false;
                continue;
            }
            if (chars.length <= index) {
                // The result is interned, so equal decoded strings share one instance.
                return new String(chars).intern();
            }
            decodeNext = true;
        }
    }
}
