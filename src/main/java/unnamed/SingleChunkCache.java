package unnamed;

public class SingleChunkCache implements TileEntityComparator
{
	/**
	 * The cache
	 */
	private ItemStack2[] slot = new ItemStack2[1];

	@Override
	public int getSize()
	{
		return 1;
	}

	@Override
	public ItemStack2 getChunk(int slotId)
	{
		return this.slot[0];
	}

	@Override
	public String getName()
	{
		return cachedText1;
	}

	@Override
	public boolean isFull()
	{
		return false;
	}

	@Override
	public ItemStack2 takeChunk(int slotId, int amount)
	{
		if (this.slot[0] != null)
		{
			ItemStack2 result = this.slot[0];
			this.slot[0] = null;
			return result;
		}

		return null;
	}

	@Override
	public ItemStack2 takeChunkAt(int fromSlotId)
	{
		if (this.slot[0] != null)
		{
			ItemStack2 result = this.slot[0];
			this.slot[0] = null;
			return result;
		}

		return null;
	}

	@Override
	public void setChunk(int slotId, ItemStack2 newItem)
	{
		this.slot[0] = newItem;
	}

	@Override
	public int getCacheLimit()
	{
		return 64;
	}

	@Override
	public void flush()
	{
		// Nothing to do.
	}

	@Override
	public boolean canAccept(EntityPlayer aPlayer)
	{
		return true;
	}

	@Override
	public void save()
	{
		// Nothing to do.
	}

	@Override
	public void saveAll()
	{
		// Nothing to do.
	}

	@Override
	public boolean saveChunk(int slotId, ItemStack2 stack)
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
