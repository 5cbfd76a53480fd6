/*
 * Supplies the projectile for a render factory: createBuilder builds an EntityArrowTNT at the x, y
 * and z read from the given position in the given world, sets its pickupType to 1 and returns it.
 */
package unnamed;

final class BufferFactory extends RenderFactoryBase
{
	private static final String text;

	static
	{
		text = decode("");
	}

	@Override
	protected IProjectile createBuilder(World3 world, Position3 info)
	{
		EntityArrowTNT arrow = new EntityArrowTNT(world, info.getX(), info.getY(), info.getZ());
		// The flag is set here, before the arrow is returned, so every arrow this factory builds
		// comes back with pickupType 1.
		arrow.pickupType = 1;
		return arrow;
	}

	// XOR with a repeating five-value key; the first character is always processed
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 47;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 95;
					break;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		}

		// Interning makes equal decoded results share one String instance.
		return new String(chars).intern();
	}
}
