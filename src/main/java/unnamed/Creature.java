package unnamed;

import java.util.Iterator;
import java.util.UUID;

public abstract class Creature extends LivingEntity2 {
	public int idleSoundTimer;

	protected int experienceValue;
	private LookHelper lookHelper;
	private MovementHelper movementHelper;
	private CombatHelper combatHelper;
	private FluidHelper fluidHelper;
	private PathNavigator navigation;
	
	protected final EntityTasks targetTasks;
	protected final EntityTasks goalTasks;

	private LivingEntity2 ownerEntity;
	private SensingHelper sensing;

	private ItemStack[] equipment = new ItemStack[5];
	protected float[] dropChances = new float[5];
	
	private boolean homeBound;
	private boolean persistent;

	protected float baseYaw;
	private Entity4 attackTarget;
	protected int attackTimer;
	
	private boolean leashed;
	private Entity4 leashTarget;
	private NBTTagCompound leashData;

	public Creature(World3 world) {
		super(world);
		
		this.targetTasks = new EntityTasks(world != null && world.profiler != null ? world.profiler : null);
		this.goalTasks = new EntityTasks(world != null && world.profiler != null ? world.profiler : null);
		this.lookHelper = new LookHelper(this);
		this.movementHelper = new MovementHelper(this);
		this.combatHelper = new CombatHelper(this);
		this.fluidHelper = new FluidHelper(this);
		this.navigation = new PathNavigator(this, world);
		sensing = new SensingHelper(this);
		
		for (int i = 0; i < dropChances.length; ++i) {
			dropChances[i] = 0.085F;

			if(LivingEntity2.loopBreakFlag) {
				break;
			}
		}
	}

	@Override
	protected void registerAttributes() {
		super.registerAttributes();
		getAttributeMap().register(AttributeModifierFactory.followRange).setBaseValue(16.0D);
	}

	public LookHelper getLookHelper() {
		return lookHelper;
	}

	public MovementHelper getMovementHelper() {
		return movementHelper;
	}

	public CombatHelper getCombatHelper() {
		return combatHelper;
	}

	public PathNavigator getNavigation() {
		return navigation;
	}

	public SensingHelper getSensing() {
		return sensing;
	}

	public LivingEntity2 getOwnerEntity() {
		return ownerEntity;	
	}

	public void setOwnerEntity(LivingEntity2 entityliving) {
		ownerEntity = entityliving;
	}

	public boolean isAllowedTarget(Class type) {
		return (Villager.class != type) && (Ghast.class != type);
	}

	public void onSpawn() {}

	@Override
	protected void initDataTracker() {
		super.initDataTracker();
		dataWatcher.setValue(11, Byte.valueOf((byte)0));
		dataWatcher.setValue(10, "");
	}

	public int getTalkInterval() {
		return 80;
	}

	public void playIdleSound() {
		String s = getLivingSound();

		if (s != null) {
			playSound(s, getSoundVolume(), getSoundPitch());
		}
	}

	@Override
	public void updateLiving() {
		super.updateLiving();
		
		world.profiler.startSection(labels[11]);

		if (isEntityAlive() && random.nextInt(1000) < idleSoundTimer++) {
			idleSoundTimer = -getTalkInterval();
			playIdleSound();
		}

		world.profiler.endSection();
	}

	@Override
	protected int getExperienceValue(PlayerEntity entityhuman) {
		if (experienceValue > 0) {
			int i = experienceValue;
			ItemStack[] as = getEquipment();

			for (int j = 0; j < as.length; ++j) {
				if ((as[j] != null) && (dropChances[j] <= 1.0F)) {
					i += (1 + random.nextInt(3));
				}

				if(LivingEntity2.loopBreakFlag) {
					break;
				}
			}

			return i;
		}

		return experienceValue;
	}

	public void spawnParticles() {
		for (int i = 0; i < 20; ++i) {
			double d0 = random.nextGaussian() * 0.02D;
			double d1 = random.nextGaussian() * 0.02D;
			double d2 = random.nextGaussian() * 0.02D;
			double d3 = 10.0D;

			world.spawnParticle(labels[8], posX + random.nextFloat() * width * 2.0F - width - d0 * d3, posY + random.nextFloat() * height - d1 * d3, posZ + random.nextFloat() * width * 2.0F - width - d2 * d3, d0, d1, d2);

			if(LivingEntity2.loopBreakFlag) {
				break;
			}
		}
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		if (!world.isRemote) {
			updateLeash();
		}
	}

	@Override
	protected float updateHeadYaw(float f, float f1) {
		if(isAIEnabled()) {
			fluidHelper.update();
			return f1;
		}
		else {
			return super.updateHeadYaw(f, f1);
		}
	}

	protected String getLivingSound() {
		return null;
	}

	protected Item getDropItem() {
		return Item.getById(0);
	}

	@Override
	protected void dropEquipment(boolean flag, int i) {
		Item item = getDropItem();

		if (item != null) {
			int j = random.nextInt(3);

			if (i > 0) {
				j += random.nextInt(i + 1);
			}

			for (int k = 0; k < j; ++k) {
				dropItem(item, 1);

				if(LivingEntity2.loopBreakFlag) {
					break;
				}
			}
		}
	}

	@Override
	public void writeEntityToNBT(NBTTagCompound nbttagcompound) {
		super.writeEntityToNBT(nbttagcompound);
		nbttagcompound.setBoolean(labels[1], isHomeBound());
		nbttagcompound.setBoolean(labels[6], persistent);
		NBTTagList equipmentList = new NBTTagList();

		for (int i = 0; i < equipment.length; ++i) {
			NBTTagCompound nbttagcompound1 = new NBTTagCompound();

			if (equipment[i] != null) {
				equipment[i].save(nbttagcompound1);
			}

			equipmentList.appendTag(nbttagcompound1);

			if(LivingEntity2.loopBreakFlag) {
				break;
			}
		}

		nbttagcompound.setTag(labels[0], equipmentList);
		NBTTagList dropChanceList = new NBTTagList();

		for (int j = 0; j < dropChances.length; ++j) {
			dropChanceList.appendTag(new FloatTag(dropChances[j]));

			if(LivingEntity2.loopBreakFlag) {
				break;
			}
		}

		nbttagcompound.setTag(labels[3], dropChanceList);
		nbttagcompound.setString(labels[2], getCustomName());
		nbttagcompound.setBoolean(labels[7], isSitting());
		nbttagcompound.setBoolean(labels[4], leashed);

		if (leashTarget != null) {
			NBTTagCompound nbttagcompound1 = new NBTTagCompound();

			if ((leashTarget instanceof LivingEntity2)) {
				nbttagcompound1.setLong(labels[13], leashTarget.getUniqueID().getMostSignificantBits());
				nbttagcompound1.setLong(labels[12], leashTarget.getUniqueID().getLeastSignificantBits());

				if(!LivingEntity2.loopBreakFlag) {
					nbttagcompound.setTag(labels[5], nbttagcompound1);
					return;
				}
			}

			if ((leashTarget instanceof HangingEntity)) {
				HangingEntity blockFence = (HangingEntity) leashTarget;
				
				nbttagcompound1.setInteger("", blockFence.tileX);
				nbttagcompound1.setInteger("", blockFence.tileY);
				nbttagcompound1.setInteger("", blockFence.tileZ);
			}

			nbttagcompound.setTag(labels[5], nbttagcompound1);
		}
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound nbttagcompound) {
		super.readEntityFromNBT(nbttagcompound);
		setHomeBound(nbttagcompound.getBoolean(labels[1]));
		persistent = nbttagcompound.getBoolean(labels[6]);

		if ((nbttagcompound.hasKey(labels[2], 8)) && (nbttagcompound.getString(labels[2]).length() > 0)) {
			setCustomName(nbttagcompound.getString(labels[2]));
		}

		setSitting(nbttagcompound.getBoolean(labels[7]));

		NBTTagList tagList;
		int i;
		
		if (nbttagcompound.hasKey(labels[0], 9)) {
			tagList = nbttagcompound.getTagList(labels[0], 10);

			for (i = 0; i < equipment.length; ++i) {
				equipment[i] = ItemStack.fromNbt(tagList.getCompoundTagAt(i));

				if(LivingEntity2.loopBreakFlag) {
					break;
				}
			}
		}
		
		if (nbttagcompound.hasKey(labels[3], 9)) {
			tagList = nbttagcompound.getTagList(labels[3], 5);

			for (i = 0; i < tagList.tagCount(); ++i) {
				dropChances[i] = tagList.getFloatAt(i);

				if(LivingEntity2.loopBreakFlag) {
					break;
				}
			}
		}

		leashed = nbttagcompound.getBoolean(labels[4]);

		if ((leashed) && (nbttagcompound.hasKey(labels[5], 10))) {
			leashData = nbttagcompound.getCompoundTag(labels[5]);
		}
	}

	public void setMoveForward(float f) {
		moveForward = f;
	}

	@Override
	public void setAIMoveSpeed(float f) {
		super.setAIMoveSpeed(f);
		setMoveForward(f);
	}

	@Override
	public void updateLivingMotion() {
		super.updateLivingMotion();
		world.profiler.startSection(labels[9]);

		if ((!world.isRemote) && (isHomeBound()) && (!deathHandled) && (world.getGameRules().getBoolean(labels[10]))) {
			Iterator iterator = world.getEntitiesOfClass(EntityItem.class, boundingBox.expand(1.0D, 0.0D, 1.0D)).iterator();

			while (iterator.hasNext()) {
				EntityItem entityitem = (EntityItem) iterator.next();

				if ((!entityitem.isDead) && (entityitem.getItemStack() != null)) {
					ItemStack itemstack = entityitem.getItemStack();
					int i = getArmorSlotIndex(itemstack);

					if (i > -1) {
						boolean flag = true;
						ItemStack itemstack1 = getEquipmentInSlot(i);

						// decides whether the picked-up stack should replace the equipped one
						compare: {
							if (itemstack1 != null) {
								if (i == 0) {
									if (((itemstack.getItem() instanceof SwordItem)) && (!(itemstack1.getItem() instanceof SwordItem))) {
										flag = true;

										if (!LivingEntity2.loopBreakFlag) {
											break compare;
										}
									}

									if (((itemstack.getItem() instanceof SwordItem)) && ((itemstack1.getItem() instanceof SwordItem))) {
										SwordItem itemsword = (SwordItem) itemstack.getItem();
										SwordItem itemsword1 = (SwordItem) itemstack1.getItem();

										if(itemsword.getReach() == itemsword1.getReach()) {
											flag = ((itemstack.getRawDamage() > itemstack1.getRawDamage()) || (((itemstack.hasTagCompound()) && (!itemstack1.hasTagCompound()))));

											if (LivingEntity2.loopBreakFlag) {
												flag = itemsword.getReach() > itemsword1.getReach();
											}
										} else {
											flag = itemsword.getReach() > itemsword1.getReach();
										}

										if (!LivingEntity2.loopBreakFlag) {
											break compare;
										}
									}

									flag = false;

									if (!LivingEntity2.loopBreakFlag) {
										break compare;
									}
								}

								if (((itemstack.getItem() instanceof ArmorItem)) && (!(itemstack1.getItem() instanceof ArmorItem))) {
									flag = true;

									if (!LivingEntity2.loopBreakFlag) {
										break compare;
									}
								}

								if (((itemstack.getItem() instanceof ArmorItem)) && ((itemstack1.getItem() instanceof ArmorItem))) {
									ArmorItem itemarmor = (ArmorItem) itemstack.getItem();
									ArmorItem itemarmor1 = (ArmorItem) itemstack1.getItem();

									if(itemarmor.protection == itemarmor1.protection) {
										flag = ((itemstack.getRawDamage() > itemstack1.getRawDamage()) || (((itemstack.hasTagCompound()) && (!itemstack1.hasTagCompound()))));

										if(LivingEntity2.loopBreakFlag) {
											flag = itemarmor.protection > itemarmor1.protection;
										}
									} else {
										flag = itemarmor.protection > itemarmor1.protection;
									}

									if (LivingEntity2.loopBreakFlag) {
										flag = false;
									}
								}
								else {
									flag = false;
								}
							}
						}

						if(flag) {
							if ((itemstack1 != null) && (random.nextFloat() - 0.1F < dropChances[i])) {
								entityDropItem(itemstack1, 0.0F);
							}

							if (itemstack.getItem() == Items.giftItem && entityitem.getThrowerName() != null) {
								PlayerEntity entityhuman = world.getPlayerByName(entityitem.getThrowerName());
								
								if (entityhuman != null) {
									entityhuman.addStat(Registry2.itemGiftStat, 1);
								}
							}

							setInventorySlotContents(i, itemstack);
							dropChances[i] = 2.0F;
							persistent = true;
							onItemPickup(entityitem, 1);
							entityitem.setDead();
						}
					}
				}

				if(LivingEntity2.loopBreakFlag) {
					break;
				}
			}
		}

		world.profiler.endSection();
	}

	@Override
	protected boolean isAIEnabled() {
		return false;
	}

	protected boolean canDespawn() {
		return true;
	}

	public void checkDespawn() {
		if (persistent) {
			comboCount = 0;

			if (!LivingEntity2.loopBreakFlag) {
				return;
			}
		}

		PlayerEntity entityhuman = world.getClosestPlayerToEntity(this, -1.0D);

		if (entityhuman != null) {
			double d0 = entityhuman.posX - posX;
			double d1 = entityhuman.posY - posY;
			double d2 = entityhuman.posZ - posZ;
			double d3 = d0 * d0 + d1 * d1 + d2 * d2;

			if ((canDespawn()) && (d3 > 16384.0D)) {
				setDead();
			}

			if ((comboCount > 600) && (random.nextInt(800) == 0) && (d3 > 1024.0D) && (canDespawn())) {
				setDead();

				if (!LivingEntity2.loopBreakFlag) {
					return;
				}
			}

			if (d3 < 1024.0D) {
				comboCount = 0;
			}
		}
	}

	@Override
	protected void updateAITasks() {
		++comboCount;
		world.profiler.startSection(labels[22]);
		checkDespawn();
		world.profiler.endSection();
		world.profiler.startSection(labels[15]);
		sensing.update();
		world.profiler.endSection();
		world.profiler.startSection(labels[23]);
		goalTasks.update();
		world.profiler.endSection();
		world.profiler.startSection(labels[20]);
		targetTasks.update();
		world.profiler.endSection();
		world.profiler.startSection(labels[18]);
		navigation.tick();
		world.profiler.endSection();
		world.profiler.startSection(labels[19]);
		updateAITick();
		world.profiler.endSection();
		world.profiler.startSection(labels[21]);
		world.profiler.startSection(labels[16]);
		movementHelper.updateMovement();
		world.profiler.endStartSection(labels[14]);
		lookHelper.updateRotation();
		world.profiler.endStartSection(labels[17]);
		combatHelper.updateCombat();
		world.profiler.endSection();
		world.profiler.endSection();
	}

	@Override
	protected void updateEntityActionState() {
		super.updateEntityActionState();
		moveForward = 0.0F;
		moveStrafing = 0.0F;
		checkDespawn();
		float f = 8.0F;

		if (random.nextFloat() < 0.02F) {
			PlayerEntity entityhuman = world.getClosestPlayerToEntity(this, f);

			if(entityhuman != null) {
				attackTarget = entityhuman;
				attackTimer = (10 + random.nextInt(20));

				if (LivingEntity2.loopBreakFlag) {
					moveVertical = ((random.nextFloat() - 0.5F) * 20.0F);
				}
			}
			else {
				moveVertical = ((random.nextFloat() - 0.5F) * 20.0F);
			}
		}

		lookAround: {
			if(attackTarget != null) {
				faceEntity(attackTarget, 10.0F, getLookSpeed());

				if ((attackTimer-- > 0) && (!attackTarget.isDead) && (!(attackTarget.getDistanceSqToEntity(this) > f * f))) {
					break lookAround;
				}

				attackTarget = null;

				if (!LivingEntity2.loopBreakFlag) {
					break lookAround;
				}
			}

			if (random.nextFloat() < 0.05F) {
				moveVertical = ((random.nextFloat() - 0.5F) * 20.0F);
			}

			rotationYaw += moveVertical;
			rotationPitch = baseYaw;
		}

		boolean flag = isInWater();
		boolean flag1 = isInLava();

		if ((flag) || (flag1)) {
			jumping = (random.nextFloat() < 0.8F);
		}
	}

	public int getLookSpeed() {
		return 40;
	}

	public void faceEntity(Entity4 entity, float f, float f1) {
		double d0 = entity.posX - posX;
		double d1 = entity.posZ - posZ;
		double d2;

		if((entity instanceof LivingEntity2)) {
			LivingEntity2 entityliving = (LivingEntity2) entity;	
			d2 = entityliving.posY + entityliving.getEyeHeight() - (posY + getEyeHeight());

			if (LivingEntity2.loopBreakFlag) {
				d2 = (entity.boundingBox.minY + entity.boundingBox.maxY) / 2.0D - (posY + getEyeHeight());
			}
		} else {
			d2 = (entity.boundingBox.minY + entity.boundingBox.maxY) / 2.0D - (posY + getEyeHeight());
		}

		double d3 = MathHelper.sqrt(d0 * d0 + d1 * d1);
		float f2 = (float)(Math.atan2(d1, d0) * 180.0D / 3.141592653589793D) - 90.0F;
		float f3 = (float)-(Math.atan2(d2, d3) * 180.0D / 3.141592653589793D);

		rotationPitch = rotateTowards(rotationPitch, f3, f1);
		rotationYaw = rotateTowards(rotationYaw, f2, f);
	}

	private float rotateTowards(float f, float f1, float f2) {
		float f3 = MathHelper.wrapDegrees(f1 - f);

		if (f3 > f2) {
			f3 = f2;
		}

		if (f3 < -f2) {
			f3 = -f2;
		}

		return f + f3;
	}

	public boolean canSpawnHere() {
		return (world.isUnobstructed(boundingBox)) && (world.getEntitiesWithinAABBExcludingEntity(this, boundingBox).isEmpty()) && (!world.containsAnyLiquid(boundingBox));
	}

	public float getSpeedFactor() {
		return 1.0F;
	}

	public int getMaxSpawnedInChunk() {
		return 4;
	}

	@Override
	public int getMaxFallHeight() {
		if (getOwnerEntity() == null) {
			return 3;
		}

		int i = (int)(getHealth() - getSaturation() * 0.33F);

		i -= (3 - world.difficulty.getId()) * 4;

		if (i < 0) {
			i = 0;
		}

		return i + 3;
	}

	@Override
	public ItemStack getHeldItem() {
		return equipment[0];
	}

	@Override
	public ItemStack getEquipmentInSlot(int i) {
		return equipment[i];
	}

	public ItemStack getArmorItem(int i) {
		return equipment[(i + 1)];
	}

	@Override
	public void setInventorySlotContents(int i, ItemStack itemstack) {
		equipment[i] = itemstack;	
	}

	@Override
	public ItemStack[] getEquipment() {
		return equipment;	
	}

	@Override
	protected void dropFewItems(boolean flag, int i) {
		for (int j = 0; j < getEquipment().length; ++j) {
			ItemStack itemstack = getEquipmentInSlot(j);
			boolean flag1 = dropChances[j] > 1.0F;

			if ((itemstack != null) && ((flag) || (flag1)) && (random.nextFloat() - i * 0.01F < dropChances[j])) {
				if ((!flag1) && (itemstack.isDamageable())) {
					int k = Math.max(itemstack.getDurability() - 25, 1);
					int l = itemstack.getDurability() - random.nextInt(random.nextInt(k) + 1);

					if (l > k) {
						l = k;
					}

					if (l < 1) {
						l = 1;
					}

					itemstack.setDamage(l);
				}

				entityDropItem(itemstack, 0.0F);
			}

			if(LivingEntity2.loopBreakFlag) {
				break;
			}
		}
	}

	protected void equipRandomly() {
		if(random.nextFloat() < 0.15F * world.getLightBrightness(posX, posY, posZ)) {
			int i = random.nextInt(2);
			float f = world.difficulty == Difficulty.HARD ? 0.1F : 0.25F;

			if (random.nextFloat() < 0.095F) {
				++i;
			}

			if (random.nextFloat() < 0.095F) {
				++i;
			}

			if (random.nextFloat() < 0.095F) {
				++i;
			}

			for (int j = 3; j >= 0; --j) {
				ItemStack itemstack = getArmorItem(j);

				if (j < 3 && random.nextFloat() < f && !LivingEntity2.loopBreakFlag) {
					break;
				}

				if (itemstack == null) {
					Item item = getEquipmentItem(j + 1, i);

					if(item != null) {
						setInventorySlotContents(j + 1, new ItemStack(item));
					}
				}

				if (LivingEntity2.loopBreakFlag) {
					break;
				}
			}
		}
	}

	public static int getArmorSlotIndex(ItemStack itemstack) {
		if ((itemstack.getItem() == Item.getItemFromBlock(Blocks.wearableHeadBlock)) || (itemstack.getItem() == Items.wearableHeadItem)) {
			return 4;
		}
		if((itemstack.getItem() instanceof ArmorItem)) {
			switch (((ArmorItem)itemstack.getItem()).armorType) {
			case 0:
				return 4;
			case 1:
				return 3;
			case 2:
				return 2;
			case 3:
				return 1;
			}
		}

		return 0;
	}

	public static Item getEquipmentItem(int i, int j) {
		switch (i) {
		case 4:
			if (j == 0) {
				return Items.helmetTier0;
			}
			if (j == 1) {
				return Items.helmetTier1;
			}
			if (j == 2) {
				return Items.helmetTier2;
			}
			if (j == 3) {
				return Items.helmetTier3;
			}
			if (j == 4) {
				return Items.helmetTier4;
			}

		case 3:
			if (j == 0) {
				return Items.chestplateTier0;
			}
			if (j == 1) {
				return Items.chestplateTier1;
			}
			if (j == 2) {
				return Items.chestplateTier2;
			}
			if (j == 3) {
				return Items.chestplateTier3;
			}
			if (j == 4) {
				return Items.chestplateTier4;
			}
		case 2:
			if (j == 0) {
				return Items.leggingsTier0;
			}
			if (j == 1) {
				return Items.leggingsTier1;
			}
			if (j == 2) {
				return Items.leggingsTier2;
			}
			if (j == 3) {
				return Items.leggingsTier3;
			}
			if (j == 4) {
				return Items.leggingsTier4;
			}
		case 1:
			if (j == 0) {
				return Items.bootsTier0;
			}
			if (j == 1) {
				return Items.bootsTier1;
			}
			if (j == 2) {
				return Items.bootsTier2;
			}
			if (j == 3) {
				return Items.bootsTier3;
			}
			if (j == 4) {
				return Items.bootsTier4;
			}
		}
		return null;
	}

	protected void enchantEquipment() {
		float f = world.getLightBrightness(posX, posY, posZ);

		if ((getHeldItem() != null) && (random.nextFloat() < 0.25F * f)) {
			EnchantmentHelper.enchantItem(random, getHeldItem(), (int)(5.0F + f * random.nextInt(18)));
		}

		for (int i = 0; i < 4; ++i) {
			ItemStack itemstack = getArmorItem(i);

			if ((itemstack != null) && (random.nextFloat() < 0.5F * f)) {
				EnchantmentHelper.enchantItem(random, itemstack, (int)(5.0F + f * random.nextInt(18)));
			}

			if(LivingEntity2.loopBreakFlag) {
				break;
			}
		}
	}

	public Attribute applyBonusAttributes(Attribute attribute) {
		getAttributeInstance(AttributeModifierFactory.followRange).addEntry(new AttributeModifier(labels[24], random.nextGaussian() * 0.05D, 1));
		return attribute;
	}

	public boolean isSpawnForced() {
		return false;
	}

	@Override
	public String getDisplayName() {
		return isCustomNameSet() ? getCustomName() : super.getDisplayName();
	}

	public void enablePersistence() {
		persistent = true;
	}

	public void setCustomName(String s) {
		dataWatcher.updateValue(10, s);
	}

	public String getCustomName() {
		return dataWatcher.getString(10);
	}

	public boolean isCustomNameSet() {
		return dataWatcher.getString(10).length() > 0;
	}

	public void setSitting(boolean flag) {
		dataWatcher.updateValue(11, Byte.valueOf((byte)(flag ? 1 : 0)));
	}

	public boolean isSitting() {
		return dataWatcher.getByte(11) == 1;
	}

	@Override
	public boolean isShieldActive() {
		return isSitting();
	}

	public void setDropChance(int i, float f) {
		dropChances[i] = f;
	}

	public boolean isHomeBound() {
		return homeBound;	
	}

	public void setHomeBound(boolean flag) {
		homeBound = flag;
	}

	// The home the mob keeps near (Villager, MoveToChestGoal): -1 is no home.
	private BlockPos3 homePosition = new BlockPos3(0, 0, 0);
	private float maximumHomeDistance = -1.0F;

	public boolean isWithinHomeDistance() {
		return maximumHomeDistance == -1.0F || homePosition.distanceSquared(MathHelper.floor(posX), MathHelper.floor(posY), MathHelper.floor(posZ)) < maximumHomeDistance * maximumHomeDistance;
	}

	public BlockPos3 getHomePosition() {
		return homePosition;
	}

	public void setHomePosAndDistance(int x, int y, int z, int distance) {
		homePosition = new BlockPos3(x, y, z);
		maximumHomeDistance = distance;
	}

	public void clearHome() {
		maximumHomeDistance = -1.0F;
	}

	public boolean isPersistent() {
		return persistent;
	}

	@Override
	public final boolean interact(PlayerEntity entityhuman) {
		if ((isLeashed()) && (getLeashHolder() == entityhuman)) {
			unleash(true, !entityhuman.abilities.isCreativeMode);

			return true;
		}

		ItemStack itemstack = entityhuman.inventory.getCurrentItem();

		if ((itemstack != null) && (itemstack.getItem() == Items.leash) && (canBeLeashed())) {
			if (!(this instanceof Tameable) || !((Tameable)this).isTamed()) {
				setLeashHolder(entityhuman, true);
				--itemstack.stackSize;
				return true;
			}

			if (entityhuman.getDisplayName().equalsIgnoreCase(((Tameable)this).getOwnerName())) {
				setLeashHolder(entityhuman, true);
				--itemstack.stackSize;
				return true;
			}
		}

		return (interactSpecial(entityhuman)) || (super.interact(entityhuman));
	}

	protected boolean interactSpecial(PlayerEntity entityhuman) {
		return false;
	}

	protected void updateLeash() {
		if (leashData != null) {
			restoreLeashState();
		}

		if ((leashed) && ((leashTarget == null) || (leashTarget.isDead))) {
			unleash(true, true);
		}
	}

	public void unleash(boolean flag, boolean flag1) {
		if (leashed) {
			leashed = false;
			leashTarget = null;

			if ((!world.isRemote) && (flag1)) {
				dropItem(Items.leash, 1);
			}

			if ((!world.isRemote) && (flag) && ((world instanceof World3))) {
				((World3)world).getEntityTracker().sendToTracking(this, new LeashPacket(1, this, (Entity4) null));
			}
		}
	}

	public boolean canBeLeashed() {
		return (!isLeashed()) && (!(this instanceof Horse));
	}

	public boolean isLeashed() {
		return leashed;
	}

	public Entity4 getLeashHolder() {
		return leashTarget;
	}

	public void setLeashHolder(Entity4 entity, boolean flag) {
		leashed = true;
		leashTarget = entity;

		if ((!world.isRemote) && (flag) && ((world instanceof World3))) {
			((World3)world).getEntityTracker().sendToTracking(this, new LeashPacket(1, this, leashTarget));
		}
	}

	private void restoreLeashState() {
		if ((leashed) && (leashData != null)) {
			if ((leashData.hasKey(labels[13], 4)) && (leashData.hasKey(labels[12], 4))) {
				UUID uuid = new UUID(leashData.getLong(labels[13]), leashData.getLong(labels[12]));

				Iterator iterator = world.getEntitiesOfClass(LivingEntity2.class, boundingBox.expand(10.0D, 10.0D, 10.0D)).iterator();

				while (iterator.hasNext()) {
					LivingEntity2 entityliving = (LivingEntity2)iterator.next();

					if (entityliving.getUniqueID().equals(uuid)) {
						leashTarget = entityliving;
						break;
					}

					if(LivingEntity2.loopBreakFlag) {
						break;
					}
				}

				if (!LivingEntity2.loopBreakFlag) {
					leashData = null;
					return;
				}
			}

			if ((leashData.hasKey("", 99)) && (leashData.hasKey("", 99)) && (leashData.hasKey("", 99))) {
				int i = leashData.getInteger("");
				int j = leashData.getInteger("");
				int k = leashData.getInteger("");
				LeashKnot entityleash = LeashKnot.find(world, i, j, k);

				if (entityleash == null) {
					entityleash = LeashKnot.create(world, i, j, k);
				}

				leashTarget = entityleash;

				if(LivingEntity2.loopBreakFlag) {
					unleash(false, true);
				}
			} else {
				unleash(false, true);
			}
		}

		leashData = null;
	}
	
	private static final String stringConstant;
	private static final String labels[];

	static {
		String strings[] = new String[25];
		
		stringConstant = decode("");

		String encoded[] = {
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", ""
		};

		for (int index = 0; index < strings.length; index++) {
			strings[index] = decode(encoded[index]);
		}

		labels = strings;
	}

	// XOR-decodes a string constant with a repeating five-character key
	private static String decode(String encoded) {
		char chars[] = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			char key;

			switch (i % 5) {
			case 0:
				key = '\u003B';
				break;
			case 1:
				key = 'q';
				break;
			case 2:
				key = '\u000F';
				break;
			case 3:
				key = 'd';
				break;
			default:
				key = 'z';
			}

			chars[i] = (char)(chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
