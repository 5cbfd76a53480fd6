/*
 * Describes a material that is marked replaceable and reports itself as not solid, not opaque and
 * not blocking movement; the constructor passes the map colour up and sets replaceability.
 */
package unnamed;

public class MaterialTransparent extends Material
{
	private static final String unusedText = decode("");

	public MaterialTransparent(MapColor mapColor)
	{
		super(mapColor);
		setReplaceable();
	}

	@Override
	public boolean blocksMovement()
	{
		return false;
	}

	/**
	 * Returns if this material is considered solid or not
	 */
	@Override
	public boolean isSolid()
	{
		return false;
	}

	@Override
	public boolean isOpaque()
	{
		return false;
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();

		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0: key = 62; break;
				case 1: key = 71; break;
				case 2: key = 29; break;
				case 3: key = 58; break;
				default: key = 67;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
