package unnamed;

import java.util.Random;

public class TileDispenser extends TileEntity implements Inventory3 {

	private static final String[] obfKeys = decode(new int[] { 80, 81, 5, 125, 125 }, "", "", "", "");

	private ItemStack[] slots = new ItemStack[9];
	private Random random = new Random();

	protected String customName;

	public TileDispenser() {

	}

	@Override
	public int getSizeInventory() {
		return 9;
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return slots[slot];
	}

	/**
	 * Removes up to a specified number of items from an inventory slot and returns them in a new stack.
	 */
	@Override
	public ItemStack decrStackSize(int slot, int count) {
		if (slots[slot] != null) {
			ItemStack itemstack;

			if (slots[slot].stackSize <= count) {
				itemstack = slots[slot];
				slots[slot] = null;
				markDirty();
				return itemstack;
			} else {
				itemstack = slots[slot].split(count);

				if (slots[slot].stackSize == 0) {
					slots[slot] = null;
				}

				markDirty();
				return itemstack;
			}
		} else {
			return null;
		}
	}

	@Override
	public ItemStack getStackInSlotOnClosing(int slot) {
		if (slots[slot] != null) {
			ItemStack itemstack = slots[slot];
			slots[slot] = null;
			return itemstack;
		} else {
			return null;
		}
	}

	public int pickRandomSlot() {
		int i = -1;
		int j = 1;

		for (int k = 0; k < slots.length; ++k) {
			if (slots[k] != null && random.nextInt(j++) == 0) {
				i = k;
			}
		}

		return i;
	}

	@Override
	public void setInventorySlotContents(int slot, ItemStack stack) {
		slots[slot] = stack;

		if (stack != null && stack.stackSize > getInventoryStackLimit()) {
			stack.stackSize = getInventoryStackLimit();
		}

		markDirty();
	}

	/**
	 * adds the given ItemStack to the inventory, returning a slot number, or -1 if no free slot is available.
	 */
	public int addItemStack(ItemStack stack) {
		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] == null || slots[i].getItem() == null) {
				setInventorySlotContents(i, stack);
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the name of the inventory
	 */
	@Override
	public String getInventoryName() {
		return hasCustomInventoryName() ? customName : obfKeys[0];
	}

	public void setCustomName(String name) {
		customName = name;
	}

	/**
	 * Returns if the inventory is named
	 */
	@Override
	public boolean hasCustomInventoryName() {
		return customName != null;
	}

	@Override
	public void readFromTag(NBTTagCompound compound) {
		super.readFromTag(compound);
		NBTTagList nbttaglist = compound.getTagList(obfKeys[1], 10);
		slots = new ItemStack[this.getSizeInventory()];

		for (int i = 0; i < nbttaglist.tagCount(); ++i) {
			NBTTagCompound nbttagcompound1 = nbttaglist.getCompoundTagAt(i);
			int j = nbttagcompound1.getByte(obfKeys[3]) & 255;

			if (j >= 0 && j < slots.length) {
				slots[j] = ItemStack.fromNbt(nbttagcompound1);
			}
		}

		if (compound.hasKey(obfKeys[2], 8)) {
			customName = compound.getString(obfKeys[2]);
		}
	}

	@Override
	public void writeToTag(NBTTagCompound compound) {
		super.writeToTag(compound);
		NBTTagList nbttaglist = new NBTTagList();

		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] != null) {
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				nbttagcompound1.setByte(obfKeys[3], (byte) i);
				slots[i].save(nbttagcompound1);
				nbttaglist.appendTag(nbttagcompound1);
			}
		}

		compound.setTag(obfKeys[1], nbttaglist);

		if (hasCustomInventoryName()) {
			compound.setString(obfKeys[2], customName);
		}
	}

	/**
	 * Returns the maximum stack size for a inventory slot.
	 */
	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	/**
	 * Returns true if this is still the tile entity at its position and the player is within range of it.
	 */
	@Override
	public boolean isUseableByPlayer(PlayerEntity player) {
		return worldObj.getTileEntity(xCoord, yCoord, zCoord) != this ? false
				: player.getDistanceSq(xCoord + 0.5D, yCoord + 0.5D, zCoord + 0.5D) <= 64.0D;
	}

	@Override
	public void openInventory() {
	}

	@Override
	public void closeInventory() {
	}

	/**
	 * Returns true if automation is allowed to insert the given stack (ignoring stack size) into the given slot.
	 */
	@Override
	public boolean isItemValidForSlot(int slot, ItemStack stack) {
		return true;
	}

	/**
	 * XORs every character of the given strings with the key, repeating the key every five characters.
	 */
	private static String[] decode(int[] key, String... strings) {
		for (int n = 0; n < strings.length; ++n) {
			char[] chars = strings[n].toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
			}

			strings[n] = new String(chars).intern();
		}

		return strings;
	}

}
