package unnamed;

import java.util.Random;

public class BlockQuartzOre
extends Block
{
	private static final String unusedText = decode("");

	public BlockQuartzOre(Material m)
	{
		super(m);
		setCreativeTab(CreativeTabs.blocks);
	}

	/**
	 * Returns the amount of items dropped, raised by the bonus and clamped to 1..4.
	 */
	@Override
	public int quantityDroppedWithBonus(int fortune, Random random)
	{
		return MathHelper.clamp(quantityDropped(random) + random.nextInt(fortune + 1), 1, 4);
	}

	/**
	 * Returns the quantity of items to drop on block destruction.
	 */
	@Override
	public int quantityDropped(Random random)
	{
		return 2 + random.nextInt(3);
	}

	/**
	 * Returns the item to drop on destruction.
	 */
	@Override
	public Item getItemDropped(int meta, Random random, int fortune)
	{
		return Items.quartz;
	}

	/**
	 * Returns the block's map color.
	 */
	@Override
	public MapColor getMapColor(int meta)
	{
		return MapColor.COLOR_2;
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();

		for (int index = 0; index < chars.length; index++)
		{
			int key;

			switch (index % 5)
			{
				case 0: key = 84; break;
				case 1: key = 55; break;
				case 2: key = 71; break;
				case 3: key = 92; break;
				default: key = 19;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
