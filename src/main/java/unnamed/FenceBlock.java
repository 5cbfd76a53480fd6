/*
 * Defines a fence-like block whose collision, bounds and connections depend on its four horizontal
 * neighbours, each tested with canConnectTo. addBoxes adds up to two 1.5-high collision boxes, one
 * along each axis. It then leaves the block bounds at the 1.0-high union shape, which
 * setBoundsFromNeighbors also computes. Right-clicking on the server hands off to LeadItem.
 */
package unnamed;

import java.util.List;

public class FenceBlock extends Block
{
	/**
	 * Resolved to the block icon in registerIcons.
	 */
	private final String textureName;
	private static final String registryKey;

	public FenceBlock(String textureName, Material material)
	{
		super(material);
		this.textureName = textureName;
		setCreativeTab(CreativeTabs.tab);
	}

	/**
	 * The centre post spans 3/8 to 5/8 on both x and z. A z-axis box is added when a z neighbour
	 * connects, stretched to 0 or 1 on that side. An x-axis box is added when an x neighbour
	 * connects, or when neither z side does, so an unconnected block still gets its post. For
	 * example, with only z-1 connected there is one box at x 3/8–5/8, z 0–5/8, and the x box is
	 * skipped.
	 */
	@Override
	public void addBoxes(World3 world, int x, int y, int z, AxisAlignedBB box, List list, Entity4 entity)
	{
		boolean fence0 = canConnectTo(world, x, y, z - 1);
		boolean fence1 = canConnectTo(world, x, y, z + 1);
		boolean fence2 = canConnectTo(world, x - 1, y, z);
		boolean fence3 = canConnectTo(world, x + 1, y, z);
		float f0 = 3.0F / 8.0F;
		float f1 = 5.0F / 8.0F;
		float f2 = 3.0F / 8.0F;
		float f3 = 5.0F / 8.0F;

		if (fence0)
		{
			f2 = 0.0F;
		}

		if (fence1)
		{
			f3 = 1.0F;
		}

		if (fence0 || fence1)
		{
			setBlockBounds(f0, 0.0F, f2, f1, 1.5F, f3);
			super.addBoxes(world, x, y, z, box, list, entity);
		}

		// Reset the z extent so the x-axis box stays one post wide.
		f2 = 3.0F / 8.0F;
		f3 = 5.0F / 8.0F;

		if (fence2)
		{
			f0 = 0.0F;
		}

		if (fence3)
		{
			f1 = 1.0F;
		}

		if(fence2 || fence3 || (!fence0 && !fence1))
		{
			setBlockBounds(f0, 0.0F, f2, f1, 1.5F, f3);
			super.addBoxes(world, x, y, z, box, list, entity);
		}

		// Re-apply the z stretch so the final bounds cover both arms.
		if(fence0)
		{
			f2 = 0.0F;
		}

		if(fence1)
		{
			f3 = 1.0F;
		}
		// Leaves the block bounds at the 1.0-high union rather than the 1.5-high collision boxes.
		setBlockBounds(f0, 0.0F, f2, f1, 1.0F, f3);
	}

	@Override
	public void setBoundsFromNeighbors(IBlockAccess iBlockAccess, int x, int y, int z)
	{
		boolean fence0 = canConnectTo(iBlockAccess, x, y, z - 1);
		boolean fence1 = canConnectTo(iBlockAccess, x, y, z + 1);
		boolean fence2 = canConnectTo(iBlockAccess, x - 1, y, z);
		boolean fence3 = canConnectTo(iBlockAccess, x + 1, y, z);
		float f0 = 3.0F / 8.0F;
		float f1 = 5.0F / 8.0F;
		float f2 = 3.0F / 8.0F;
		float f3 = 5.0F / 8.0F;

		if(fence0)
		{
			f2 = 0.0F;
		}

		if(fence1)
		{
			f3 = 1.0F;
		}

		if(fence2)
		{
			f0 = 0.0F;
		}

		if(fence3)
		{
			f1 = 1.0F;
		}
		setBlockBounds(f0, 0.0F, f2, f1, 1.0F, f3);
	}

	@Override
	public boolean isFullCube()
	{
		return false;
	}

	@Override
	public boolean isOpaqueCube()
	{
		return false;
	}

	@Override
	public boolean shouldSideRender(IBlockAccess iBlockAccess, int x, int y, int z)
	{
		return false;
	}

	@Override
	public int getRenderType()
	{
		return 11;
	}

	/**
	 * Connects to this same block, a fence gate, or any opaque full cube whose material is opaque
	 * and not gourd.
	 */
	public boolean canConnectTo(IBlockAccess world, int x, int y, int z)
	{
		Block block = world.getBlock(x, y, z);
		return block == this || block == Blocks.fenceGate ? true : block.material.isOpaque() && block.isOpaqueCube() && block.material != Material.gourd;
	}

	public static boolean isExcludedBlock(Block block)
	{
		return block == Blocks.fence || block == Blocks.netherBrickFence;
	}

	@Override
	public boolean isSideSolid(IBlockAccess world, int x, int y, int z, int side)
	{
		return true;
	}

	@Override
	public void registerIcons(NameResolver resolver)
	{
		blockIcon = resolver.resolve(textureName);
	}

	@Override
	public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ)
	{
		// The client always reports success; on the server the result comes from
		// LeadItem.attachToFence.
		return world.isRemote ? true : LeadItem.attachToFence(player, world, x, y, z);
	}

	static
	{
		// Decodes the XOR-masked constant.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 29;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 55;
					break;
				default:
					key = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		registryKey = new String(chars).intern();
	}
}
