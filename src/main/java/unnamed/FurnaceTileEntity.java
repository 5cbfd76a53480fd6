/*
 * Runs a three-slot smelting block in which slot 0 holds the input, slot 1 the fuel and slot 2 the
 * output. On each updateEntity tick burnTime counts down. On the server, one fuel item is consumed
 * when the fire is out and canSmelt allows it, and cookTime then advances until smeltItem moves
 * one unit from input to output. getItemBurnTime supplies fuel durations to both the tick and the
 * slot checks. readFromTag and writeToTag persist the slots and the counters under keys from the
 * strings array, which the static block fills along with the per-side slot arrays.
 */
package unnamed;

public class FurnaceTileEntity extends TileEntity implements SidedSlotAccess {

	private static final int[] topSlots;
	private static final int[] bottomSlots;
	private static final int[] sideSlots;

	/**
	 * Index 0 is the input, 1 the fuel and 2 the output; readFromTag replaces the whole array, so
	 * references taken earlier go stale.
	 */
	private ItemStack[] slots = new ItemStack[3];
	/**
	 * burnTime is the fuel ticks left, burnTimeTotal the full length of the current fuel for the
	 * gauge, and cookTime the ticks toward the 200-tick smelt.
	 */
	public int burnTime, burnTimeTotal, cookTime;

	private String customName;

	@Override
	public int getSizeInventory() {
		return this.slots.length;
	}

	@Override
	public ItemStack getStackInSlot(final int slot) {
		return this.slots[slot];
	}

	@Override
	public ItemStack decrStackSize(final int slot, final int amount) {
		if (this.slots[slot] == null)
			return null;

		// When the request covers the whole stack, the stack object itself is handed over and the
		// slot emptied instead of splitting it.
		if (this.slots[slot].stackSize <= amount) {
			ItemStack stack = this.slots[slot];
			this.slots[slot] = null;
			return stack;
		}

		ItemStack newStack = this.slots[slot].split(amount);

		if (this.slots[slot].stackSize == 0)
			this.slots[slot] = null;

		return newStack;
	}

	@Override
	public ItemStack getStackInSlotOnClosing(final int slot) {
		if (this.slots[slot] == null)
			return null;

		final ItemStack stack = this.slots[slot];
		this.slots[slot] = null;
		return stack;
	}

	@Override
	public void setInventorySlotContents(final int slot, final ItemStack stack) {
		this.slots[slot] = stack;

		// The stack is stored first and then clamped in place, so the caller's own object is
		// trimmed to 64 as well.
		if (stack != null && stack.stackSize > this.getInventoryStackLimit())
			stack.stackSize = this.getInventoryStackLimit();
	}

	@Override
	public String getInventoryName() {
		// Falls back to the first table entry when no non-empty custom name is set.
		return this.hasCustomInventoryName() ? this.customName : strings[0];
	}

	@Override
	public boolean hasCustomInventoryName() {
		return this.customName != null && this.customName.length() > 0;
	}

	public void setCustomName(final String name) {
		this.customName = name;
	}

	@Override
	public void readFromTag(final NBTTagCompound nbt) {
		super.readFromTag(nbt);

		// Type id 10 asks for a list of compound tags.
		NBTTagList nbtItems = nbt.getTagList(strings[1], 10);
		// Starts from empty slots so any slot absent from the list ends up null; slot bytes
		// outside 0..2 are ignored.
		this.slots = new ItemStack[this.getSizeInventory()];

		for (int i = 0; i < nbtItems.tagCount(); ++i) {
			NBTTagCompound nbtItemTag = nbtItems.getCompoundTagAt(i);
			byte slot = nbtItemTag.getByte(strings[4]);

			if ((slot >= 0 && slot < this.slots.length))
				this.slots[slot] = ItemStack.fromNbt(nbtItemTag);
			
			if (LivingEntity2.loopBreakFlag) break;
		}

		this.burnTime = nbt.getShort(strings[5]);
		this.cookTime = nbt.getShort(strings[2]);
		// burnTimeTotal is not stored; it is rebuilt from whatever fuel is now in slot 1, which
		// may differ from the fuel that started the current burn.
		this.burnTimeTotal = getItemBurnTime(this.slots[1]);

		// Type id 8 is the string tag, so a name stored under another type is skipped.
		if (nbt.hasKey(strings[3], 8))
			this.customName = nbt.getString(strings[3]);
	}

	@Override
	public void writeToTag(final NBTTagCompound nbt) {
		super.writeToTag(nbt);

		// Both counters are stored as shorts, which holds the largest burn time used here, 20000.
		nbt.setShort(strings[5], (short) this.burnTime);
		nbt.setShort(strings[2], (short) this.cookTime);

		NBTTagList nbtItems = new NBTTagList();

		for (int i = 0; i < this.slots.length; ++i) {
			if (this.slots[i] != null) {
				NBTTagCompound nbtItemTag = new NBTTagCompound();
				// Each entry records its slot index as a byte so readFromTag can put it back;
				// empty slots are not written.
				nbtItemTag.setByte(strings[4], (byte)i);
				this.slots[i].save(nbtItemTag);
				nbtItems.appendTag(nbtItemTag);
			}

			if (LivingEntity2.loopBreakFlag) break;
		}

		nbt.setTag(strings[1], nbtItems);

		if (this.hasCustomInventoryName())
			nbt.setString(strings[3], this.customName);
	}

	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	public int getCookProgressScaled(final int ratio) {
		// Maps cookTime 0..200 onto 0..ratio; for example cookTime 100 with ratio 24 gives 12.
		return this.cookTime * ratio / 200;
	}

	public int getBurnTimeRemainingScaled(final int ratio) {
		// A zero total, as after loading with no fuel in slot 1, is replaced with 200 to avoid
		// dividing by zero, and this writes the field.
		if (this.burnTimeTotal == 0)
			this.burnTimeTotal = 200;

		// For example, burnTime 800 of a 1600-tick coal burn with ratio 13 gives 6.
		return this.burnTime * ratio / this.burnTimeTotal;
	}

	public boolean isBurning() {
		return this.burnTime > 0;
	}

	@Override
	public void updateEntity() {
		// Lit state before this tick, compared at the end to decide whether the block state must
		// change.
		boolean blockLit = this.burnTime > 0;
		boolean shouldSave = false;

		// Burn time counts down on client and server alike; everything else runs only on the
		// server.
		if (this.burnTime > 0)
			--this.burnTime;

		if (!this.worldObj.isRemote) {
			// New fuel is taken only when the fire is out and there is something to smelt, so fuel
			// is not spent on an empty or full furnace.
			if (this.burnTime == 0 && this.canSmelt()) {
				// A non-fuel item in slot 1 gives 0, so nothing is consumed and the furnace stays
				// unlit.
				this.burnTimeTotal = this.burnTime = getItemBurnTime(this.slots[1]);

				if (this.burnTime > 0) {
					shouldSave = true;

					if (this.slots[1] != null) {
						--this.slots[1].stackSize;

						if (this.slots[1].stackSize == 0) {
							// When the last fuel item is used, its container item, if any,
							// replaces it in slot 1; otherwise the slot empties.
							Item remainder = this.slots[1].getItem().getContainerItem();
							this.slots[1] = remainder != null ? new ItemStack(remainder) : null;
						}
					}
				}
			}

			// Cooking advances only while the furnace is lit and can smelt; any gap resets
			// progress to zero instead of pausing it.
			if (this.isBurning() && this.canSmelt()) {
				++this.cookTime;

				// Every 200 ticks one item is smelted, so one coal burning 1600 ticks smelts 8
				// items.
				if (this.cookTime == 200) {
					this.cookTime = 0;
					this.smeltItem();
					shouldSave = true;
					
					if (LivingEntity2.loopBreakFlag) this.cookTime = 0;
				}
			} else
				this.cookTime = 0;

			// The block state is updated only when the lit state flips, not on every tick.
			if (blockLit != this.burnTime > 0) {
				shouldSave = true;
				LampBlock.setState(this.burnTime > 0, this.worldObj, this.xCoord, this.yCoord, this.zCoord);
			}
		}

		// markDirty runs only when fuel was consumed, an item was smelted or the lit state
		// changed.
		if (shouldSave) {
			this.markDirty();
		}
	}

	/**
	 * Needs an input with a recipe result and an output slot that is empty or holds the same type
	 * with room left.
	 */
	private boolean canSmelt() {
		if (this.slots[0] == null)
			return false;

		final ItemStack result = FurnaceRecipes.getInstance().getResult(this.slots[0]);

		if (result == null)
			return false;

		if (this.slots[2] == null)
			return true;

		if (!this.slots[2].isSameType(result))
			return false;

		// Room means the output is under 64 and under its own max stack size; failing that, it
		// compares against the result's max stack size.
		return this.slots[2].stackSize < this.getInventoryStackLimit() && this.slots[2].stackSize < this.slots[2].getMaxStackSize() ? true : this.slots[2].stackSize < result.getMaxStackSize();
	}

	/**
	 * Rechecks canSmelt itself, so calling it on a furnace that cannot smelt does nothing.
	 */
	public void smeltItem() {
		if (this.canSmelt()) {
			ItemStack result = FurnaceRecipes.getInstance().getResult(this.slots[0]);

			output: {
				// An empty output receives a copy of the recipe result rather than the recipe's
				// own stack.
				if (this.slots[2] == null) {
					this.slots[2] = result.copy();
					if (!LivingEntity2.loopBreakFlag)
						break output;
				}

				// An existing output stack grows by one per smelt.
				if (this.slots[2].getItem() == result.getItem())
					++this.slots[2].stackSize;
			}

			// One input is consumed per smelt, and the slot empties at zero.
			--this.slots[0].stackSize;

			if (this.slots[0].stackSize <= 0)
				this.slots[0] = null;
		}
	}

	/**
	 * Returns fuel ticks per item; a null stack or an unlisted item gives 0. Block items are
	 * checked first, so wooden slabs (150) win over the general wood material (300).
	 */
	public static int getItemBurnTime(final ItemStack stack) {
		if (stack == null)
			return 0;

		Item item = stack.getItem();

		if (item instanceof BlockItem && Block.getBlockFromItem(item) != Blocks.air) {
			Block block = Block.getBlockFromItem(item);

			if (block == Blocks.woodenSlab)
				return 150;
			if (block.getMaterial() == Material.wood)
				return 300;
			if (block == Blocks.coalBlock)
				return 16000;
		}

		// Tools, swords and hoes whose material matches the same table entry burn for 200 ticks;
		// the remaining items are matched by identity.
		return item instanceof ToolItem && ((ToolItem) item).getMaterialName().equals(strings[6]) ? 200
				: item instanceof SwordItem && ((SwordItem) item).getDescriptor().equals(strings[6]) ? 200
						: item instanceof HoeItem && ((HoeItem) item).getMaterialName().equals(strings[6]) ? 200
								: item == Items.stick ? 100 : item == Items.coal ? 1600 : item == Items.lavaBucket ? 20000
										: item == Item.getItemFromBlock(Blocks.sapling) ? 100 : item == Items.blazeRod ? 2400 : 0;
	}

	/**
	 * Any positive burn time counts as fuel; this drives the slot 1 rule in isItemValidForSlot.
	 */
	public static boolean isItemFuel(final ItemStack stack) {
		return getItemBurnTime(stack) > 0;
	}

	@Override
	public boolean isUseableByPlayer(final PlayerEntity player) {
		// Refuses use once this object is no longer the tile at its position, for example after
		// the block is replaced.
		if (this.worldObj.getTileEntity(this.xCoord, this.yCoord, this.zCoord) != this)
			return false;

		// 64 is a squared distance, so players must be within 8 blocks of the block centre.
		return player.getDistanceSq((double) this.xCoord + 0.5D, (double) this.yCoord + 0.5D, (double) this.zCoord + 0.5D) <= 64D;
	}

	@Override
	public void openInventory() {

	}

	@Override
	public void closeInventory() {

	}

	@Override
	public boolean isItemValidForSlot(final int slot, final ItemStack stack) {
		// Nothing may be placed into the output; slot 1 accepts only fuel and slot 0 accepts
		// anything.
		return slot == 2 ? false : slot == 1 ? isItemFuel(stack) : true;
	}

	@Override
	public int[] getAccessibleSlots(final int side) {
		// Side 0 (bottom) exposes output and fuel, side 1 (top) the input, and every other side
		// the fuel.
		return side == 0 ? bottomSlots : side == 1 ? topSlots : sideSlots;
	}

	@Override
	public boolean canInsertItem(final int slot, final ItemStack stack, final int side) {
		// Insertion ignores the side and applies the same per-slot rules.
		return this.isItemValidForSlot(slot, stack);
	}

	@Override
	public boolean canExtractItem(final int slot, final ItemStack stack, final int side) {
		// From below, slot 1 yields only empty buckets, so fuel stays in while an emptied lava
		// bucket can be pulled out; every other slot and side pair allows extraction.
		return side != 0 || slot != 1 || stack.getItem() == Items.bucket;
	}
	
	private static String decodedName;
	
	/**
	 * Holds the display name, the tag keys and the tool material name; only the static block below
	 * assigns it.
	 */
	private static final String[] strings;

	// decodes the string table with a repeating five-value XOR key
	static {
		// Steps run 6, then -1, then 0..5: the first result goes to decodedName and the next seven
		// fill indices 0..6 in order.
		String[] decoded = new String[7];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int step = 6;
		outer: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			// State 0 transforms the character at pos and advances; state 1 checks whether all
			// characters are done and, if so, stores the interned result for the current step.
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int at = pos;
					while (true) {
						char ch = work[at];
						int key;
						switch (pos % 5) {
						case 0:
							key = 7;
							break;
						case 1:
							key = 84;
							break;
						case 2:
							key = 69;
							break;
						case 3:
							key = 21;
							break;
						default:
							key = 32;
							break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if (end != 0) {
							break;
						}
						work = buffer;
						at = end;
					}
					state = 1;
					continue;
				}
				if (end <= pos) {
					String value = new String(buffer).intern();
					switch (currentStep) {
					case 0:
						target[index] = value;
						target = decoded;
						index = 2;
						encoded = "";
						step = 1;
						continue outer;
					case 1:
						target[index] = value;
						target = decoded;
						index = 3;
						encoded = "";
						step = 2;
						continue outer;
					case 2:
						target[index] = value;
						target = decoded;
						index = 4;
						encoded = "";
						step = 3;
						continue outer;
					case 3:
						target[index] = value;
						target = decoded;
						index = 5;
						encoded = "";
						step = 4;
						continue outer;
					case 4:
						target[index] = value;
						target = decoded;
						index = 6;
						encoded = "";
						step = 5;
						continue outer;
					case 5:
						target[index] = value;
						// The final step publishes the table and the per-side slot arrays
						// together, so the static finals are assigned only here.
						strings = decoded;
						topSlots = new int[]{ 0 };
						bottomSlots = new int[]{ 2, 1 };
						sideSlots = new int[]{ 1 };
						break outer;
					case 6:
						decodedName = value;
						encoded = "";
						step = -1;
						continue outer;
					default:
						target[index] = value;
						target = decoded;
						index = 1;
						encoded = "";
						step = 0;
						continue outer;
					}
				}
				state = 0;
			}
		}
	}
}
