/*
 * A ground-material block whose icon depends on metadata and, for metadata 2, on the block above
 * it; its drops and pick results turn metadata 1 into 0.
 */
package unnamed;

import java.util.List;

public class RedstoneWireBlock extends Block
{
	private IIcon iconCross;
	private IIcon iconLine;
	public static final String[] names = new String[] { unmask(""), unmask(""), unmask("") };

	protected RedstoneWireBlock()
	{
		super(Material.ground);

		setCreativeTab(CreativeTabs.blocks);
	}

	@Override
	public IIcon getIcon(int side, int meta)
	{
		// Only metadata 2 has distinct faces: iconCross on side 1, blockIcon on side 0 and
		// iconLine on all other sides.
		return meta == 2 ? side == 1 ? iconCross : side != 0 ? iconLine : blockIcon : blockIcon;
	}

	@Override
	public IIcon getWorldIcon(IBlockAccess blockAccess, int x, int y, int z, int side)
	{
		if (blockAccess.getMetadata(x, y, z) == 2)
		{
			if (side == 1)
			{
				return iconCross;
			}

			if (side != 0)
			{
				// On a side face, snow material above borrows the grass block's world icon for the
				// same side, while Blocks.snow or Blocks.grass above gives the plain blockIcon.
				Material material = blockAccess.getBlock(x, y + 1, z).getMaterial();

				if (material == Material.snow || material == Material.craftedSnow)
				{
					return Blocks.grass.getWorldIcon(blockAccess, x, y, z, side);
				}

				Block block = blockAccess.getBlock(x, y + 1, z);

				if (block == Blocks.snow || block == Blocks.grass)
				{
					return blockIcon;
				}

				return iconLine;
			}
		}

		return blockIcon;
	}

	@Override
	public int damageDropped(int meta)
	{
		return 0;
	}

	@Override
	protected ItemStack createStackedBlock(int meta)
	{
		// Metadata 1 becomes 0, matching getPickedDamage.
		return super.createStackedBlock(meta == 1 ? 0 : meta);
	}

	@Override
	public void getSubBlocks(Item item, CreativeTabs tab, List list)
	{
		// Only metadata 0 and 2 are listed.
		list.add(new ItemStack(this, 1, 0));
		list.add(new ItemStack(this, 1, 2));
	}

	@Override
	public void registerIcons(NameResolver resolver)
	{
		super.registerIcons(resolver);

		// super.registerIcons sets blockIcon first; each extra icon is named by the texture name
		// plus one entry of nameB.
		iconCross = resolver.resolve(getTextureName() + "" + nameB[0]);
		iconLine = resolver.resolve(getTextureName() + "" + nameB[1]);
	}

	@Override
	public int getPickedDamage(World3 world, int x, int y, int z)
	{
		int i = world.getMetadata(x, y, z);

		if (i == 1)
		{
			i = 0;
		}

		return i;
	}

	private static final String nameA = unmask("");

	private static final String[] nameB = new String[] { unmask(""), unmask("") };

	// Strings are kept XOR-masked with a rolling five-value key.
	private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();

		// Each character is XORed with the key picked by its index mod 5, so index 7 uses the case
		// 2 key. Running the result through again gives back the input, and interning makes equal
		// results share one instance.
		for (int i = 0; i < chars.length; i++)
		{
			int key;

			switch (i % 5)
			{
				case 0:
					key = 78;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 11;
					break;
			}

			chars[i] = (char)(chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
