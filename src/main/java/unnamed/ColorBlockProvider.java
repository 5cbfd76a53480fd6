/*
 * Supplies a block with sixteen metadata variants, each shown with its own icon and mapped to a
 * map colour by the same number. registerIcons must run before getSideIcon, because getSideIcon
 * reads the icon array that registerIcons fills.
 */
package unnamed;

import java.util.List;

public class ColorBlockProvider extends Block
{
	private IIcon[] blocks;

	public ColorBlockProvider(Material material)
	{
		super(material);
		setCreativeTab(CreativeTabs.tabBlock);
	}

    @Override
	public IIcon getSideIcon(int side, int meta)
	{
		// The modulo wraps larger metadata into range, so meta 17 shows icon 1.
		return blocks[meta % blocks.length];
	}

    @Override
	public int damageDropped(int index)
	{
		return index;
	}

	public static int invertIndex(int index)
	{
		return invertNibble(index);
	}

	public static int invertNibble(int index)
	{
		// Flips the low four bits and drops the rest, so 0 becomes 15 and 3 becomes 12, and every
		// result stays in 0..15.
		return ~index & 15;
	}

    @Override
	public void getSubBlocks(Item item, CreativeTabs creativeTabs, List list)
	{
		for (int meta = 0; meta < 16; ++meta)
		{
			list.add(new ItemStack(item, 1, meta));
		}
	}

    @Override
	public void registerIcons(NameResolver nameResolver)
	{
		blocks = new IIcon[16];

		for (int i = 0; i < blocks.length; ++i)
		{
			// Icons are stored in reverse name order: slot 0 gets iconNames[15] and slot 15 gets
			// iconNames[0].
			blocks[i] = nameResolver.resolve(getTexturePrefix() + "" + DyeColors.iconNames[invertNibble(i)]);
		}
	}
    
    @Override
    public MapColor getEnumFor(int meta)
    {
        return MapColor.fromId(meta);
    }
    
    private static final String unusedName;
    static
    {
		unusedName = decode("");
    }

	// XORs each character with a key that repeats every five positions; the first character is always processed
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5)
			{
				case 0:
					key = 98;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 84;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
