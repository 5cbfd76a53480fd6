/*
 * Builds an 11-by-8-by-16 room. createPiece checks the rotated box against isLargeBox and existing
 * pieces. addChildren records the room on its parent holder instead of spawning children. generate
 * lays out walls, ledges, bookshelves, a staircase and a ring of cobblestone stairs, then places
 * one spawner block guarded by bookPlaced.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class LibraryRoomPiece extends AbstractRoomPiece {
	/**
	 * Set once the spawner block is placed, and saved with the piece so later generation passes
	 * and reloads do not place a second one.
	 */
	private boolean bookPlaced;
	private static final String unusedKey;
	private static final String[] nbtKeys5;

	public LibraryRoomPiece() {
	}

	/**
	 * direction is kept as coordBaseMode, which the rotated placement helpers and the
	 * stair-metadata switch in generate read.
	 */
	public LibraryRoomPiece(final int index, final Random rand, final BoundingBox boundingbox, final int direction) {
		super(index);
		coordBaseMode = direction;
		boundingBox = boundingbox;
	}

	@Override
	protected void writeNbtExtra(final NBTTagCompound tagCompound) {
		super.writeNbtExtra(tagCompound);
		tagCompound.setBoolean(LibraryRoomPiece.nbtKeys5[1], bookPlaced);
	}

	@Override
	protected void readNbtExtra(final NBTTagCompound tagCompound) {
		super.readNbtExtra(tagCompound);
		bookPlaced = tagCompound.getBoolean(LibraryRoomPiece.nbtKeys5[1]);
	}

	@Override
	public void addChildren(final StructurePiece componentIn, final List listIn, final Random rand) {
		// The parent must be a PieceHolder or the cast throws; a null parent is skipped.
		if (componentIn != null) {
			((PieceHolder) componentIn).libraryRoom = this;
		}
	}

	public static LibraryRoomPiece createPiece(final List list, final Random rand, final int x, final int y, final int z, final int direction, final int index) {
		// Offsets -4, -1, 0 and size 11, 8, 16 give local coordinates 0..10, 0..7 and 0..15, the
		// same range generate fills first.
		BoundingBox boundingbox = BoundingBox.createBox(x, y, z, -4, -1, 0, 11, 8, 16, direction);
		// The method returns null when isLargeBox fails or the box overlaps a piece already in
		// list.
		if (!isLargeBox(boundingbox) || StructurePiece.findIntersecting(list, boundingbox) != null) {
			boundingbox = null;
		}
		return (boundingbox != null) ? new LibraryRoomPiece(index, rand, boundingbox, direction) : null;
	}

	@Override
	public boolean generate(final World3 worldIn, final Random randomIn, final BoundingBox structureBoundingBoxIn) {
		final boolean flowFlag = LivingEntity2.loopBreakFlag;
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 0, 0, 0, 10, 7, 15, false, randomIn, BlockStates.RANDOM_BRICKS);
		generateRoom(worldIn, randomIn, structureBoundingBoxIn, Direction2.SOUTH, 4, 1, 0);
		// Layer y = 6 gets brick ledges along both side walls (x = 1 and x = 9, z 1..14) plus
		// strips at z 1..2 and z 14.
		final int i = 6;
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 1, i, 1, 1, i, 14, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 9, i, 1, 9, i, 14, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 2, i, 1, 8, i, 2, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 2, i, 14, 8, i, 14, false, randomIn, BlockStates.RANDOM_BRICKS);
		// Brick platforms at y = 1 in the two corners by the entrance; the cobblestone fills then
		// overwrite their outer columns at z 1..3.
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 1, 1, 1, 2, 1, 4, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 8, 1, 1, 9, 1, 4, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithBlocks(worldIn, structureBoundingBoxIn, 1, 1, 1, 1, 1, 3, Blocks.COBBLESTONE, Blocks.COBBLESTONE, false);
		fillWithBlocks(worldIn, structureBoundingBoxIn, 9, 1, 1, 9, 1, 3, Blocks.COBBLESTONE, Blocks.COBBLESTONE, false);
		// A 5-by-5 brick pad at y = 1 (x 3..7, z 8..12), with a cobblestone 3-by-3 core placed
		// over it.
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 3, 1, 8, 7, 1, 12, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithBlocks(worldIn, structureBoundingBoxIn, 4, 1, 9, 6, 1, 11, Blocks.COBBLESTONE, Blocks.COBBLESTONE, false);
		// j = 3, 5, ..., 13 gives six two-high bookshelf columns (y 3..4) on each side wall, at x
		// = 0 and x = 10; the next loop puts four more on the back wall z = 15 at x = 2, 4, 6, 8.
		for (int j = 3; j < 14; j += 2) {
			fillWithBlocks(worldIn, structureBoundingBoxIn, 0, 3, j, 0, 4, j, Blocks.BOOKSHELF, Blocks.BOOKSHELF, false);
			fillWithBlocks(worldIn, structureBoundingBoxIn, 10, 3, j, 10, 4, j, Blocks.BOOKSHELF, Blocks.BOOKSHELF, false);
			if (flowFlag) {
				break;
			}
		}
		for (int k = 2; k < 9; k += 2) {
			fillWithBlocks(worldIn, structureBoundingBoxIn, k, 3, 15, k, 4, 15, Blocks.BOOKSHELF, Blocks.BOOKSHELF, false);
			if (flowFlag) {
				break;
			}
		}
		final int stairsMeta = getMetaWithRotation(Blocks.OAK_STAIRS, 3);
		// Brick under the stairs steps up one layer per row: z 5..7 at y 1, z 6..7 at y 2 and z 7
		// at y 3.
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 4, 1, 5, 6, 1, 7, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 4, 2, 6, 6, 2, 7, false, randomIn, BlockStates.RANDOM_BRICKS);
		fillWithRandomBlocks(worldIn, structureBoundingBoxIn, 4, 3, 7, 6, 3, 7, false, randomIn, BlockStates.RANDOM_BRICKS);
		// For each x from 4 to 6, stairs go at (y 1, z 4), (y 2, z 5) and (y 3, z 6), all sharing
		// stairsMeta.
		for (int x = 4; x <= 6; ++x) {
			placeBlockRotated(worldIn, Blocks.OAK_STAIRS, stairsMeta, x, 1, 4, structureBoundingBoxIn);
			placeBlockRotated(worldIn, Blocks.OAK_STAIRS, stairsMeta, x, 2, 5, structureBoundingBoxIn);
			placeBlockRotated(worldIn, Blocks.OAK_STAIRS, stairsMeta, x, 3, 6, structureBoundingBoxIn);
			if (flowFlag) {
				break;
			}
		}
		// The default facings hold when coordBaseMode is 2. Case 0 swaps front and back; cases 1
		// and 3 set left 0 and right 2, with front and back set to 1 and 3 or to 3 and 1.
		int frontMeta = 2;
		int backMeta = 0;
		int leftMeta = 3;
		int rightMeta = 1;
		switch (coordBaseMode) {
		case 0: {
			frontMeta = 0;
			backMeta = 2;
			if (!flowFlag) {
				break;
			}
		}
		case 1: {
			frontMeta = 1;
			backMeta = 3;
			leftMeta = 0;
			rightMeta = 2;
			if (!flowFlag) {
				break;
			}
		}
		default: {
			if (!flowFlag) {
				break;
			}
		}
		case 3: {
			frontMeta = 3;
			backMeta = 1;
			leftMeta = 0;
			rightMeta = 2;
            break;
		}
		}
		// Twelve stairs ring the x 4..6, z 9..11 area at y 3. Each adds 4 to its metadata when
		// nextFloat exceeds 0.9, about one time in ten.
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, frontMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 4, 3, 8, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, frontMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 5, 3, 8, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, frontMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 6, 3, 8, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, backMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 4, 3, 12, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, backMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 5, 3, 12, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, backMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 6, 3, 12, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, leftMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 3, 3, 9, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, leftMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 3, 3, 10, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, leftMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 3, 3, 11, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, rightMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 7, 3, 9, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, rightMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 7, 3, 10, structureBoundingBoxIn);
		placeBlockRotated(worldIn, Blocks.COBBLESTONE_STAIRS, rightMeta + ((randomIn.nextFloat() > 0.9f) ? 4 : 0), 7, 3, 11, structureBoundingBoxIn);
		// The spawner goes at local (5, 3, 6), rotated into world space. It is placed only when
		// that point lies inside the box being generated now; otherwise bookPlaced stays false and
		// a later pass tries again.
		if (!bookPlaced) {
			final int y = getYWithOffset(3);
			final int x = getXWithRotation(5, 6);
			final int z = getZWithRotation(5, 6);
			if (structureBoundingBoxIn.contains(x, y, z)) {
				bookPlaced = true;
				worldIn.setBlock(x, y, z, Blocks.mob_spawner, 0, 2);
				final ChestBlockEntity tileentitychest = (ChestBlockEntity) worldIn.getTileEntity(x, y, z);
				if (tileentitychest != null) {
					// The variant is set only when a tile entity is found at that position, using
					// nbtKeys5[0].
					tileentitychest.getLogic().setVariant(LibraryRoomPiece.nbtKeys5[0]);
				}
			}
		}
		return true;
	}

	// Decodes the XOR-obfuscated string constants
	static {
		final String[] keys = new String[2];
		int index = 0;
		String unusedValue = null;
		String text = "";
		int slot = 1;
		// Decodes three values in order. Slot 1 fills unusedValue, the default branch fills
		// keys[0] and moves index to 1, and slot 0 fills keys[1] and exits.
		outer: while (true) {
			final int target = slot;
			final char[] chars = text.toCharArray();
			final int length = chars.length;
			int pos = 0;
			boolean decodeNext = length == 1;
			while (true) {
				if (decodeNext) {
					int key;
					switch (pos % 5) {
					case 0:
						key = 95;
						break;
					case 1:
						key = 14;
						break;
					case 2:
						key = 116;
						break;
					case 3:
						key = 8;
						break;
					default:
						key = 59;
						break;
					}
					chars[pos] = (char) (chars[pos] ^ key);
					++pos;
					decodeNext = false;
					continue;
				}
				if (length <= pos) {
					final String decoded = new String(chars).intern();
					switch (target) {
					case 0: {
						keys[index] = decoded;
						break outer;
					}
					case 1: {
						unusedValue = decoded;
						text = "";
						slot = -1;
						continue outer;
					}
					default: {
						keys[index] = decoded;
						index = 1;
						text = "";
						slot = 0;
						continue outer;
					}
					}
				}
				decodeNext = true;
			}
		}
		unusedKey = unusedValue;
		nbtKeys5 = keys;
	}
}
