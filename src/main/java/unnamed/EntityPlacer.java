package unnamed;

/**
 * An item that spawns a minecart of its variant when used on a rail.
 */
public class EntityPlacer extends Item
{
	private static final EntityTypeInfo entityType;
	public int variant;
	private static final String key;

	static
	{
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int mask;
			switch (index % 5)
			{
				case 0:
					mask = 12;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 97;
					break;
				case 3:
					mask = 32;
					break;
				default:
					mask = 96;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		key = new String(chars).intern();
		entityType = new EntityPlacerDispenseBehavior();
	}

	public EntityPlacer(int variant)
	{
		maxStackSize = 1;
		this.variant = variant;
		setCreativeTab(CreativeTabs.MATERIALS);
		BlockDispenser.dispenseRegistry.put(this, entityType);
	}

	/**
	 * Callback for item usage. Returns true if a minecart was placed on a rail, false otherwise.
	 */
	@Override
	public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
	{
		if (BlockRailBase.isRailBlock(world.getBlock(x, y, z)))
		{
			if (!world.isRemote)
			{
				AbstractMinecart abstractMinecart = AbstractMinecart.create(world, x + 0.5F, y + 0.5F, z + 0.5F, variant);

				if (stack.hasDisplayName())
					abstractMinecart.setCustomName(stack.getDisplayName());

				world.spawnEntity(abstractMinecart);
			}
			stack.stackSize--;
			return true;
		}
		return false;
	}
}
