/*
 * A block base type that flags itself as a container, marks its position dirty in the world after
 * the block is broken, and hands block events to the tile entity at that position.
 */
package unnamed;

public abstract class AbstractLayerPiece extends Block implements BlockEntityProvider {
	private static final String tagKey;

	// Decodes the XOR-obfuscated string constant
	static {
		final char[] chars = "".toCharArray();
		final int length = chars.length;
		int pos = 0;
		boolean decodeNext = length <= 1;
		String decoded;
		// Alternates between flagging the next character and XOR-ing it with a key picked by pos %
		// 5 from a repeating five-value cycle, until pos reaches the length, then interns the
		// result.
		while (true) {
			if (decodeNext && pos < length) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 51;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 75;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				++pos;
				decodeNext = false;
				continue;
			}
			if (length <= pos) {
				decoded = new String(chars).intern();
				break;
			}
			decodeNext = true;
		}
		tagKey = decoded;
	}

	protected AbstractLayerPiece(final Material material) {
		super(material);
		isBlockContainer = true;
	}

	@Override
	public void onNeighborUpdate(final World3 world, final int x, final int y, final int z) {
		super.onNeighborUpdate(world, x, y, z);
	}

	@Override
	public void breakBlock(final World3 world, final int x, final int y, final int z, final Block block, final int metadata) {
		super.breakBlock(world, x, y, z, block, metadata);
		// Runs after the parent's break logic, so the dirty mark covers the block's removal.
		world.markDirty(x, y, z);
	}

	@Override
	public boolean triggerEvent(final World3 world, final int x, final int y, final int z, final int id, final int param) {
		super.triggerEvent(world, x, y, z, id, param);
		final TileEntity tileEntity = world.getTileEntity(x, y, z);
		// Returns false when no tile entity is present; otherwise the tile entity's answer is
		// returned and the parent's result is dropped.
		return (tileEntity != null) ? tileEntity.receiveClientEvent(id, param) : false;
	}
}
