/*
 * Models a rideable, tameable mob whose appearance and abilities come from a variant number (0 to
 * 4) and a packed strength value kept in data watcher slots. State bits such as tame, saddled,
 * chest, eating, rearing and bucking share one integer slot through hasFlag and setFlag. The
 * inventory has a saddle slot, a decor slot and, for chest-carrying variants, extra chest slots;
 * every change flows back through onInventoryChanged into the synced flags and decor type. Player
 * interaction handles feeding, taming, chests and mounting; breeding mixes colour, pattern and
 * averaged attributes; NBT methods save and rebuild all of this. Animation amounts ease toward
 * targets each tick and are interpolated for rendering.
 */
package unnamed;

import java.util.List;

/**
 * Implements InventoryListener2 so that onInventoryChanged runs whenever its own inventory
 * changes; updateInventory registers the instance on each new inventory and unregisters it from
 * the old one.
 */
public class Llama extends AbstractMount implements InventoryListener2
{
    private static final String stringKey;
    /**
     * The 49 entries (indices 0 to 48) serve as sound names, NBT keys, translation keys, particle
     * names, the inventory name and the attribute name; every use is by fixed index, so reordering
     * the array changes all of those lookups.
     */
    private static final String[] stringTable;
    /**
     * Filter passed to getEntitiesWithinAABB in findNearestMate; the matching entities are then
     * cast to Llama.
     */
    private static final EntityPredicate2 targetPredicate;
    /**
     * Default 0.7, clamped to 0..2; its total is read through getAttackDamage and is the
     * multiplier for the vertical launch speed in moveEntityWithHeading, not a melee value in the
     * shown code.
     */
    private static final Sized attackDamage;
    /**
     * Indexed by decor type (0 to 3) in buildDescription to fill descriptionParts[2]; entry 0 is
     * null, so undecorated mobs have no third part.
     */
    private static final String[] variantStrings;
    /**
     * Indexed by decor type and appended to the cached description; entry 0 adds nothing.
     */
    private static final String[] variantTags;
    /**
     * Armour value per decor type, so no decor gives 0, type 1 gives 5, type 2 gives 7 and type 3
     * gives 11.
     */
    private static final int[] strengthLevels;
    /**
     * Indexed by the colour in the low byte of strength, so valid colours are 0 to 6.
     */
    private static final String[] baseColorNames;
    private static final String[] colorSuffixes;
    /**
     * Indexed by the pattern in the second byte of strength, so valid patterns are 0 to 4; entry 0
     * is null.
     */
    private static final String[] patternNames;
    private static final String[] patternSuffixes;
    /**
     * Server-side count of rearing ticks; after it passes 50 rearing ends and the count resets.
     */
    private int rearTicks;
    /**
     * Set to 1 by startRearing; onUpdate advances it and clears flag 128 once it passes 30.
     */
    private int spitTicks;
    /**
     * Set to 1 by startSpitting; onUpdate advances it on the server and ends bucking once it
     * passes 20.
     */
    private int reactionTicks;
    /**
     * A value of 1 starts an eight-tick cycle; onUpdate advances it and returns it to 0 after it
     * passes 8.
     */
    public int animTicks;
    /**
     * Once nonzero, onUpdate advances it each tick and resets it after it passes 300.
     */
    public int idleTicks;
    /**
     * Set when a ridden launch starts and cleared on landing, so a second launch cannot begin
     * while airborne.
     */
    protected boolean charging;
    /**
     * Slot 0 holds the saddle and slot 1 the decor item; slots 2 and up exist only when a
     * chest-carrying variant has a chest. updateInventory replaces this object whenever the size
     * may change.
     */
    private ItemStackInventory inventory;
    private boolean chestLoaded;
    /**
     * Kept between 0 and getMaxEatCount by addEatCount; feeding raises it.
     */
    protected int eatCount;
    /**
     * Launch strength stored by setRearPower, from 0.4 to 1.0; moveEntityWithHeading spends it on
     * the next grounded ridden update and zeroes it.
     */
    protected float rearPower;
    /**
     * Set by setRearPower and cleared by onUpdate whenever the mob is not bucking; while set,
     * bucking does not freeze a rider's input.
     */
    private boolean spitPending;
    /**
     * The three amount pairs run from 0 to 1; each prev value keeps the last tick's amount so the
     * get...Progress methods can interpolate between ticks.
     */
    private float rearAmount;
    private float prevRearAmount;
    private float sitAmount;
    private float prevSitAmount;
    private float spitAmount;
    private float prevSpitAmount;
    /**
     * Counts ridden footsteps for playStepSound; it resets when the rider stops or moves backward.
     */
    private int damageCount;
    /**
     * Lazily built description; null marks it stale, and every setter that changes variant,
     * strength or decor type sets it back to null.
     */
    private String descriptionCache;
    /**
     * Three description parts, filled by buildDescription: colour, pattern and decor.
     */
    private String[] descriptionParts = new String[3];

    /**
     * stringTable must be filled before attackDamage is created, because the attribute takes its
     * name from stringTable[48].
     */
    static
    {
        stringKey = decode("");
        stringTable = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
        targetPredicate = new LlamaSelector();
        attackDamage = new RangedAttribute(stringTable[48], 0.7D, 0.0D, 2.0D).setDescription(decode("")).setShouldWatch(true);
        variantStrings = new String[] {null, decode(""), decode(""), decode("")};
        variantTags = new String[] {"", decode(""), decode(""), decode("")};
        strengthLevels = new int[] {0, 5, 7, 11};
        baseColorNames = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        colorSuffixes = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
        patternNames = new String[] {null, decode(""), decode(""), decode(""), decode("")};
        patternSuffixes = new String[] {"", decode(""), decode(""), decode(""), decode("")};
    }

    /**
     * Strings are stored XOR-encoded with a five-value key repeating over the characters.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key chosen by its position modulo 5. XOR undoes itself,
        // so the same routine also encodes.
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; ++index)
        {
            int key;

            switch (index % 5)
            {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 14;
                    break;
            }

            chars[index] = (char)(chars[index] ^ key);
        }

        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Chest starts cleared so the first updateInventory builds the two-slot inventory. Goals with
     * lower numbers take precedence.
     */
    public Llama(World3 world)
    {
        super(world);
        this.setSize(1.4F, 1.6F);
        this.isImmuneToFire = false;
        this.setChest(false);
        this.getNavigation().setCanPassDoors(true);
        this.targetTasks.addTask(0, new FloatGoal(this));
        this.targetTasks.addTask(1, new PanicGoal(this, 1.2D));
        this.targetTasks.addTask(1, new RunAroundGoal(this, 1.2D));
        this.targetTasks.addTask(2, new BreedGoal(this, 1.0D));
        this.targetTasks.addTask(4, new FollowParentGoal(this, 1.0D));
        this.targetTasks.addTask(6, new WanderGoal(this, 0.7D));
        this.targetTasks.addTask(7, new WatchClosestGoal(this, PlayerEntity.class, 6.0F));
        this.targetTasks.addTask(8, new LookIdleGoal(this));
        // Creates the first inventory; this.inventory is still null, so nothing is copied.
        this.updateInventory();
    }

    @Override
    protected void initDataTracker()
    {
        super.initDataTracker();
        // Slot 16 holds the packed flag bits, 19 the variant as a byte, 20 the strength, 21 the
        // decor id string and 22 the decor type.
        this.dataWatcher.setValue(16, Integer.valueOf(0));
        this.dataWatcher.setValue(19, Byte.valueOf((byte)0));
        this.dataWatcher.setValue(20, Integer.valueOf(0));
        this.dataWatcher.setValue(21, String.valueOf(""));
        this.dataWatcher.setValue(22, Integer.valueOf(0));
    }

    public void setVariant(int variant)
    {
        // The variant is narrowed to a byte. The cache is cleared because the description depends
        // on the variant.
        this.dataWatcher.updateValue(19, Byte.valueOf((byte)variant));
        this.clearDescriptionCache();
    }

    public int getVariant()
    {
        return this.dataWatcher.getByte(19);
    }

    public void setStrength(int strength)
    {
        // Strength packs colour in bits 0 to 7 and pattern in bits 8 to 15; for example, 0x0203 is
        // colour 3 with pattern 2.
        this.dataWatcher.updateValue(20, Integer.valueOf(strength));
        this.clearDescriptionCache();
    }

    public int getStrength()
    {
        return this.dataWatcher.getInt(20);
    }

    @Override
	public String getDisplayName()
    {
        if (this.isCustomNameSet())
        {
            return this.getCustomName();
        }
        else
        {
            // Variants 0 to 4 each have their own translation key; any other value falls to the
            // default branch and uses variant 0's key.
            switch (this.getVariant())
            {
                case 0:
                default:
                    return I18n.translate(stringTable[33]);
                case 1:
                    return I18n.translate(stringTable[34]);
                case 2:
                    return I18n.translate(stringTable[37]);
                case 3:
                    return I18n.translate(stringTable[36]);
                case 4:
                    return I18n.translate(stringTable[35]);
            }
        }
    }

    private boolean hasFlag(int flag)
    {
        // True when any bit of the mask is set in slot 16.
        return (this.dataWatcher.getInt(16) & flag) != 0;
    }

    /**
     * Flags are packed into data watcher slot 16.
     */
    private void setFlag(int flag, boolean value)
    {
        // Read-modify-write on slot 16. Bits: 2 tame, 4 saddled, 8 chest, 16 eating, 32 rearing,
        // 64 bucking, 128 spit animation. For example, with slot value 6, setting 8 gives 14, and
        // clearing 4 from that gives 10.
        int j = this.dataWatcher.getInt(16);

        if (value)
        {
            // Setting returns right after the OR unless LivingEntity2.loopBreakFlag is set.
            this.dataWatcher.updateValue(16, Integer.valueOf(j | flag));
            if(!LivingEntity2.loopBreakFlag)
            	return ;

        }
        this.dataWatcher.updateValue(16, Integer.valueOf(j & ~flag));
    }

    public boolean canMoveFreely()
    {
        // Only adults can move freely, be ridden, open the inventory by sneaking or breed.
        return !this.isBaby();
    }

    public boolean isTame()
    {
        return this.hasFlag(2);
    }

    public boolean canRide()
    {
        return this.canMoveFreely();
    }

    public String getDecorId()
    {
        return this.dataWatcher.getString(21);
    }

    public void setDecorId(String decorId)
    {
        this.dataWatcher.updateValue(21, decorId);
    }

    public float getSpeedFactor()
    {
        // A negative boost time scales linearly from 0.5 to 1.0: at -24000 the factor is 0.5, at
        // -12000 it is 0.5 + 0.5 × 0.5 = 0.75, and at 0 or above it is 1.0.
        int i = this.getBoostTime();
        return i >= 0 ? 1.0F : 0.5F + (float)(-24000 - i) / -24000.0F * 0.5F;
    }

    @Override
    public void setSprinting(boolean value)
    {
        // Sprinting scales the size by the speed factor; turning it off restores full size.
        if (value)
        {
            this.setScaledSize(this.getSpeedFactor());
            if(!LivingEntity2.loopBreakFlag)
            	return ;

        }
        this.setScaledSize(1.0F);
    }

    public boolean isCharging()
    {
        return this.charging;
    }

    public void setTame(boolean value)
    {
        this.setFlag(2, value);
    }

    public void setCharging(boolean value)
    {
        this.charging = value;
    }

    @Override
	public boolean canBeLeashed()
    {
        // Variants 3 and 4 can never be leashed, whatever the superclass allows.
        return !this.isSpecialVariant() && super.canBeLeashed();
    }

	protected void handleFallDamage(float distance)
    {
        // Only drops longer than 6 interrupt rearing; this method deals no damage itself.
        if (distance > 6.0F && this.isRearing())
            this.setRearing(false);
    }

    public boolean hasChest()
    {
        return this.hasFlag(8);
    }

    public int getDecorType()
    {
        return this.dataWatcher.getInt(22);
    }

    private int getDecorTypeFromItem(ItemStack stack)
    {
        // No stack and any item other than the three armour items give 0; iron gives 1, gold 2 and
        // diamond 3, matching the indices of strengthLevels and the variant arrays.
        if (stack == null)
            return 0;
        else
        {
            Item i = stack.getItem();
            return i == Items.ironHorseArmor ? 1 : (i == Items.goldHorseArmor ? 2 : (i == Items.diamondHorseArmor ? 3 : 0));
        }
    }

    public boolean isRearing()
    {
        return this.hasFlag(32);
    }

    public boolean isBucking()
    {
        return this.hasFlag(64);
    }

    public boolean isEating()
    {
        return this.hasFlag(16);
    }

    public boolean isChestLoaded()
    {
        // Only stored and saved to NBT; no shown behaviour depends on it.
        return this.chestLoaded;
    }

    public void setDecorItem(ItemStack stack)
    {
        // Decor type is derived from the item rather than stored as an item, so the description
        // cache must be cleared as well.
        this.dataWatcher.updateValue(22, Integer.valueOf(this.getDecorTypeFromItem(stack)));
        this.clearDescriptionCache();
    }

    public void setEating(boolean value)
    {
        this.setFlag(16, value);
    }

    public void setChest(boolean value)
    {
        this.setFlag(8, value);
    }

    public void setChestLoaded(boolean val)
    {
        this.chestLoaded = val;
    }

    public void setSaddled(boolean value)
    {
        this.setFlag(4, value);
    }

    public int getEatCount()
    {
        return this.eatCount;
    }

    public void setEatCount(int count)
    {
        this.eatCount = count;
    }

    public int addEatCount(int amount)
    {
        // Clamped to 0..getMaxEatCount(); for example, 98 + 5 yields 100. The clamped value is
        // both stored and returned.
        int j = MathHelper.clamp(this.getEatCount() + amount, 0, this.getMaxEatCount());
        this.setEatCount(j);
        return j;
    }

    @Override
	public boolean attackEntityFrom(DamageSource source, float amount)
    {
        Entity attacker = source.getEntity();
        // The current rider cannot hurt its mount; such hits return false without reaching the
        // superclass.
        return this.riddenByEntity != null && this.riddenByEntity.equals(attacker) ? false : super.attackEntityFrom(source, amount);
    }

    @Override
	public int getTotalArmorValue()
    {
        // Armour comes only from decor type; for example, a gold item in slot 1 gives type 2 and
        // armour 7.
        return strengthLevels[this.getDecorType()];
    }

    @Override
	public boolean canBePushed()
    {
        // Only pushable while nobody rides it.
        return this.riddenByEntity == null;
    }

    public boolean clampToWorld()
    {
        int i = MathHelper.floor(this.posX);
        int j = MathHelper.floor(this.posZ);
        this.world.getBiome(i, j);
        return true;
    }

    public void dropChest()
    {
        // Server only. Clearing the chest flag afterwards means a second call drops nothing.
        if (!this.world.isRemote && this.hasChest())
        {
            this.dropItem(Item.fromBlock(Blocks.chest), 1);
            this.setChest(false);
        }
    }

    private void playEatSound()
    {
        // startRearing sets the flag-128 animation, not the rearing bit.
        this.startRearing();
        // nextFloat() - nextFloat() lies in (-1, 1), so the pitch falls between 0.8 and 1.2.
        this.world.playSoundAtEntity(this, stringTable[23], 1.0F, 1.0F + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F);
    }

    @Override
	protected void causeFallDamage(float distance)
    {
        // Any fall longer than 1 plays a landing sound, even when no damage follows.
        if (distance > 1.0F)
        {
            this.playSound(stringTable[24], 0.4F, 1.0F);
        }

        // Damage is ceil(distance / 2 - 3): a fall of 6 gives 0, 7 gives ceil(0.5) = 1, and 10
        // gives 2.
        int i = MathHelper.ceiling(distance * 0.5F - 3.0F);

        if (i > 0)
        {
            this.attackEntityFrom(DamageSource.FALL, i);

            if (this.riddenByEntity != null)
            {
                // The rider takes the same fall damage as the mount.
                this.riddenByEntity.attackEntityFrom(DamageSource.FALL, i);
            }

            Block block = this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.posY - 0.2D - this.prevRotationYaw), MathHelper.floor(this.posZ));

            // A step sound plays at half volume and three-quarter pitch only when the sampled
            // block is not air.
            if (block.getMaterial() != Material.air)
            {
                SoundType stepsound = block.stepSound;
                this.world.playSoundAtEntity(this, stepsound.getStepSound(), stepsound.getVolume() * 0.5F, stepsound.getPitch() * 0.75F);
            }
        }
    }

    private int getInventorySize()
    {
        int i = this.getVariant();
        // Chest-carrying variants 1 and 2 with a chest get 17 slots (saddle, decor and 15 chest
        // slots); every other case gets 2.
        return this.hasChest() && (i == 1 || i == 2) ? 17 : 2;
    }

    private void updateInventory()
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        ItemStackInventory inventoryChest = this.inventory;
        // The inventory is always rebuilt, even when its size is unchanged, and it takes the
        // current display name.
        this.inventory = new ItemStackInventory(stringTable[17], false, this.getInventorySize());
        this.inventory.setName(this.getDisplayName());

        if (inventoryChest != null)
        {
            // The old inventory stops reporting to this mob before its contents are copied.
            inventoryChest.removeListener(this);
            // Only slots present in both inventories are copied; shrinking from 17 to 2 carries
            // over slots 0 and 1 alone.
            int j = Math.min(inventoryChest.getSize(), this.inventory.getSize());

            for (int k = 0; k < j; ++k)
            {
                ItemStack istack = inventoryChest.getStack(k);

                if (istack != null)
                {
                    // Copies the stacks, so the new inventory does not share stack objects with
                    // the old one.
                    this.inventory.setStack(k, istack.copy());
                }
                if(tmpFlag){
                	break;
                }
            }

            inventoryChest = null;
        }

        this.inventory.addListener(this);
        // Brings the saddled flag and decor type in line with the rebuilt slots.
        this.updateContainerSlots();
    }

    private void updateContainerSlots()
    {
        // Server only; clients receive the result through the synced data watcher slots.
        if (!this.world.isRemote)
        {
            this.setSaddled(this.inventory.getStack(0) != null);

            // Only variant 0 takes its decor type from slot 1; other variants keep whatever decor
            // type they already have.
            if (this.isBaseVariant())
            {
                this.setDecorItem(this.inventory.getStack(1));
            }
        }
    }

    @Override
	public void onInventoryChanged(ItemStackInventory changedInventory)
    {
        // The decor type and saddle state are captured before the sync so the changes can be
        // detected afterwards.
        int j = this.getDecorType();
        boolean flag = this.isSaddled();
        this.updateContainerSlots();

        // Sounds play only after the first 20 ticks, so slot changes made during construction or
        // NBT loading stay silent.
        if (this.ticksExisted > 20)
        {
            decorSound:
            {
                // A change from no decor plays the decor sound once and skips the general check
                // below unless LivingEntity2.loopBreakFlag is set.
                if (j == 0 && j != this.getDecorType())
                {
                    this.playSound(stringTable[38], 0.5F, 1.0F);
                    if(!LivingEntity2.loopBreakFlag)
                    	break decorSound;

                }

                if (j != this.getDecorType())
                {
                    this.playSound(stringTable[38], 0.5F, 1.0F);
                }
            }

            // Only putting a saddle on plays a sound; removing one is silent.
            if (!flag && this.isSaddled())
            {
                this.playSound(stringTable[39], 0.5F, 1.0F);
            }
        }
    }

    @Override
	public boolean canSpawnHere()
    {
        this.clampToWorld();
        return super.canSpawnHere();
    }

    protected Llama findNearestMate(Entity4 entity, double range)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        double nearestDistance = Double.MAX_VALUE;
        Entity4 nearest = null;

        // The search box grows by range on every axis, so it is a cube; candidates are compared by
        // squared distance to the given entity's position.
        for (Entity4 candidate : (List<Entity4>)this.world.getEntitiesWithinAABB(entity, entity.boundingBox.expand(range, range, range), targetPredicate))
        {
            double distance = candidate.getDistanceSq(entity.posX, entity.posY, entity.posZ);

            if (distance < nearestDistance)
            {
                nearest = candidate;
                nearestDistance = distance;
            }
            if(tmpFlag){
            	break;
            }
        }

        // Returns null when nothing matches.
        return (Llama)nearest;
    }

    public double getAttackDamage()
    {
        // Total value, with modifiers included, of the launch attribute registered in
        // registerAttributes.
        return this.getAttributeInstance(Llama.attackDamage).getTotal();
    }

    /**
     * Returns the sound this mob makes on death.
     */
    @Override
	protected String getDeathSound()
    {
        // Every death sound also starts the flag-128 animation.
        this.startRearing();
        int i = this.getVariant();
        // Variant 3 uses [31], variant 4 uses [29], variants 1 and 2 share [30], and all others
        // use [32].
        return i == 3 ? stringTable[31] : (i == 4 ? stringTable[29] : (i != 1 && i != 2 ? stringTable[32] : stringTable[30]));
    }

    /**
     * Returns the item the mob drops on death.
     */
    @Override
	protected Item getDropItem()
    {
        // For variant 3, one roll in four drops Item.getById(0) instead of rotten flesh; variant 4
        // always drops bone and every other variant drops leather.
        boolean flag = this.rand.nextInt(4) == 0;
        int i = this.getVariant();
        return i == 4 ? Items.bone : (i == 3 ? (flag ? Item.getById(0) : Items.rottenFlesh) : Items.leather);
    }

    @Override
	protected String getLivingSound()
    {
        this.startRearing();

        // One ambient sound in three also starts bucking through startSpitting.
        if (this.rand.nextInt(3) == 0)
        {
            this.startSpitting();
        }

        int i = this.getVariant();
        return i == 3 ? stringTable[19] : (i == 4 ? stringTable[18] : (i != 1 && i != 2 ? stringTable[21] : stringTable[20]));
    }

    public boolean isSaddled()
    {
        return this.hasFlag(4);
    }

    @Override
	protected String getHurtSound()
    {
        this.startRearing();

        // One hurt sound in ten starts bucking, unless movement is already blocked.
        if (this.rand.nextInt(10) == 0 && !this.isMovementBlocked())
        {
            this.startSpitting();
        }

        int i = this.getVariant();
        return i == 3 ? stringTable[40] : (i == 4 ? stringTable[41] : (i != 1 && i != 2 ? stringTable[42] : stringTable[43]));
    }

    protected String getSpitSound()
    {
        this.startRearing();
        this.startSpitting();
        int i = this.getVariant();
        // Variants 3 and 4 return null, so callers must check for null, as spit does.
        return i != 3 && i != 4 ? (i != 1 && i != 2 ? stringTable[28] : stringTable[27]) : null;
    }

    @Override
	protected void playStepSound(int x, int y, int z, Block block)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        SoundType stepsound = block.stepSound;

        // A snow layer on top overrides the sound of the block stepped on.
        if (this.world.getBlock(x, y + 1, z) == Blocks.snowLayer)
        {
            stepsound = Blocks.snowLayer.stepSound;
        }

        if (!block.getMaterial().isLiquid())
        {
            int i = this.getVariant();

            // Ridden steps by variants other than 1 and 2 follow a count: the first five use [44],
            // later steps sound only on multiples of 3 (6, 9, 12) with [45], and variant 0 adds
            // [46] on one of ten of those.
            if (this.riddenByEntity != null && i != 1 && i != 2)
            {
                ++this.damageCount;

                if (this.damageCount > 5 && this.damageCount % 3 == 0)
                {
                    this.playSound(stringTable[45], stepsound.getVolume() * 0.15F, stepsound.getPitch());

                    // Variants other than 0, and nine rolls in ten for variant 0, end here after
                    // the quieter sound.
                    if (i != 0 || this.rand.nextInt(10) != 0)
                        return;

                    this.playSound(stringTable[46], stepsound.getVolume() * 0.6F, stepsound.getPitch());
                    if(!tmpFlag)
                    	return;
                }
                // Steps past the fifth that are not multiples of 3 are silent.
                if(this.damageCount > 5)
                	return;
                this.playSound(stringTable[44], stepsound.getVolume() * 0.15F, stepsound.getPitch());
                if(!tmpFlag)
                	return;
            }
            // Unridden steps, and steps by variants 1 and 2, use [44] on wood and [47] elsewhere.
            if (stepsound == Block.woodSound)
            {
                this.playSound(stringTable[44], stepsound.getVolume() * 0.15F, stepsound.getPitch());
                if(!tmpFlag)
                	return;
            }

            this.playSound(stringTable[47], stepsound.getVolume() * 0.15F, stepsound.getPitch());
        }
    }

    @Override
	protected void registerAttributes()
    {
        super.registerAttributes();
        // The custom attribute must be registered here before anything reads or sets its instance.
        this.getAttributeMap().register(Llama.attackDamage);
        // Base values that applyBonusAttributes later replaces for spawned mobs.
        this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(53.0D);
        this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.22499999403953552D);
    }

    public static boolean isCarpet(Item itm)
    {
        // Accepts exactly the three items that getDecorTypeFromItem maps to a nonzero decor type;
        // readEntityFromNBT uses it to validate the saved decor item.
        return itm == Items.ironHorseArmor || itm == Items.goldHorseArmor || itm == Items.diamondHorseArmor;
    }

    @Override
    public int getMaxSpawnedInChunk()
    {
        return 6;
    }

    public int getMaxEatCount()
    {
        // Caps addEatCount, and feeding values at or above it are not added.
        return 100;
    }

    /**
     * Returns the volume for the sounds this mob makes.
     */
    @Override
	protected float getSoundVolume()
    {
        return 0.8F;
    }

    @Override
	public int getTalkInterval()
    {
        return 400;
    }

    public boolean hasDefaultLook()
    {
        // True for variant 0, or for any variant once it has decor.
        return this.getVariant() == 0 || this.getDecorType() > 0;
    }

    private void clearDescriptionCache()
    {
        this.descriptionCache = null;
    }

    private void buildDescription()
    {
        // Starts from stringTable[26] and appends a suffix for each part, so equal appearances
        // produce equal strings.
        this.descriptionCache = stringTable[26];
        this.descriptionParts[0] = null;
        this.descriptionParts[1] = null;
        this.descriptionParts[2] = null;
        int variant = this.getVariant();
        int strength = this.getStrength();

        colorParts:
        {
            // For variant 0, strength 0x0203 gives colour 3 and pattern 2. The low byte must be
            // below 7 and the second byte below 5, as spawning and breeding ensure, or the array
            // lookups fail.
            if (variant == 0)
            {
                int color = strength & 255;
                int pattern = (strength & '\uff00') >> 8;
                this.descriptionParts[0] = baseColorNames[color];
                this.descriptionCache += colorSuffixes[color];
                this.descriptionParts[1] = patternNames[pattern];
                this.descriptionCache += patternSuffixes[pattern];
                if(!LivingEntity2.loopBreakFlag)
                	break colorParts;
            }

            // Other variants get an empty colour part, leave the pattern part null, and add the
            // variant number to the string.
            this.descriptionParts[0] = "";
            this.descriptionCache = this.descriptionCache + "" + variant + "";
        }

        // Decor type must be 0 to 3 to index the variant arrays.
        int decorType = this.getDecorType();
        this.descriptionParts[2] = variantStrings[decorType];
        this.descriptionCache += variantTags[decorType];
    }

    public String getDescription()
    {
        // Rebuilt only after a setter or a dirty client data watcher has cleared the cache.
        if (this.descriptionCache == null)
        {
            this.buildDescription();
        }

        return this.descriptionCache;
    }

    public String[] getDescriptionParts()
    {
        if (this.descriptionCache == null)
        {
            this.buildDescription();
        }

        // Returns the internal array itself, so a caller sees later rebuilds in place.
        return this.descriptionParts;
    }

    public void openInventoryFor(PlayerEntity player)
    {
        // Server only; the mob must be tame, and either unridden or ridden by this same player.
        if (!this.world.isRemote && (this.riddenByEntity == null || this.riddenByEntity == player) && this.isTame())
        {
            // Refreshes the name in case a custom name was set after the inventory was built.
            this.inventory.setName(this.getDisplayName());
            player.openMountInventory(this, this.inventory);
        }
    }

    @Override
	public boolean interactSpecial(PlayerEntity player)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        ItemStack itemstack = player.inventory.getCurrentItem();

        // Spawn eggs always go to the superclass.
        if (itemstack != null && itemstack.getItem() == Items.spawnEgg) {
        	return super.interactSpecial(player);
        }
        // Untamed variants 3 and 4 ignore every other interaction.
        if(!this.isTame() && this.isSpecialVariant())
        	return false;
        // A tame adult opens its inventory for a sneaking player, whatever item is held.
        if (this.isTame() && this.canMoveFreely() && player.isSneaking())
        {
            this.openInventoryFor(player);
            return true;
        }
        // A ridden adult leaves the interaction to the superclass.
        if (this.canRide() && this.riddenByEntity != null)
            return super.interactSpecial(player);

        if (itemstack != null)
        {
            boolean flag = false;

            // Only variant 0 reacts to the three decor items; carpettype stays -1 for anything
            // else.
            if (this.isBaseVariant())
            {
                int carpettype = -1;

                carpetCheck:
                {
                    if (itemstack.getItem() == Items.ironHorseArmor)
                    {
                        carpettype = 1;
                        if(!tmpFlag)
                        	break carpetCheck;
                    }

                    if (itemstack.getItem() == Items.goldHorseArmor)
                    {
                        carpettype = 2;
                        if(!tmpFlag)
                        	break carpetCheck;
                    }

                    if (itemstack.getItem() == Items.diamondHorseArmor)
                    {
                        carpettype = 3;
                    }
                }

                if (carpettype >= 0)
                {
                    // Offering decor to an untamed mob makes it spit, and the item is kept.
                    if (!this.isTame())
                    {
                        this.spit();
                        return true;
                    }

                    this.openInventoryFor(player);
                    return true;
                }
            }

            if (!flag && !this.isSpecialVariant())
            {
                // f1 is the heal amount, j the boost time added to young mobs and k the eat count
                // gain. Wheat gives 2/60/3, sugar 1/30/3, bread 7/180/3, hay 20/180/0, apple
                // 3/60/3, golden carrot 4/60/5 and golden apple 10/240/10.
                float f1 = 0.0F;
                int j = 0;
                int k = 0;

                foodCheck:
                {
                    if (itemstack.getItem() == Items.wheat)
                    {
                        f1 = 2.0F;
                        j = 60;
                        k = 3;
                        if(!tmpFlag)
                        	break foodCheck;

                    }

                    if (itemstack.getItem() == Items.sugar)
                    {
                        f1 = 1.0F;
                        j = 30;
                        k = 3;
                        if(!tmpFlag)
                        	break foodCheck;
                    }

                    if (itemstack.getItem() == Items.bread)
                    {
                        f1 = 7.0F;
                        j = 180;
                        k = 3;
                        if(!tmpFlag)
                        	break foodCheck;

                    }

                    if (Block.getBlockFromItem(itemstack.getItem()) == Blocks.hayBlock)
                    {
                        f1 = 20.0F;
                        j = 180;
                        if(!tmpFlag)
                        	break foodCheck;
                    }

                    if (itemstack.getItem() == Items.APPLE)
                    {
                        f1 = 3.0F;
                        j = 60;
                        k = 3;
                        if(!tmpFlag)
                        	break foodCheck;
                    }

                    if (itemstack.getItem() == Items.goldenCarrot)
                    {
                        f1 = 4.0F;
                        j = 60;
                        k = 5;

                        // Golden foods set love mode only for a tame mob whose boost time is 0.
                        if (!this.isTame() || this.getBoostTime() != 0)
                        	break foodCheck;

                        flag = true;
                        this.setInLove(player);
                        if(!tmpFlag)
                        	break foodCheck;
                    }

                    if (itemstack.getItem() == Items.golden_apple)
                    {
                        f1 = 10.0F;
                        j = 240;
                        k = 10;

                        if (this.isTame() && this.getBoostTime() == 0)
                        {
                            flag = true;
                            this.setInLove(player);
                        }
                    }
                }

                // Heals only while health is below getSaturation().
                if (this.getHealth() < this.getSaturation() && f1 > 0.0F)
                {
                    this.heal(f1);
                    flag = true;
                }

                // Only young mobs gain boost time from food.
                if (!this.canMoveFreely() && j > 0)
                {
                    this.addBoostTime(j);
                    flag = true;
                }

                // Tame mobs gain eat count only when the food already had an effect, while untamed
                // ones gain it from any food with k above 0. For example, wheat given to an
                // untamed adult at full health adds 3 and plays the eat sound.
                if (k > 0 && (flag || !this.isTame()) && k < this.getMaxEatCount())
                {
                    flag = true;
                    this.addEatCount(k);
                }

                if (flag)
                {
                    this.playEatSound();
                }
            }

            // An untamed mob that took nothing first lets the item act on it, and otherwise spits.
            if (!this.isTame() && !flag)
            {
                if (itemstack != null && itemstack.itemInteractionForEntity(player, this))
                    return true;
                else
                {
                    this.spit();
                    return true;
                }
            }

            // Variants 1 and 2 without a chest accept a chest item; rebuilding the inventory then
            // grows it from 2 to 17 slots.
            if (!flag && this.isAggressiveVariant() && !this.hasChest() && itemstack.getItem() == Item.fromBlock(Blocks.chest))
            {
                this.setChest(true);
                this.playSound(stringTable[25], 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
                flag = true;
                this.updateInventory();
            }

            // Holding a saddle near an unsaddled adult opens the inventory so the saddle can be
            // placed by hand.
            if (!flag && this.canRide() && !this.isSaddled() && itemstack.getItem() == Items.saddle)
            {
                this.openInventoryFor(player);
                return true;
            }

            if (flag)
            {
                // One item is used up outside creative mode, and an emptied stack is removed from
                // the held slot.
                if (!player.abilities.isCreativeMode && --itemstack.stackSize == 0)
                {
                    player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
                }

                return true;
            }
        }

        // An unridden adult that got nothing useful is mounted, after the held item gets its own
        // chance to act.
        if (this.canRide() && this.riddenByEntity == null)
        {
            if (itemstack != null && itemstack.itemInteractionForEntity(player, this))
                return true;
            else
            {
                this.giveToPlayer(player);
                return true;
            }
        }
        else
            return super.interactSpecial(player);
    }

    private void giveToPlayer(PlayerEntity player)
    {
        // The rider takes the mount's facing before mounting, and any rearing or bucking pose
        // ends.
        player.rotationYaw = this.rotationYaw;
        player.rotationPitch = this.rotationPitch;
        this.setRearing(false);
        this.setBucking(false);

        if (!this.world.isRemote)
        {
            // Only the server performs the mount; the client sees it through normal entity
            // syncing.
            player.mountEntity(this);
        }
    }

    public boolean isBaseVariant()
    {
        return this.getVariant() == 0;
    }

    public boolean isAggressiveVariant()
    {
        int j = this.getVariant();
        // Variants 1 and 2 are the only ones that can carry a chest and get 17 slots.
        return j == 2 || j == 1;
    }

    @Override
	protected boolean isMovementBlocked()
    {
        // Movement is blocked while a saddled mob is ridden, so the rider steers instead, and
        // during rearing or bucking.
        return this.riddenByEntity != null && this.isSaddled() ? true : this.isRearing() || this.isBucking();
    }

    public boolean isSpecialVariant()
    {
        int j = this.getVariant();
        return j == 3 || j == 4;
    }

    public boolean isSpecialOrPack()
    {
        // Variants 2, 3 and 4; canBreedNow excludes them, so only variants 0 and 1 breed.
        return this.isSpecialVariant() || this.getVariant() == 2;
    }

    @Override
	public boolean isTemptedBy(ItemStack stack)
    {
        // No item tempts this mob, so tempt-style goals never follow a player.
        return false;
    }

    private void startAnimation()
    {
        this.animTicks = 1;
    }

    @Override
    public void onDeath(DamageSource source)
    {
        super.onDeath(source);

        if (!this.world.isRemote)
        {
            // The server drops every stored stack, then the chest itself.
            this.updateInventoryContents();
        }
    }

    @Override
	public void updateLivingMotion()
    {
        // One tick in 200 starts the eight-tick animation on both sides.
        if (this.rand.nextInt(200) == 0)
        {
            this.startAnimation();
        }

        super.updateLivingMotion();

        if (!this.world.isRemote)
        {
            // One tick in 900 heals 1 point while the mob is not dying.
            if (this.rand.nextInt(900) == 0 && this.deathTime == 0)
            {
                this.heal(1.0F);
            }

            // An unridden mob standing on grass has a 1 in 300 chance per tick to start rearing.
            if (!this.isRearing() && this.riddenByEntity == null && this.rand.nextInt(300) == 0 && this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.posY) - 1, MathHelper.floor(this.posZ)) == Blocks.grass)
            {
                this.setRearing(true);
            }

            if (this.isRearing())
            {
                ++this.rearTicks;

                // Rearing lasts 51 ticks, because the count must exceed 50.
                if (this.rearTicks > 50)
                {
                    this.rearTicks = 0;
                    this.setRearing(false);
                }
            }

            // An eating young mob paths toward the nearest match within 16 blocks, but only while
            // farther than 2 blocks (squared distance 4).
            if (this.isEating() && !this.canMoveFreely() && !this.isRearing())
            {
                Llama mate = this.findNearestMate(this, 16.0D);

                if (mate != null && this.getDistanceSqToEntity(mate) > 4.0D)
                {
                    this.setPathToEntity(this.world.findPathToEntity(this, mate, 16.0F, true, false, false, true));
                }
            }
        }
    }

    @Override
	public void onUpdate()
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        super.onUpdate();

        // On the client a dirty data watcher may carry a new variant, strength or decor type, so
        // the description cache is dropped.
        if (this.world.isRemote && this.dataWatcher.isDirty())
        {
            this.dataWatcher.clearDirty();
            this.clearDescriptionCache();
        }

        // Counters start at 1 and are pre-incremented, so flag 128 clears on the 30th update after
        // the start.
        if (this.spitTicks > 0 && ++this.spitTicks > 30)
        {
            this.spitTicks = 0;
            this.setFlag(128, false);
        }

        if (!this.world.isRemote && this.reactionTicks > 0 && ++this.reactionTicks > 20)
        {
            this.reactionTicks = 0;
            this.setBucking(false);
        }

        if (this.animTicks > 0 && ++this.animTicks > 8)
        {
            this.animTicks = 0;
        }

        if (this.idleTicks > 0)
        {
            ++this.idleTicks;

            if (this.idleTicks > 300)
            {
                this.idleTicks = 0;
            }
        }

        this.prevRearAmount = this.rearAmount;

        rearUpdate:
        {
            if (this.isRearing())
            {
                // Eases toward 1 at 40% plus 0.05: starting at 0 it goes 0.45, 0.72, 0.882, 0.979,
                // then clamps to 1.
                this.rearAmount += (1.0F - this.rearAmount) * 0.4F + 0.05F;

                if (!(this.rearAmount > 1.0F))
                	break rearUpdate;

                this.rearAmount = 1.0F;
                if(!tmpFlag)
                	break rearUpdate;
            }

            // Falls the same way: from 1 it goes 0.55, 0.28, 0.118, 0.021, then clamps to 0.
            this.rearAmount += (0.0F - this.rearAmount) * 0.4F - 0.05F;

            if (this.rearAmount < 0.0F)
            {
                this.rearAmount = 0.0F;
            }
        }

        this.prevSitAmount = this.sitAmount;

        sitUpdate:
        {
            if (this.isBucking())
            {
                // Bucking zeroes the rear amount so the two poses never blend.
                this.rearAmount = this.prevRearAmount = 0.0F;
                this.sitAmount += (1.0F - this.sitAmount) * 0.4F + 0.05F;

                if (!(this.sitAmount > 1.0F))
                	break sitUpdate;

                this.sitAmount = 1.0F;
                if(!tmpFlag)
                	break sitUpdate;
            }

            // Not bucking clears the pending launch flag set by setRearPower.
            this.spitPending = false;
            // The cubic term slows the first drop: from 1, (0.8 - 1) × 0.6 - 0.05 takes it to
            // 0.83.
            this.sitAmount += (0.8F * this.sitAmount * this.sitAmount * this.sitAmount - this.sitAmount) * 0.6F - 0.05F;

            if (this.sitAmount < 0.0F)
            {
                this.sitAmount = 0.0F;
            }
        }

        this.prevSpitAmount = this.spitAmount;

        if (this.hasFlag(128))
        {
            // Spit easing uses 0.7 instead of 0.4, so it saturates in about two ticks.
            this.spitAmount += (1.0F - this.spitAmount) * 0.7F + 0.05F;

            if (!(this.spitAmount > 1.0F))
            	return;

            this.spitAmount = 1.0F;
            if(!tmpFlag)
            	return;
        }

        this.spitAmount += (0.0F - this.spitAmount) * 0.7F - 0.05F;

        if (this.spitAmount < 0.0F)
        {
            this.spitAmount = 0.0F;
        }
    }

    private void startRearing()
    {
        // Server only; sets the flag-128 animation and its 30-tick timer, not the rearing bit,
        // which is flag 32.
        if (!this.world.isRemote)
        {
            this.spitTicks = 1;
            this.setFlag(128, true);
        }
    }

    private boolean canBreedNow()
    {
        // Needs a tame adult of variant 0 or 1, neither riding nor ridden, with health at least
        // getSaturation().
        return this.riddenByEntity == null && this.ridingEntity == null && this.isTame() && this.canMoveFreely() && !this.isSpecialOrPack() && this.getHealth() >= this.getSaturation();
    }

	public void applyRearingFlag(boolean value)
    {
        this.setFlag(32, value);
    }

    public void setRearing(boolean value)
    {
        this.applyRearingFlag(value);
    }

    public void setBucking(boolean value)
    {
        // Starting to buck clears rearing first, so the two bits are never both set by this path.
        if (value)
            this.setRearing(false);

        this.setFlag(64, value);
    }

    private void startSpitting()
    {
        // Server only; starts bucking, which onUpdate ends after 20 ticks.
        if (!this.world.isRemote)
        {
            this.reactionTicks = 1;
            this.setBucking(true);
        }
    }

    public void spit()
    {
        this.startSpitting();
        // getSpitSound also starts the flag-128 animation, even for variants 3 and 4, which have
        // no sound.
        String string = this.getSpitSound();

        if (string != null)
            this.playSound(string, this.getSoundVolume(), this.getSoundPitch());
    }

	public void updateInventoryContents() {
		// Items go first, then the chest, so a chest-carrying mob drops both its contents and the
		// chest block.
		this.dropItems(this, this.inventory);
		this.dropChest();
	}

    private void dropItems(Entity entity, ItemStackInventory itemInventory)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        // Server only; saddle and decor drop too, since every slot is visited.
        if (itemInventory != null && !this.world.isRemote)
        {
            for (int i = 0; i < itemInventory.getSize(); ++i)
            {
                ItemStack itemstack = itemInventory.getStack(i);

                if (itemstack != null)
                {
                    this.entityDropItem(itemstack, 0.0F);
                }
                if(tmpFlag)
                	break;
            }
        }
    }

	public boolean acceptFoodFrom(PlayerEntity player) {
		// Stores the player's display name in slot 21 and tames the mob; it always reports
		// success.
		this.setDecorId(player.getDisplayName());
		this.setTame(true);
		return true;
	}

    /**
     * Moves the entity based on the specified heading.  Args: strafe, forward
     */
    @Override
	public void moveEntityWithHeading(float strafe, float forward)
    {
        // The rider steers only when the mob is saddled: it takes the rider's yaw and half its
        // pitch, with sideways input halved.
        if (this.riddenByEntity != null && this.isSaddled())
        {
            this.prevRotationYaw = this.rotationYaw = this.riddenByEntity.rotationYaw;
            this.rotationPitch = this.riddenByEntity.rotationPitch * 0.5F;
            this.setRotation(this.rotationYaw, this.rotationPitch);
            this.bodyYaw = this.headYaw = this.rotationYaw;
            strafe = ((LivingEntity2)this.riddenByEntity).moveStrafing * 0.5F;
            forward = ((LivingEntity2)this.riddenByEntity).moveForward;

            // Backward input runs at a quarter speed and restarts the ridden footstep count used
            // by playStepSound.
            if (forward <= 0.0F)
            {
                forward *= 0.25F;
                this.damageCount = 0;
            }

            // A grounded bucking mob ignores rider input unless a launch is pending.
            if (this.onGround && this.rearPower == 0.0F && this.isBucking() && !this.spitPending)
            {
                strafe = 0.0F;
                forward = 0.0F;
            }

            if (this.rearPower > 0.0F && !this.isCharging() && this.onGround)
            {
                // The launch speed is the attribute total times rearPower: 0.7 × 1.0 gives 0.7,
                // and Jump Boost adds (level + 1) × 0.1, so level 0 makes it 0.8.
                this.motionY = this.getAttackDamage() * (double)this.rearPower;

                if (this.hasEffect(StatusEffect.JUMP_BOOST))
                {
                    this.motionY += (double)((float)(this.getEffect(StatusEffect.JUMP_BOOST).getLevel() + 1) * 0.1F);
                }

                this.setCharging(true);
                this.isAirBorne = true;

                // Moving forward also pushes 0.4 × rearPower along the facing, given by -sin(yaw)
                // on x and cos(yaw) on z.
                if (forward > 0.0F)
                {
                    float f2 = MathHelper.sin(this.rotationYaw * (float)Math.PI / 180.0F);
                    float f3 = MathHelper.cos(this.rotationYaw * (float)Math.PI / 180.0F);
                    this.motionX += (double)(-0.4F * f2 * this.rearPower);
                    this.motionZ += (double)(0.4F * f3 * this.rearPower);
                    this.playSound(stringTable[22], 0.4F, 1.0F);
                }

                this.rearPower = 0.0F;
            }

            // A step height of 1 lets a ridden mob climb full blocks; unridden mobs step 0.5.
            this.stepHeight = 1.0F;
            this.jumpMovementFactor = this.getAIMoveSpeed() * 0.1F;

            // Only the server applies ridden movement, with speed taken from the movement
            // attribute.
            if (!this.world.isRemote)
            {
                this.setAIMoveSpeed((float)this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).getTotal());
                super.moveEntityWithHeading(strafe, forward);
            }

            // Landing ends the launch, so charging is false again for the next one.
            if (this.onGround)
            {
                this.rearPower = 0.0F;
                this.setCharging(false);
            }

            this.prevLimbSwingAmount = this.limbSwingAmount;
            double dx = this.posX - this.prevPosX;
            double dz = this.posZ - this.prevPosZ;
            // Horizontal travel times 4, capped at 1, eases the limb swing 40% per tick.
            float swing = MathHelper.sqrt(dx * dx + dz * dz) * 4.0F;

            if (swing > 1.0F)
            {
                swing = 1.0F;
            }

            this.limbSwingAmount += (swing - this.limbSwingAmount) * 0.4F;
            this.limbSwingTotal += this.limbSwingAmount;
            if(!LivingEntity2.loopBreakFlag)
            	return ;
        }

        // The unridden path uses the standard step height and air control.
        this.stepHeight = 0.5F;
        this.jumpMovementFactor = 0.02F;
        super.moveEntityWithHeading(strafe, forward);
    }

	@Override
	public void writeEntityToNBT(NBTTagCompound compound) {
		boolean tmpFlag = LivingEntity2.loopBreakFlag;
		super.writeEntityToNBT(compound);
		compound.setBoolean(stringTable[11], this.isRearing());
		compound.setBoolean(stringTable[1], this.hasChest());
		compound.setBoolean(stringTable[13], this.isChestLoaded());
		compound.setBoolean(stringTable[2], this.isEating());
		compound.setInteger(stringTable[4], this.getVariant());
		compound.setInteger(stringTable[14], this.getStrength());
		compound.setInteger(stringTable[6], this.getEatCount());
		compound.setBoolean(stringTable[10], this.isTame());
		compound.setString(stringTable[0], this.getDecorId());
		NBTTagCompound itemstackCompound;
		// Only chest slots (index 2 and up) are written to the list, each with its slot number as
		// a byte; saddle and decor are saved separately below.
		if (this.hasChest()) {
			NBTTagList itemList = new NBTTagList();
			int i = 2;
			while (i < this.inventory.getSize()) {
				ItemStack istack = this.inventory.getStack(i);
				if (istack != null) {
					itemstackCompound = new NBTTagCompound();
					itemstackCompound.setByte(stringTable[12], (byte) i);
					istack.save(itemstackCompound);
					itemList.appendTag(itemstackCompound);
				}
				i++;
				if(tmpFlag)break;
			}
			compound.setTag(stringTable[9], itemList);
		}
		// Decor (slot 1) and saddle (slot 0) are stored as their own compound tags.
		if (this.inventory.getStack(1) != null) {
			compound.setTag(stringTable[3], this.inventory.getStack(1).save(
					new NBTTagCompound()));
		}
		if (this.inventory.getStack(0) != null) {
			compound.setTag(stringTable[7], this.inventory.getStack(0).save(
					new NBTTagCompound()));
		}
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound compound) {
		boolean tmpFlag = LivingEntity2.loopBreakFlag;
		super.readEntityFromNBT(compound);
		this.setRearing(compound.getBoolean(stringTable[11]));
		this.setEating(compound.getBoolean(stringTable[2]));
		// Chest flag and variant are restored before updateInventory runs, so getInventorySize
		// picks the right slot count.
		this.setChest(compound.getBoolean(stringTable[1]));
		this.setChestLoaded(compound.getBoolean(stringTable[13]));
		this.setVariant(compound.getInteger(stringTable[4]));
		this.setStrength(compound.getInteger(stringTable[14]));
		this.setEatCount(compound.getInteger(stringTable[6]));
		this.setTame(compound.getBoolean(stringTable[10]));
		// Tag type 8 is the NBT string type; without it the decor id keeps its default.
		if (compound.hasKey(stringTable[0], 8))
			this.setDecorId(compound.getString(stringTable[0]));
		AttributeInstance speedAttribute = this.getAttributeMap().getEntryByName(stringTable[8]);
		if (speedAttribute != null)
			this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(speedAttribute.getBaseValue() * 0.25D);
		if (this.hasChest()) {
			// Tag type 10 is the NBT compound type. Rebuilding the inventory grows it to 17 slots
			// before the saved stacks are placed.
			NBTTagList itemList = compound.getTagList(stringTable[9], 10);
			this.updateInventory();
			int i = 0;
			while (i < itemList.tagCount()) {
				NBTTagCompound itemCompound = itemList.getCompoundTagAt(i);
				// The slot byte is masked to 0..255 and only chest slots inside the inventory are
				// accepted, so saddle and decor slots cannot be overwritten here.
				int j = itemCompound.getByte(stringTable[12]) & 255;
				if (j >= 2 && j < this.inventory.getSize())
					this.inventory.setStack(j,ItemStack.fromNbt(itemCompound));
				i++;
				if(tmpFlag)break;
			}
		}
		if (compound.hasKey(stringTable[3], 10)) {
			ItemStack istack = ItemStack
					.fromNbt(compound.getCompoundTag(stringTable[3]));
			// A saved decor item that isCarpet rejects is dropped.
			if (istack != null && isCarpet(istack.getItem()))
				this.inventory.setStack(1, istack);
		}
		if (compound.hasKey(stringTable[7], 10)) {
			ItemStack istack = ItemStack
					.fromNbt(compound.getCompoundTag(stringTable[7]));
			// A saddle tag holding anything else still syncs the flags and ends the load.
			if (istack == null || istack.getItem() != Items.saddle) {
				this.updateContainerSlots();
				return;
			}
			this.inventory.setStack(0, istack);
			if(!tmpFlag){
				this.updateContainerSlots();
				return ;
			}

		}
		// Without a saddle tag, the boolean under stringTable[5] creates a fresh saddle.
		if (compound.getBoolean(stringTable[5]))
			this.inventory.setStack(0, new ItemStack(Items.saddle));
		// Final sync sets the saddled flag and, for variant 0, the decor type from the restored
		// slots.
		this.updateContainerSlots();
	}

	public boolean canMateWith(AbstractMount other)
    {
        if (other == this)
            return false;
        else if (other.getClass() != this.getClass())
            return false;
        else
        {
            Llama mate = (Llama)other;

            if (this.canBreedNow() && mate.canBreedNow())
            {
                int variant = this.getVariant();
                int mateVariant = mate.getVariant();
                // Since both must pass canBreedNow, the pairs allowed are 0 with 0, 1 with 1, and
                // 0 with 1.
                return variant == mateVariant || variant == 0 && mateVariant == 1 || variant == 1 && mateVariant == 0;
            }
            else
                return false;
        }
    }

    @Override
	public FurnaceMinecart copy(FurnaceMinecart partner)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        Llama mate = (Llama)partner;
        Llama child = new Llama(this.world);
        int variant = this.getVariant();
        int mateVariant = mate.getVariant();
        int childVariant = 0;

        variantPick:
        {
            // Parents of the same variant have a child of that variant; a 0 and a 1 have variant
            // 2.
            if (variant == mateVariant)
            {
                childVariant = variant;
                if(!tmpFlag)
                	break variantPick;
            }

            if (variant == 0 && mateVariant == 1 || variant == 1 && mateVariant == 0)
            {
                childVariant = 2;
            }
        }

        // Only variant 0 children inherit appearance; variant 2 children keep strength 0.
        if (childVariant == 0)
        {
            // Colour comes from this parent on rolls 0 to 3, from the mate on 4 to 7, and is
            // random 0 to 6 on 8.
            int colorRoll = this.rand.nextInt(9);
            int strength;

            colorPick:
            {
                if (colorRoll < 4)
                {
                    strength = this.getStrength() & 255;
                    if(!tmpFlag)
                    	break colorPick;
                }

                if (colorRoll < 8)
                {
                    strength = mate.getStrength() & 255;
                    if(tmpFlag)
                    strength = this.rand.nextInt(7);
                }
                else
                {
                    strength = this.rand.nextInt(7);
                }
            }

            // Pattern comes from this parent on rolls 0 and 1, from the mate on 2 and 3, and is
            // random 0 to 4 on 4.
            int patternRoll = this.rand.nextInt(5);

            patternPick:
            {
                if (patternRoll < 2)
                {
                    strength |= this.getStrength() & '\uff00';
                    if(!tmpFlag)
                    	break patternPick;
                }

                if (patternRoll < 4)
                {
                    strength |= mate.getStrength() & '\uff00';
                    if(tmpFlag)
                    strength |= this.rand.nextInt(5) << 8 & '\uff00';
                }
                else
                {
                    strength |= this.rand.nextInt(5) << 8 & '\uff00';
                }
            }

            child.setStrength(strength);
        }

        child.setVariant(childVariant);
        // Each attribute averages both parents and a fresh roll: for example, health 20 and 24
        // plus a roll of 22 gives 66 / 3 = 22.
        double health = this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).getBaseValue() + partner.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).getBaseValue() + (double)this.rollMaxHealth();
        child.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(health / 3.0D);
        double damage = this.getAttributeInstance(Llama.attackDamage).getBaseValue() + partner.getAttributeInstance(Llama.attackDamage).getBaseValue() + this.rollAttackDamage();
        child.getAttributeInstance(Llama.attackDamage).setBaseValue(damage / 3.0D);
        double speed = this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).getBaseValue() + partner.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).getBaseValue() + this.rollMovementSpeed();
        child.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(speed / 3.0D);
        return child;
    }

    private double rollAttackDamage()
    {
        // Three uniform terms give a value from 0.4 up to 1.0, weighted toward the middle.
        return 0.4000000059604645D + this.rand.nextDouble() * 0.2D + this.rand.nextDouble() * 0.2D + this.rand.nextDouble() * 0.2D;
    }

    private double rollMovementSpeed()
    {
        // Gives values from 0.45 × 0.25 = 0.1125 up to 1.35 × 0.25 = 0.3375.
        return (0.44999998807907104D + this.rand.nextDouble() * 0.3D + this.rand.nextDouble() * 0.3D + this.rand.nextDouble() * 0.3D) * 0.25D;
    }

    private float rollMaxHealth()
    {
        // 15 plus 0 to 7 plus 0 to 8 gives whole values from 15 to 30.
        return 15.0F + this.rand.nextInt(8) + this.rand.nextInt(9);
    }

    @Override
	public Attribute applyBonusAttributes(Attribute data)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        Attribute spawnData = super.applyBonusAttributes(data);
        int strength = 0;
        int variant;

        spawnDataPick:
        {
            // Spawn data carried in from the caller supplies the variant and colour, and each mob
            // rolls its own pattern.
            if (spawnData instanceof LlamaSpawnData)
            {
                variant = ((LlamaSpawnData)spawnData).variant;
                strength = ((LlamaSpawnData)spawnData).strength & 255 | this.rand.nextInt(5) << 8;
                if(!tmpFlag)
                	break spawnDataPick;
            }

            randomPick:
            {
                // Without spawn data, one roll in ten gives variant 1 with strength 0; otherwise
                // variant 0 gets a random colour 0 to 6 and pattern 0 to 4.
                if (this.rand.nextInt(10) == 0)
                {
                    variant = 1;
                    if(!tmpFlag)
                    	break randomPick;
                }

                int color = this.rand.nextInt(7);
                int pattern = this.rand.nextInt(5);
                variant = 0;
                strength = color | pattern << 8;
            }

            // New spawn data with the chosen values is returned to the caller.
            spawnData = new LlamaSpawnData(variant, strength);
        }

        this.setVariant(variant);
        this.setStrength(strength);

        // One spawn in five starts young with boost time -24000.
        if (this.rand.nextInt(5) == 0)
        {
            this.setBoostTime(-24000);
        }

        baseAttributes:
        {
            // Variants 0 to 2 roll health; variant 0 also rolls speed, while variants 1 and 2 get
            // a fixed 0.175.
            if (variant != 4 && variant != 3)
            {
                this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue((double)this.rollMaxHealth());

                if (variant == 0)
                {
                    this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(this.rollMovementSpeed());
                    if(!tmpFlag)
                    	break baseAttributes;
                }

                this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.17499999701976776D);
                if(tmpFlag){
                	this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(15.0D);
                	this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.20000000298023224D);
                }
            }
            else
            {
                // Variants 3 and 4 get fixed health 15 and speed 0.2.
                this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(15.0D);
                this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.20000000298023224D);
            }
        }

        // Variants 1 and 2 get a fixed launch strength of 0.5; the others roll 0.4 to 1.0.
        if (variant != 2 && variant != 1)
        {
            this.getAttributeInstance(Llama.attackDamage).setBaseValue(this.rollAttackDamage());
            if(tmpFlag)
            	this.getAttributeInstance(Llama.attackDamage).setBaseValue(0.5D);
        }
        else
        {
            this.getAttributeInstance(Llama.attackDamage).setBaseValue(0.5D);
        }

        // Health is filled to getSaturation() after the attributes are set.
        this.setHealth(this.getSaturation());
        return spawnData;
    }

    public float getRearProgress(float partialTicks)
    {
        // Linear blend between ticks: prev 0.45, current 0.72 and partialTicks 0.5 give 0.585.
        return this.prevRearAmount + (this.rearAmount - this.prevRearAmount) * partialTicks;
    }

    public float getSitProgress(float partialTicks)
    {
        return this.prevSitAmount + (this.sitAmount - this.prevSitAmount) * partialTicks;
    }

    public float getSpitProgress(float partialTicks)
    {
        return this.prevSpitAmount + (this.spitAmount - this.prevSpitAmount) * partialTicks;
    }

    /**
     * If the mount can be steered by the rider
     */
    @Override
	protected boolean canBeSteered()
    {
        return true;
    }

    public void setRearPower(int power)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        // Only saddled mobs store launch power.
        if (this.isSaddled())
        {
            // Negative power counts as 0 without starting a pending launch, unless
            // LivingEntity2.loopBreakFlag is set.
            if (power < 0)
            {
                power = 0;
                if(tmpFlag){
                	this.spitPending = true;
                    this.startSpitting();
                }

            }
            else
            {
                // Any non-negative power marks a launch as pending and starts bucking.
                this.spitPending = true;
                this.startSpitting();
            }

            if (power >= 90)
            {
                this.rearPower = 1.0F;
                if(!tmpFlag)
                	return;
            }

            // Power below 90 maps linearly: 0 gives 0.4, 45 gives 0.6 and 89 gives about 0.796; 90
            // and above give 1.0.
            this.rearPower = 0.4F + 0.4F * (float)power / 90.0F;
        }
    }

    protected void spawnParticles(boolean positive)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        // positive selects stringTable[16], otherwise stringTable[15].
        String particle = positive ? stringTable[16] : stringTable[15];

        for (int i = 0; i < 7; ++i)
        {
            double dx = this.rand.nextGaussian() * 0.02D;
            double dy = this.rand.nextGaussian() * 0.02D;
            double dz = this.rand.nextGaussian() * 0.02D;
            // Positions fall within one width either side of the centre on x and z, and from 0.5
            // up to 0.5 + height above the feet; velocities are small Gaussian values.
            this.world.spawnParticle(particle, this.posX + (double)(this.rand.nextFloat() * ((Entity4)this).width * 2.0F) - (double)((Entity4)this).width, this.posY + 0.5D + (double)(this.rand.nextFloat() * ((Entity4)this).height), this.posZ + (double)(this.rand.nextFloat() * ((Entity4)this).width * 2.0F) - (double)((Entity4)this).width, dx, dy, dz);
            if(tmpFlag)
            	break;
        }
    }

    @Override
	public void handleHealthUpdate(byte status)
    {
    	boolean tmpFlag = LivingEntity2.loopBreakFlag;
        // Status 7 shows the positive particles and status 6 the negative ones; any other status
        // goes to the superclass.
        if (status == 7)
        {
            this.spawnParticles(true);
            if(!tmpFlag)
            	return;
        }

        if (status == 6)
        {
            this.spawnParticles(false);
            if(!tmpFlag)
            	return;
        }

        super.handleHealthUpdate(status);
    }

    @Override
	public void updateRiderPosition()
    {
        super.updateRiderPosition();

        // While sitting, the rider moves forward along the head yaw by up to 0.7 and up by up to
        // 0.15, scaled by the previous tick's sit amount.
        if (this.prevSitAmount > 0.0F)
        {
            float f = MathHelper.sin(this.headYaw * (float)Math.PI / 180.0F);
            float f1 = MathHelper.cos(this.headYaw * (float)Math.PI / 180.0F);
            float f2 = 0.7F * this.prevSitAmount;
            float f3 = 0.15F * this.prevSitAmount;
            this.riddenByEntity.setPosition(this.posX + (double)(f2 * f), this.posY + this.getMountedYOffset() + this.riddenByEntity.getYOffset() + (double)f3, this.posZ - (double)(f2 * f1));

            // A living rider's head turns with the mount.
            if (this.riddenByEntity instanceof LivingEntity2)
            {
                ((LivingEntity2)this.riddenByEntity).headYaw = this.headYaw;
            }
        }
    }

    @Override
    public boolean isOnLadder()
    {
        return false;
    }
}
