package unnamed;

public class EntityCreeper extends MonsterEntity
{
	//nbt keys, sound names and the game rule name
	private static final String tagKey, nbtKeys[];
	
	private int	prevSwell;
	private int	swell;
	private int	maxSwell		= 30;
	private int	explosionRadius	= 3;
	
	public EntityCreeper(World3 world)
	{
		super(world);
		
		this.targetTasks.addTask(1, new FloatGoal(this));
		this.targetTasks.addTask(2, new CreeperSwellGoal(this));
		this.targetTasks.addTask(3, new AiNavigateToTarget(this, EntityOcelot.class, 6.0F, 1.0D, 1.2D));
		this.targetTasks.addTask(4, new AttackOnCollideTask(this, 1.0D, false));
		this.targetTasks.addTask(5, new WanderGoal(this, 0.8D));
		
		this.targetTasks.addTask(6, new WatchClosestGoal(this, PlayerEntity.class, 8.0F));
		this.targetTasks.addTask(6, new LookIdleGoal(this));
		
		this.goalTasks.addTask(1, new NearestAttackableTargetTask(this, PlayerEntity.class, 0, true));
		this.goalTasks.addTask(2, new HurtByTargetTask(this, false));
	}
	
	@Override
	protected void registerAttributes()
	{
		super.registerAttributes();
		
		this.getAttributeInstance(AttributeModifierFactory.MOVEMENT_SPEED).setBaseValue(0.25D);
	}
	
	@Override
	public boolean isAIEnabled()
	{
		return true;
	}
	
	/**
	 * Returns the maximum height from where the entity is alowed to
	 * jump (used in pathfinder).
	 * <p>
	 * Returns <code>3</code> when there is no attack target.
	 */
	@Override
	public int getMaxFallHeight()
	{
		return this.getAttackTarget() == null ? 3 : 3 + (int) (this.getHealth() - 1.0F);
	}
	
	/**
	 * Called when the mob's falling and hits the ground.
	 * <p>
	 * @param fallDistance - the mob's distance fallen
	 */
	@Override
	protected void causeFallDamage(float fallDistance)
	{
		super.causeFallDamage(fallDistance);
		
		/*adds 1.5 times the fall distance to the swell*/
		this.swell = (int) (this.swell + fallDistance * 1.5F);
		
		if (this.swell > this.maxSwell - 5) {
			this.swell = this.maxSwell - 5;
		}
	}
	
	@Override
	protected void initDataTracker()
	{
		super.initDataTracker();
		
		/* The swell direction, -1 by default. */
		this.dataWatcher.setValue(16, Byte.valueOf((byte) -1));
		
		/* Whether the creeper is powered from lightning. 1 for yes.*/
		this.dataWatcher.setValue(17, Byte.valueOf((byte) 0));
		
		/*whether the creeper has been ignited*/
		this.dataWatcher.setValue(18, Byte.valueOf((byte) 0));
	}
	
	@Override
	public void writeEntityToNBT(NBTTagCompound nbt)
	{
		super.writeEntityToNBT(nbt);
		
		/*if creeper is powered from lightning, save as such*/
		if (this.dataWatcher.getByte(17) == 1) {
			nbt.setBoolean(nbtKeys[1], true);
		}
		
		nbt.setShort(nbtKeys[2], (short) this.maxSwell);
		nbt.setByte(nbtKeys[0], (byte) this.explosionRadius);
		nbt.setBoolean(nbtKeys[3], this.isIgnited());
	}
	
	@Override
	public void readEntityFromNBT(NBTTagCompound nbt)
	{
		super.readEntityFromNBT(nbt);
		
		/*get whether the creeper is powered from lightning*/
		this.dataWatcher.updateValue(17, (byte) (nbt.getBoolean(nbtKeys[1]) ? 1 : 0));

		if (nbt.hasKey(nbtKeys[2], 99)) {
			this.maxSwell = nbt.getShort(nbtKeys[2]);
		}
		
		if (nbt.hasKey(nbtKeys[0], 99)) {
			this.explosionRadius = nbt.getByte(nbtKeys[0]);
		}
		
		/*if the creeper was saved ignited, ignite it again*/
		if (nbt.getBoolean(nbtKeys[3])) {
			this.ignite();
		}
	}
	
	/**
	 * Called every tick so the creeper can update its swell and explode.
	 */
	@Override
	public void updateLivingMotion()
	{
		if (this.isEntityAlive()) {
			this.prevSwell = this.swell;
			
			if (this.isIgnited()) {
				this.setFuseTime(1);
			}
			
			/*the swell direction from the data watcher is added to
			the swell each tick*/
			int fuseTime = this.getFuseTime();
			
			/*play the fuse sound, but only at the beginning*/
			if (fuseTime > 0 && this.swell == 0) {
				this.playSound(nbtKeys[4], 1.0F, 0.5F);
			}
			
			this.swell += fuseTime;
			
			/*make sure this value doesn't get below 0*/
			if (this.swell < 0) {
				this.swell = 0;
			}
			
			/*if it's at max swell, boom!*/
			if (this.swell >= this.maxSwell) {
				this.swell = this.maxSwell;
				this.explode();
			}
		}
		
		super.updateLivingMotion();
	}
	
	@Override
	protected String getHurtSound()
	{
		return nbtKeys[5];
	}
	
	@Override
	protected String getDeathSound()
	{
		return nbtKeys[6];
	}
	
	@Override
	public void onDeath(DamageSource damageSource)
	{
		super.onDeath(damageSource);
		
		if (damageSource.getEntity() instanceof CowEntity) {
			int i = Item.getId(Items.creeperDropFirst);
			int j = Item.getId(Items.creeperDropLast);
			int k = i + this.rand.nextInt(j - i + 1);
			this.dropItem(Item.getById(k), 1);
		}
	}
	
	/**
	 * Always returns <code>true</code>.
	 */
	@Override
	public boolean attackEntityAsMob(Entity4 entityIn)
	{
		return true;
	}
	
	public boolean isPowered()
	{
		return this.dataWatcher.getByte(17) == 1;
	}
	
	/**
	 * Params: (Float)Render tick.
	 * <p>
	 * Returns the swell interpolated between the last and the current
	 * tick, relative to <code>maxSwell - 2</code>, for the renderer.
	 */
	public float getFlashIntensity(float partialTicks)
	{
		/*grabs the position between now and the last
		tick, then divides that value by the max swell minus 2*/
		return (this.prevSwell + (this.swell - this.prevSwell) * partialTicks) / (this.maxSwell - 2);
	}
	
	@Override
	protected Item getDropItem()
	{
		return Items.creeperLoot;
	}
	
	/**
	 * Returns the swell direction.
	 */
	public int getFuseTime()
	{
		return this.dataWatcher.getByte(16);
	}
	
	/**
	 * Sets the swell direction.
	 */
	public void setFuseTime(int time)
	{
		this.dataWatcher.updateValue(16, (byte) time);
	}
	
	/**
	 * Called by the world when lightning strikes this entity; powers the
	 * creeper.
	 */
	@Override
	public void onStruckByLightning(TimedHazard lightningBolt)
	{
		super.onStruckByLightning(lightningBolt);
		this.dataWatcher.updateValue(17, (byte) 1);
	}
	
	@Override
	protected boolean interactSpecial(PlayerEntity player)
	{
		ItemStack itemStack = player.inventory.getCurrentItem();
		
		if (itemStack != null && itemStack.getItem() == Items.flintAndSteel) {
			this.world.playSoundEffect(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D,
					nbtKeys[7], 1.0F, this.rand.nextFloat() * 0.4F + 0.8F);
			player.swingArm();
			
			if (!this.world.isRemote) {
				/*ignite it*/
				this.ignite();
				
				itemStack.damageItem(1, player);
				return true;
			}
		}
		
		return super.interactSpecial(player);
	}
	
	private void explode()
	{
		if (!this.world.isRemote) {
			boolean gameRuleBool = this.world.getGameRules().getGameRuleBooleanValue(nbtKeys[8]); 
			
			if (this.isPowered()) {
				this.world.createExplosion(this, this.posX, this.posY, this.posZ,
					this.explosionRadius * 2, gameRuleBool);
				
				if (LivingEntity2.loopBreakFlag) {
					this.world.createExplosion(this, this.posX, this.posY, this.posZ,
							this.explosionRadius, gameRuleBool);
				}
			} else {
				this.world.createExplosion(this, this.posX, this.posY, this.posZ,
					this.explosionRadius, gameRuleBool);
			}
			
			this.setDead();
		}
	}
	
	/**
	 * Returns true if the creeper is lit.
	 */
	public boolean isIgnited()
	{
		return this.dataWatcher.getByte(18) != 0;
	}
	
	public void ignite()
	{
		this.dataWatcher.updateValue(18, (byte) 1);
	}
	
	static {char[] decodeBuffer;
	//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
		        ((i2 % 5 == 1) ? 15 :
		        ((i2 % 5 == 2) ? 80 :
		        ((i2 % 5 == 3) ? 55 : 30)))));
		  }
		tagKey = new String(decodeBuffer).intern();
	//end
		
		String[] strArray;
		strArray = new String[9];
		//start
		decodeBuffer = "".toCharArray();
		  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
		    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
		        ((i2 % 5 == 1) ? 15 :
		        ((i2 % 5 == 2) ? 80 :
		        ((i2 % 5 == 3) ? 55 : 30)))));
		  }
		strArray[0] = new String(decodeBuffer).intern();
	//end
		//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[1] = new String(decodeBuffer).intern();
			//end
				//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[2] = new String(decodeBuffer).intern();
			//end
				//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[3] = new String(decodeBuffer).intern();
			//end
				//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[4] = new String(decodeBuffer).intern();
			//end
				//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[5] = new String(decodeBuffer).intern();
			//end
				//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[6] = new String(decodeBuffer).intern();
			//end
				//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[7] = new String(decodeBuffer).intern();
			//end
				//start
				decodeBuffer = "".toCharArray();
				  for (int n2 = decodeBuffer.length, i2 = 0; i2 < n2; i2++) {
				    decodeBuffer[i2] = (char)(decodeBuffer[i2] ^ ((i2 % 5 == 0) ? 14 :
				        ((i2 % 5 == 1) ? 15 :
				        ((i2 % 5 == 2) ? 80 :
				        ((i2 % 5 == 3) ? 55 : 30)))));
				  }
				strArray[8] = new String(decodeBuffer).intern();
			//end
			nbtKeys = strArray;
	}
	
	
}
