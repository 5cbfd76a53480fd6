package unnamed;

import java.util.List;
import java.util.Random;

public class BlockWeightedPressurePlate
extends BlockRailBase
{
	private IIcon[] icons;
	private static final String unusedText;
	/** Texture name suffix for the powered icon. */
	private static final String poweredSuffix;

	static
	{
		poweredSuffix = decode("");
		unusedText = decode("");
	}

	public BlockWeightedPressurePlate()
	{
		super(true);
		setTickRandomly(true);
	}

	/**
	 * How many world ticks before ticking
	 */
	// @Override (the host's block names no tick rate here)
	public int tickRate(World3 world)
	{
		return 20;
	}

	@Override
	public boolean isFullCube()
	{
		return true;
	}

	/**
	 * Called when an entity collides with the block; powers it up if it is not powered yet.
	 */
	@Override
	public void onEntityCollidedWithBlock(World3 world, int x, int y, int z, Entity4 entity)
	{
		if (!world.isRemote)
		{
			int l = world.getBlockMetadata(x, y, z);

			if ((l & 8) == 0)
			{
				updatePowerState(world, x, y, z, l);
			}
		}
	}

	/**
	 * Ticks the block if it's been scheduled
	 */
	@Override
	public void updateTick(World3 world, int x, int y, int z, Random random)
	{
		if (!world.isRemote)
		{
			int l = world.getBlockMetadata(x, y, z);

			if ((l & 8) != 0)
			{
				updatePowerState(world, x, y, z, l);
			}
		}
	}

	/**
	 * Weak redstone power: 15 on every side while the powered bit (8) is set.
	 */
	@Override
	public int getWeakPower(IBlockAccess access, int x, int y, int z, int side)
	{
		return (access.getBlockMetadata(x, y, z) & 8) != 0 ? 15 : 0;
	}

	/**
	 * Strong redstone power: 15 toward side 1 only while the powered bit (8) is set.
	 */
	@Override
	public int getStrongPower(IBlockAccess access, int x, int y, int z, int side)
	{
		return (access.getBlockMetadata(x, y, z) & 8) == 0 ? 0 : side == 1 ? 15 : 0;
	}

	private void updatePowerState(World3 world, int x, int y, int z, int meta)
	{
		boolean flag = (meta & 8) != 0;
		boolean flag1 = false;
		float f = 0.125F;
		List list = world.getEntitiesWithinAABB(AbstractMinecart.class, AxisAlignedBB.getPool().getBox(x + f, y, z + f, x + 1 - f, y + 1 - f, z + 1 - f));

		if (!list.isEmpty())
		{
			flag1 = true;
		}

		if (flag1 && !flag)
		{
			world.setBlockMetadataWithNotify(x, y, z, meta | 8, 3);
			world.notifyBlocksOfNeighborChange(x, y, z, this);
			world.notifyBlocksOfNeighborChange(x, y - 1, z, this);
			world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
		}

		if (!flag1 && flag)
		{
			world.setBlockMetadataWithNotify(x, y, z, meta & 7, 3);
			world.notifyBlocksOfNeighborChange(x, y, z, this);
			world.notifyBlocksOfNeighborChange(x, y - 1, z, this);
			world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
		}

		if (flag1)
		{
			world.scheduleBlockUpdate(x, y, z, this, tickRate(world));
		}

		world.updateComparatorOutputLevel(x, y, z, this);
	}

	@Override
	public void onBlockAdded(World3 world, int x, int y, int z)
	{
		super.onBlockAdded(world, x, y, z);
		int l = world.getBlockMetadata(x, y, z);
		updatePowerState(world, x, y, z, l);
	}

	@Override
	public boolean hasComparatorInputOverride()
	{
		return true;
	}

	/**
	 * While powered, reads the output of a spawner minecart on the block, else the
	 * contents of a minecart with an inventory.
	 */
	@Override
	public int getComparatorInputOverride(World3 world, int x, int y, int z, int side)
	{
		if ((world.getBlockMetadata(x, y, z) & 8) > 0)
		{
			float f = 0.125F;
			List list = world.getEntitiesWithinAABB(SpawnerMinecart.class, AxisAlignedBB.getPool().getBox(x + f, y, z + f, x + 1 - f, y + 1 - f, z + 1 - f));

			if (list.size() > 0)
			{
				return ((SpawnerMinecart)list.get(0)).getLogic().getOutputLevel();
			}

			List list1 = world.getEntitiesWithinAABB(AbstractMinecart.class, AxisAlignedBB.getPool().getBox(x + f, y, z + f, x + 1 - f, y + 1 - f, z + 1 - f), EntityPredicate2.withInventory);

			if (list1.size() > 0)
			{
				return ComparatorUtil.getSignalFromInventory((Inventory3)list1.get(0));
			}
		}

		return 0;
	}

	/**
	 * Registers the unpowered and the powered icon.
	 */
	@Override
	public void registerIcons(NameResolver resolver)
	{
		this.icons = new IIcon[2];
		this.icons[0] = resolver.resolve(this.getTextureName());
		this.icons[1] = resolver.resolve(this.getTextureName() + poweredSuffix);
	}

	/**
	 * Returns the powered icon when the metadata has bit 8 set, else the unpowered one.
	 */
	@Override
	public IIcon getIcon(int side, int meta)
	{
		return (meta & 8) != 0 ? this.icons[1] : this.icons[0];
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();

		for (int index = 0; index < chars.length; index++)
		{
			int key;

			switch (index % 5)
			{
				case 0: key = 20; break;
				case 1: key = 126; break;
				case 2: key = 19; break;
				case 3: key = 7; break;
				default: key = 74;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
