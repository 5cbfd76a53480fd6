/*
 * Places a two-block bed when a player uses the item on the top face of a block, on the server
 * only; on the client the call just reports success. The player's yaw picks one of four
 * directions, which sets both the offset of the second block and the metadata of the first.
 */
package unnamed;

public class ItemBed extends Item {

	private static final String[] obfKeys = decode(new int[] { 123, 22, 26, 82, 95 }, "");

	public ItemBed() {
		setCreativeTab(CreativeTabs.decorations);
	}

	/**
	 * Callback for item usage. Returns true if something happened and false if it didn't.
	 */
	@Override
	public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x,
			int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (world.isRemote) {
			return true;
		} else if (side != 1) {
			return false;
		} else {
			++y;
			BlockBed blockbed = (BlockBed) Blocks.bed;
			// Yaw becomes quarter turns masked to 0..3, which also handles negative yaw. For
			// example, yaw 95 gives floor(1.056 + 0.5) = 1, so b0 = -1 and the second block goes
			// at x-1, while yaw -90 gives floor(-0.5) = -1, and -1 & 3 = 3.
			int i1 = MathHelper.floor(player.rotationYaw * 4.0F / 360.0F + 0.5D) & 3;
			int b0 = 0;
			int b1 = 0;

			if (i1 == 0) {
				b1 = 1;
			}

			if (i1 == 1) {
				b0 = -1;
			}

			if (i1 == 2) {
				b1 = -1;
			}

			if (i1 == 3) {
				b0 = 1;
			}

			if (player.canPlayerEdit(x, y, z, side, stack)
					&& player.canPlayerEdit(x + b0, y, z + b1, side,
							stack)) {
				if (world.isAirBlock(x, y, z)
						&& world.isAirBlock(x + b0, y, z + b1)
						&& World3.doesBlockHaveSolidTopSurface(world, x, y - 1, z)
						&& World3.doesBlockHaveSolidTopSurface(world, x + b0, y - 1,
								z + b1)) {
					// The second block, with 8 added to the direction, is placed only if the first
					// placement held; once the checks pass the item is consumed either way.
					world.setBlock(x, y, z, blockbed, i1, 3);

					if (world.getBlock(x, y, z) == blockbed) {
						world.setBlock(x + b0, y, z + b1, blockbed, i1 + 8, 3);
					}

					--stack.stackSize;
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * XORs every character of the given strings with the key, repeating the key every five characters.
	 */
	private static String[] decode(int[] key, String... strings) {
		for (int n = 0; n < strings.length; ++n) {
			char[] chars = strings[n].toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
			}

			strings[n] = new String(chars).intern();
		}

		return strings;
	}

}
