/*
 * A one-slot inventory holding a single ItemStack: every slot index maps to the same array
 * element, and removal hands back the whole stack and empties the slot. It keeps no open, close or
 * dirty state, and it accepts any player and any item.
 */
package unnamed;

public class SingleChunkCache implements Inventory3
{
	/**
	 * The cache
	 */
	private ItemStack[] slot = new ItemStack[1];

	@Override
	public int getSizeInventory()
	{
		return 1;
	}

	@Override
	public ItemStack getStackInSlot(int slotId)
	{
		// slotId is ignored, so any index, including one out of range, reads the single stored
		// stack.
		return this.slot[0];
	}

	@Override
	public String getInventoryName()
	{
		return cachedText1;
	}

	@Override
	public boolean hasCustomInventoryName()
	{
		return false;
	}

	/**
	 * amount is ignored: any request returns the entire stack and leaves the slot null, and an
	 * empty slot returns null.
	 */
	@Override
	public ItemStack decrStackSize(int slotId, int amount)
	{
		if (this.slot[0] != null)
		{
			ItemStack result = this.slot[0];
			this.slot[0] = null;
			return result;
		}

		return null;
	}

	/**
	 * Behaves like decrStackSize: it returns the stored stack and clears the slot, or returns null
	 * when the slot is already empty.
	 */
	@Override
	public ItemStack getStackInSlotOnClosing(int fromSlotId)
	{
		if (this.slot[0] != null)
		{
			ItemStack result = this.slot[0];
			this.slot[0] = null;
			return result;
		}

		return null;
	}

	@Override
	public void setInventorySlotContents(int slotId, ItemStack newItem)
	{
		// Overwrites the slot without comparing the stack size with getInventoryStackLimit, and
		// passing null empties it.
		this.slot[0] = newItem;
	}

	@Override
	public int getInventoryStackLimit()
	{
		return 64;
	}

	@Override
	public void markDirty()
	{
		// Nothing to do.
	}

	@Override
	public boolean isUseableByPlayer(PlayerEntity aPlayer)
	{
		return true;
	}

	@Override
	public void openInventory()
	{
		// Nothing to do.
	}

	@Override
	public void closeInventory()
	{
		// Nothing to do.
	}

	@Override
	public boolean isItemValidForSlot(int slotId, ItemStack stack)
	{
		return true;
	}
	private static final String cachedText0;
	private static final String cachedText1;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] arr = encoded[n].toCharArray();
			for (int start = 0; start < arr.length; start++) {
				arr[start] = (char)(arr[start] ^ (start % 5 == 0 ? 95 : (start % 5 == 1 ? 16 : (start % 5 == 2 ? 110 : (start % 5 == 3 ? 75 : 77)))));
			}
			decoded[n] = new String(arr).intern();
		}
		cachedText1 = decoded[0];
		cachedText0 = decoded[1];
	}
}
