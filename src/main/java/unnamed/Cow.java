/*
 * Defines a farm mob on top of AbstractMount. It sets base health and speed, takes its sounds from
 * a static table, drops leather and raw or cooked beef scaled by looting, swaps a non-creative
 * player's empty bucket for a milk bucket, and registers eight AI goals in the constructor.
 */
package unnamed;

public class Cow extends AbstractMount {
	@Override
	protected void registerAttributes() {
		super.registerAttributes();

		this.getAttributeInstance(AttributeModifierFactory.MAX_HEALTH).setBaseValue(10.0D);
		this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.20000000298023224D);
	}

	@Override
	protected String getHurtSound() {
		// Table slots: 0 is the step sound, 1 the hurt sound, and 2 both the death and living
		// sound.
		return SOUNDS[1];
	}

	@Override
	protected String getDeathSound() {
		return SOUNDS[2];
	}

	@Override
	protected void playStepSound(int x, int y, int z, Block block) {
		// Volume 0.15 and pitch 1.0; the coordinates and block are not used.
		this.playSound(SOUNDS[0], 0.15F, 1.0F);
	}

	@Override
	protected String getLivingSound() {
		return SOUNDS[2];
	}

	@Override
	public float getEyeHeight() {
		return 0.4F;
	}

	@Override
	protected Item getDropItem() {
		return Items.leather;
	}

	@Override
	protected void dropEquipment(boolean recentlyHit, int lootingLevel) {
		boolean loopBreak = LivingEntity2.loopBreakFlag;
        int j;
        int k;

        // Leather count is 0 to 2 plus 0 to lootingLevel, so without looting it can be zero, and
        // looting 2 gives 0 to 4.
        j = this.rand.nextInt(3) + this.rand.nextInt(1 + lootingLevel);

        for (k = 0; k < j; ++k) {
            this.dropItem(Items.leather, 1);
            
            if (loopBreak)
            	break;
        }

        // The extra 1 keeps beef at one or more: looting 0 gives 1 to 3 pieces, and looting 1
        // gives 1 to 4.
        j = this.rand.nextInt(3) + 1 + this.rand.nextInt(1 + lootingLevel);

        for (k = 0; k < j; ++k) {
            // A burning cow drops cooked beef instead; when loopBreakFlag is set it also drops one
            // raw beef, and the loop stops after one pass.
            if (this.isBurning()) {
                this.dropItem(Items.cookedBeef, 1);
                
                if (loopBreak)
                	this.dropItem(Items.beef, 1);
            } else {
                this.dropItem(Items.beef, 1);
            }
            
            if (loopBreak)
            	break;
        }
	}

	@Override
	public boolean interactSpecial(PlayerEntity player) {
		ItemStack itemstack = player.inventory.getCurrentItem();

		if (itemstack != null && itemstack.getItem() == Items.bucket && !player.abilities.isCreativeMode) {
			// Using up the last bucket puts the milk bucket straight into the held slot; otherwise
			// the milk goes into the inventory, or is dropped if it does not fit.
			if (--itemstack.stackSize == 0) {
				player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.milkBucket));

				if (!LivingEntity2.loopBreakFlag) {
					return true;
				}
			}

			if (!player.inventory.addItemStack(new ItemStack(Items.milkBucket))) {
				player.dropItem(new ItemStack(Items.milkBucket, 1, 0), false);
			}

			return true;
		} else {
			return super.interactSpecial(player);
		}
	}

	@Override
	public Cow copy(FurnaceMinecart other) {
		// The argument is ignored; the copy is a fresh cow in this cow's world.
		return new Cow(this.world);
	}

	public Cow(World3 world) {
		super(world);
		this.setSize(0.9F, 1.3F);
		this.getNavigation().setCanPassDoors(true);
		this.targetTasks.addTask(0, new FloatGoal(this));
		this.targetTasks.addTask(1, new PanicGoal(this, 2.0D));
		this.targetTasks.addTask(2, new BreedGoal(this, 1.0D));
		this.targetTasks.addTask(3, new MoveToTargetGoal(this, 1.25D, Items.wheat, false));
		this.targetTasks.addTask(4, new FollowParentGoal(this, 1.25D));
		this.targetTasks.addTask(5, new WanderGoal(this, 1.0D));
		this.targetTasks.addTask(6, new WatchClosestGoal(this, PlayerEntity.class, 6.0F));
		this.targetTasks.addTask(7, new LookIdleGoal(this));
	}

	@Override
	public boolean isAIEnabled() {
		return true;
	}

	/** Decodes a string by XOR-ing each character with the repeated key. */
	private static String reveal(String encoded, String key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			// Each character is XOR-ed with the key character at i modulo the key length, so a
			// non-empty input needs a non-empty key.
			chars[i] = (char) (chars[i] ^ key.charAt(i % key.length()));
		}
		return new String(chars).intern();
	}

	private static final String[] SOUNDS = new String[] {
		reveal("", "&4LC>"),
		reveal("", "&4LC>"),
		reveal("", "&4LC>")
	};
	private static final String ENCODED_CONST_A = reveal("", "&4LC>");
}
