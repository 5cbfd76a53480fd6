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
	public int tickRate(World3 par1World)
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
	public void onEntityCollidedWithBlock(World3 par1World, int par2, int par3, int par4, Entity4 par5Entity4)
	{
		if (!par1World.isRemote)
		{
			int l = par1World.getBlockMetadata(par2, par3, par4);

			if ((l & 8) == 0)
			{
				updatePowerState(par1World, par2, par3, par4, l);
			}
		}
	}

	/**
	 * Ticks the block if it's been scheduled
	 */
	@Override
	public void updateTick(World3 par1World, int par2, int par3, int par4, Random par5Random)
	{
		if (!par1World.isRemote)
		{
			int l = par1World.getBlockMetadata(par2, par3, par4);

			if ((l & 8) != 0)
			{
				updatePowerState(par1World, par2, par3, par4, l);
			}
		}
	}

	/**
	 * Weak redstone power: 15 on every side while the powered bit (8) is set.
	 */
	@Override
	public int getWeakPower(IBlockAccess par1IBlockAccess, int par2, int par3, int par4, int par5)
	{
		return (par1IBlockAccess.getBlockMetadata(par2, par3, par4) & 8) != 0 ? 15 : 0;
	}

	/**
	 * Strong redstone power: 15 toward side 1 only while the powered bit (8) is set.
	 */
	@Override
	public int getStrongPower(IBlockAccess par1IBlockAccess, int par2, int par3, int par4, int par5)
	{
		return (par1IBlockAccess.getBlockMetadata(par2, par3, par4) & 8) == 0 ? 0 : par5 == 1 ? 15 : 0;
	}

	private void updatePowerState(World3 par1World, int par2, int par3, int par4, int par5)
	{
		boolean flag = (par5 & 8) != 0;
		boolean flag1 = false;
		float f = 0.125F;
		List list = par1World.getEntitiesWithinAABB(AbstractMinecart.class, AxisAlignedBB.getPool().getBox(par2 + f, par3, par4 + f, par2 + 1 - f, par3 + 1 - f, par4 + 1 - f));

		if (!list.isEmpty())
		{
			flag1 = true;
		}

		if (flag1 && !flag)
		{
			par1World.setBlockMetadataWithNotify(par2, par3, par4, par5 | 8, 3);
			par1World.notifyBlocksOfNeighborChange(par2, par3, par4, this);
			par1World.notifyBlocksOfNeighborChange(par2, par3 - 1, par4, this);
			par1World.markBlockRangeForRenderUpdate(par2, par3, par4, par2, par3, par4);
		}

		if (!flag1 && flag)
		{
			par1World.setBlockMetadataWithNotify(par2, par3, par4, par5 & 7, 3);
			par1World.notifyBlocksOfNeighborChange(par2, par3, par4, this);
			par1World.notifyBlocksOfNeighborChange(par2, par3 - 1, par4, this);
			par1World.markBlockRangeForRenderUpdate(par2, par3, par4, par2, par3, par4);
		}

		if (flag1)
		{
			par1World.scheduleBlockUpdate(par2, par3, par4, this, tickRate(par1World));
		}

		par1World.updateComparatorOutputLevel(par2, par3, par4, this);
	}

	@Override
	public void onBlockAdded(World3 par1World, int par2, int par3, int par4)
	{
		super.onBlockAdded(par1World, par2, par3, par4);
		int l = par1World.getBlockMetadata(par2, par3, par4);
		updatePowerState(par1World, par2, par3, par4, l);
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
	public int getComparatorInputOverride(World3 par1World, int par2, int par3, int par4, int par5)
	{
		if ((par1World.getBlockMetadata(par2, par3, par4) & 8) > 0)
		{
			float f = 0.125F;
			List list = par1World.getEntitiesWithinAABB(SpawnerMinecart.class, AxisAlignedBB.getPool().getBox(par2 + f, par3, par4 + f, par2 + 1 - f, par3 + 1 - f, par4 + 1 - f));

			if (list.size() > 0)
			{
				return ((SpawnerMinecart)list.get(0)).getLogic().getOutputLevel();
			}

			List list1 = par1World.getEntitiesWithinAABB(AbstractMinecart.class, AxisAlignedBB.getPool().getBox(par2 + f, par3, par4 + f, par2 + 1 - f, par3 + 1 - f, par4 + 1 - f), EntityPredicate2.withInventory);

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
	public void registerIcons(NameResolver par1IconRegister)
	{
		this.icons = new IIcon[2];
		this.icons[0] = par1IconRegister.resolve(this.getTextureName());
		this.icons[1] = par1IconRegister.resolve(this.getTextureName() + poweredSuffix);
	}

	/**
	 * Returns the powered icon when the metadata has bit 8 set, else the unpowered one.
	 */
	@Override
	public IIcon getIcon(int par1, int par2)
	{
		return (par2 & 8) != 0 ? this.icons[1] : this.icons[0];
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
