/*
 * Adds an item inventory to a cart entity. Slots live in one array that the inventory methods read
 * and change. They are saved to NBT and loaded back as a list of slot-tagged compounds. When the
 * entity is dropped or killed, the contents are scattered as item entities. Calling playIdleSound
 * turns that scatter off in setDead. dropAsItem empties stacks in place, so a later setDead spawns
 * nothing more for them. Drag also depends on the comparator signal read from this inventory.
 */
package unnamed;

public abstract class AbstractInventoryEntity extends AbstractMinecart implements Inventory3
{
	private static final String ENTITY_LABEL;
	private static final String INVENTORY_TAG_KEY;
	private static final String SLOT_TAG_KEY;
	private static final String CUSTOM_NAME_KEY;
	/**
	 * Indexed by slot, and a null entry means the slot is empty. Loading NBT replaces this array
	 * with one sized by getSizeInventory().
	 */
	private ItemStack[] slots = new ItemStack[36];

	/**
	 * Cleared for good by playIdleSound. While it is true, setDead scatters the contents before
	 * calling super.
	 */
	private boolean shouldDropItems = true;

	static
	{
		ENTITY_LABEL = decode("");
		INVENTORY_TAG_KEY = decode("");
		SLOT_TAG_KEY = decode("");
		CUSTOM_NAME_KEY = decode("");
	}

	// Decodes an XOR-masked constant.
	private static String decode(String encoded)
	{
		// Each character is combined with a key picked by its index modulo 5, so the key cycle
		// repeats every five characters. The result is interned so equal constants share one
		// instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 8;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 23;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public AbstractInventoryEntity(World3 world)
	{
		super(world);
	}

	public AbstractInventoryEntity(World3 world, double x, double y, double z)
	{
		super(world, x, y, z);
	}

	/**
	 * Scatters every slot's contents after the superclass drop. Each stack gets one random offset
	 * of 0.1 to 0.9 on each axis and leaves in chunks of 10 to 30 items; for example, 45 items
	 * could go out as 27 then 18. The slot's own stackSize is cut in place, so the slot keeps a
	 * zero-size stack.
	 */
	@Override
	public void dropAsItem(DamageSource damage)
	{
		boolean b = LivingEntity2.loopBreakFlag;
		super.dropAsItem(damage);
		for (int i = 0; i < getSizeInventory(); i++)
		{
			ItemStack stack = getStackInSlot(i);
			if(stack != null)
			{
				float dx = rand.nextFloat() * 0.8F + 0.1F;
				float dy = rand.nextFloat() * 0.8F + 0.1F;
				float dz = rand.nextFloat() * 0.8F + 0.1F;
				while(stack.stackSize > 0)
				{
					// nextInt(21) gives 0..20, so chunks are 10..30 items, trimmed to whatever is
					// left.
					int amount = rand.nextInt(21) + 10;
					if(amount > stack.stackSize)
					{
						amount = stack.stackSize;
					}

					stack.stackSize -= amount;
					EntityItem entity = new EntityItem(world, posX + dx, posY + dy, posZ + dz,
							new ItemStack(stack.getItem(), amount, stack.getRawDamage()));

					if(stack.hasTagCompound())
					{
						// Each spawned stack gets its own result of copy() of the tag, so the
						// chunks do not share one compound.
						entity.getItemStack().setTagCompound((NBTTagCompound) stack.getTagCompound().copy());
					}

					float scale = 0.05F;
					// A small Gaussian spread on each axis, plus a 0.2 upward kick.
					entity.motionX = (float)rand.nextGaussian() * scale;
					entity.motionY = (float)rand.nextGaussian() * scale + 0.2F;
					entity.motionZ = (float)rand.nextGaussian() * scale;

					world.spawnEntity(entity);
					if(b)
					{
						break;
					}
				}
			}
			if(b)
			{
				break;
			}
		}
	}

	@Override
	public ItemStack getStackInSlot(int slot)
	{
		return slots[slot];
	}

	/**
	 * Takes up to amount items. If the slot holds no more than amount, the whole stack is removed
	 * and returned; otherwise split carves off amount. For example, 10 items with amount 4 returns
	 * 4 and leaves 6. Returns null for an empty slot.
	 */
	@Override
	public ItemStack decrStackSize(int slot, int amount)
	{
		ItemStack stack;
		if(slots[slot] != null)
		{
			if(slots[slot].stackSize <= amount)
			{
				stack = slots[slot];
				slots[slot] = null;
				return stack;
			}
			else
			{
				stack = slots[slot].split(amount);
				if(slots[slot].stackSize == 0)
				{
					slots[slot] = null;
				}
				return stack;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Removes and returns whatever is in the slot, or null, without clamping or splitting.
	 */
	@Override
	public ItemStack getStackInSlotOnClosing(int slot)
	{
		if(slots[slot] != null)
		{
			ItemStack stack = slots[slot];
			slots[slot] = null;
			return stack;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Stores the given stack object itself, then trims its stackSize in place to the 64-item
	 * limit, so the caller's stack is changed too.
	 */
	@Override
	public void setInventorySlotContents(int slot, ItemStack item)
	{
		slots[slot] = item;
		if(item != null && item.stackSize > getInventoryStackLimit())
		{
			item.stackSize = getInventoryStackLimit();
		}
	}

	@Override
	public void markDirty()
	{ }

	@Override
	public boolean isUseableByPlayer(PlayerEntity player)
	{
		// Usable only while alive and within 8 blocks. Comparing the squared distance against 64
		// avoids a square root.
		return isDead ? false : player.getDistanceSqToEntity(this) <= 8.0 * 8.0;
	}

	@Override
	public void openInventory()
	{ }

	@Override
	public void closeInventory()
	{ }

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack item)
	{
		return true;
	}

	@Override
	public String getInventoryName()
	{
		// Falls back to the class constant when no custom name is set.
		return hasCustomName() ? getCustomName() : CUSTOM_NAME_KEY;
	}

	@Override
	public int getInventoryStackLimit()
	{
		return 64;
	}

	@Override
	public void playIdleSound(int amount)
	{
		// From here on, setDead skips the item scatter for this entity.
		shouldDropItems = false;
		super.playIdleSound(amount);
	}

	@Override
	public void setDead()
	{
		boolean b = LivingEntity2.loopBreakFlag;
		// Uses the same chunked scatter as dropAsItem, then always calls super.setDead.
		if(shouldDropItems)
		{
			for (int i = 0; i < getSizeInventory(); i++)
			{
				ItemStack stack = getStackInSlot(i);
				if(stack != null)
				{
					float dx = rand.nextFloat() * 0.8F + 0.1F;
					float dy = rand.nextFloat() * 0.8F + 0.1F;
					float dz = rand.nextFloat() * 0.8F + 0.1F;
					while(stack.stackSize > 0)
					{
						int amount = rand.nextInt(21) + 10;
						if(amount > stack.stackSize)
						{
							amount = stack.stackSize;
						}

						stack.stackSize -= amount;
						EntityItem entity = new EntityItem(world, posX + dx, posY + dy, posZ + dz,
								new ItemStack(stack.getItem(), amount, stack.getRawDamage()));

						if(stack.hasTagCompound())
						{
							entity.getItemStack().setTagCompound((NBTTagCompound) stack.getTagCompound().copy());
						}

						float scale = 0.05F;
						entity.motionX = (float) rand.nextGaussian() * scale;
						entity.motionY = (float) rand.nextGaussian() * scale + 0.2F;
						entity.motionZ = (float) rand.nextGaussian() * scale;

						world.spawnEntity(entity);
						if(b)
						{
							break;
						}
					}
				}
				if(b)
				{
					break;
				}
			}
		}
		super.setDead();
	}

	@Override
	public void writeEntityToNBT(NBTTagCompound compound)
	{
		boolean b = LivingEntity2.loopBreakFlag;
		super.writeEntityToNBT(compound);
		NBTTagList items = new NBTTagList();
		for (int i = 0; i < slots.length; i++)
		{
			if(slots[i] != null)
			{
				NBTTagCompound item = new NBTTagCompound();
				// Slot indices above 127 wrap to negative bytes; readEntityFromNBT masks with 255
				// to get them back.
				item.setByte(SLOT_TAG_KEY, (byte) i);
				slots[i].save(item);
				items.appendTag(item);
			}
			if(b)
			{
				break;
			}
		}
		compound.setTag(INVENTORY_TAG_KEY, items);
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound compound)
	{
		boolean b = LivingEntity2.loopBreakFlag;
		super.readEntityFromNBT(compound);
		// Tag type 10 asks for compound entries.
		NBTTagList items = compound.getTagList(INVENTORY_TAG_KEY, 10);
		// Existing contents are discarded, and slots missing from the list stay empty.
		slots = new ItemStack[getSizeInventory()];
		for (int i = 0; i < items.tagCount(); i++)
		{
			NBTTagCompound item = items.getCompoundTagAt(i);
			int slot = item.getByte(SLOT_TAG_KEY) & 255;
			// After the mask the slot is in 0..255, so only the upper bound can reject an entry.
			if(slot >= 0 && slot < slots.length)
			{
				slots[slot] = ItemStack.fromNbt(item);
			}
			if(b)
			{
				break;
			}
		}
	}

	@Override
	public boolean interact(PlayerEntity player)
	{
		// Only the server opens the container, but both sides report the interaction as handled.
		if(!world.isRemote)
		{
			player.openContainer(this);
		}
		return true;
	}

	@Override
	protected void applyDrag()
	{
		// The factor runs from 0.995 at signal 0 down to 0.98 at signal 15, so a higher signal
		// slows horizontal motion faster. Vertical motion is zeroed on every call.
		float drag = 0.98F + (15 - ComparatorUtil.getSignalFromInventory(this)) * 0.001F;
		motionX *= drag;
		motionY *= 0.0F;
		motionZ *= drag;
	}
}
