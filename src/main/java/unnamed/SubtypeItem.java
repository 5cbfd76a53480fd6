/*
 * An item whose damage value picks one of two variants. Damage 1 gets names[1] and its own icon;
 * every other damage uses names[0] and the inherited icon. All strings are built once by decode in
 * the static initializer. The icon field stays null until registerIcons runs, so getIcon(1)
 * returns null before then.
 */
package unnamed;

import java.util.List;

/**
 * An item with two subtypes, selected by damage value.
 */
public class SubtypeItem extends Item
{
	private IIcon icon;
	private static final String key;
	private static final String[] names;

	static
	{
		key = decode("");
		names = new String[3];
		names[0] = decode("");
		names[1] = decode("");
		names[2] = decode("");
	}

	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String value)
	{
		// Each character is XORed with a mask picked by its index mod 5, so the masks repeat every
		// five characters.
		char[] chars = value.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int mask;
			switch (index % 5)
			{
				case 0:
					mask = 41;
					break;
				case 1:
					mask = 69;
					break;
				case 2:
					mask = 26;
					break;
				case 3:
					mask = 53;
					break;
				default:
					mask = 61;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}

	public SubtypeItem()
	{
		setHasSubtypes(true);
		setMaxDamage(0);
		setCreativeTab(CreativeTabs.MISC);
	}

	@Override
	public String getItemName(ItemStack stack)
	{
		// Any damage other than 1, including 2 or higher, is treated as variant 0.
		return stack.getRawDamage() == 1 ? names[1] : names[0];
	}

	@Override
	public void getSubItems(Item item, CreativeTabs tab, List list)
	{
		list.add(new ItemStack(item, 1, 0));
		list.add(new ItemStack(item, 1, 1));
	}

	/**
	 * Gets an icon based on an item's damage value
	 */
	@Override
	public IIcon getIcon(int damage)
	{
		// The icon for damage 1 comes from registerIcons.
		return damage == 1 ? icon : super.getIcon(damage);
	}

	/**
	 * Register icons
	 */
	@Override
	public void registerIcons(NameResolver register)
	{
		super.registerIcons(register);
		// names[2] serves only as the key for resolving the damage-1 icon.
		icon = register.resolve(names[2]);
	}
}
