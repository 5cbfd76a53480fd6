/*
 * Generates a crossing piece. createPiece proposes a 5-by-5 footprint beside an entry point, three
 * blocks tall or, one time in four, seven tall, and drops it when it would overlap an existing
 * piece. The constructor keeps the entry variant and derives extraFloor from the height, and the
 * NBT hooks save and restore both. addChildren starts corridors through three sides, plus random
 * upper exits on tall boxes. generate clears the interior to air, raises fence posts at the inner
 * corners and fills air under the floor with fence.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BranchPiece extends StructurePiece {
	/**
	 * Entry direction, 0 to 3, that addChildren switches on to pick which three sides get
	 * corridors.
	 */
	private int variant;
	/**
	 * True only for the tall box; it switches generate to the split upper and lower clearing and
	 * enables the random upper exits.
	 */
	private boolean extraFloor;
	private static final String sectionKey;
	private static final String flagKey;

	// Decodes the XOR-obfuscated string constants
	static {
		String sectionValue = null;
		String flagValue = null;
		String text = "";
		int slot = -1;
		// Runs the decode twice: the first pass, with slot -1, fills flagValue and restarts with
		// slot 0, whose pass fills sectionValue and leaves the loop.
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
						key = 86;
						break;
					case 1:
						key = 83;
						break;
					case 2:
						key = 126;
						break;
					case 3:
						key = 36;
						break;
					default:
						key = 21;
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
					case 0:
						sectionValue = decoded;
						break outer;
					default:
						flagValue = decoded;
						text = "";
						slot = 0;
						continue outer;
					}
				}
				decodeNext = true;
			}
		}
		sectionKey = sectionValue;
		flagKey = flagValue;
	}

	@Override
	protected void writeNbtExtra(final NBTTagCompound nbt) {
		nbt.setBoolean(flagKey, extraFloor);
		// readNbtExtra must read the same keys written here, or a reloaded piece loses its variant
		// and floor flag.
		nbt.setInteger("", variant);
	}

	@Override
	protected void readNbtExtra(final NBTTagCompound nbt) {
		extraFloor = nbt.getBoolean(flagKey);
		variant = nbt.getInteger("");
	}

	/**
	 * Leaves variant at 0 and extraFloor false until readNbtExtra supplies the saved values.
	 */
	public BranchPiece() {
	}

	public BranchPiece(final int index, final Random rand, final BoundingBox boundingbox, final int variant) {
		super(index);
		this.variant = variant;
		boundingBox = boundingbox;
		// Only the one-in-four tall box from createPiece passes this height test.
		extraFloor = boundingbox.getYSize() > 3;
	}

	/**
	 * Returns the candidate box only if it overlaps no piece in list. A null result means no
	 * crossing fits at this entry point.
	 */
	public static BoundingBox createPiece(final List list, final Random rand, final int x, final int y, final int z, final int direction) {
		final boolean flowFlag = LivingEntity2.loopBreakFlag;
		final BoundingBox boundingbox = new BoundingBox(x, y, z, x, y + 2, z);
		// Raises maxY from y+2 to y+6, a height of 7 instead of 3.
		if (rand.nextInt(4) == 0) {
			boundingbox.maxY += 4;
		}
		switch (direction) {
		case 0:
			// Example: an entry at x=10, z=20 gives x 9..13 and z 20..24, so the box grows away
			// from the entry along +z.
			boundingbox.minX = x - 1;
			boundingbox.maxX = x + 3;
			boundingbox.maxZ = z + 4;
			if (!flowFlag) {
				// A non-null intersecting piece means overlap, so the box is rejected.
				return StructurePiece.findIntersecting(list, boundingbox) != null ? null : boundingbox;
			}
		case 1:
			boundingbox.minX = x - 4;
			boundingbox.minZ = z - 1;
			boundingbox.maxZ = z + 3;
			if (!flowFlag) {
				return StructurePiece.findIntersecting(list, boundingbox) != null ? null : boundingbox;
			}
		case 2:
			boundingbox.minX = x - 1;
			boundingbox.maxX = x + 3;
			boundingbox.minZ = z - 4;
			if (!flowFlag) {
				return StructurePiece.findIntersecting(list, boundingbox) != null ? null : boundingbox;
			}
		case 3:
			boundingbox.maxX = x + 4;
			boundingbox.minZ = z - 1;
			boundingbox.maxZ = z + 3;
			return StructurePiece.findIntersecting(list, boundingbox) != null ? null : boundingbox;
		default:
			return StructurePiece.findIntersecting(list, boundingbox) != null ? null : boundingbox;
		}
	}

	/**
	 * Child corridors start one block outside the box at floor level, one block in from a corner.
	 * With minX=9 and minZ=20, the child heading in direction 2 starts at (10, minY, 19). i is
	 * passed along so the children receive this piece's component type.
	 */
	@Override
	public void addChildren(final StructurePiece componentIn, final List listIn, final Random rand) {
		final boolean flowFlag = LivingEntity2.loopBreakFlag;
		final int i = getComponentType();
		// Each variant opens to every side except the one it was entered from
		switch (variant) {
		case 0: {
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY, boundingBox.maxZ + 1, 0, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX - 1, boundingBox.minY, boundingBox.minZ + 1, 1, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.maxX + 1, boundingBox.minY, boundingBox.minZ + 1, 3, i);
			if (!flowFlag) {
				break;
			}
		}
		case 1: {
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY, boundingBox.minZ - 1, 2, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY, boundingBox.maxZ + 1, 0, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX - 1, boundingBox.minY, boundingBox.minZ + 1, 1, i);
			if (!flowFlag) {
				break;
			}
		}
		case 2: {
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY, boundingBox.minZ - 1, 2, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX - 1, boundingBox.minY, boundingBox.minZ + 1, 1, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.maxX + 1, boundingBox.minY, boundingBox.minZ + 1, 3, i);
			if (!flowFlag) {
				break;
			}
		}
		case 3: {
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY, boundingBox.minZ - 1, 2, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY, boundingBox.maxZ + 1, 0, i);
			PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.maxX + 1, boundingBox.minY, boundingBox.minZ + 1, 3, i);
            break;
		}
		}
		// Each side gets an upper exit with even odds. It starts at minY+4, the lowest layer of
		// the upper level that generate clears.
		if (extraFloor) {
			if (rand.nextBoolean()) {
				PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY + 3 + 1, boundingBox.minZ - 1, 2, i);
			}
			if (rand.nextBoolean()) {
				PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX - 1, boundingBox.minY + 3 + 1, boundingBox.minZ + 1, 1, i);
			}
			if (rand.nextBoolean()) {
				PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.maxX + 1, boundingBox.minY + 3 + 1, boundingBox.minZ + 1, 3, i);
			}
			if (rand.nextBoolean()) {
				PieceGenerator.createChildPiece(componentIn, listIn, rand, boundingBox.minX + 1, boundingBox.minY + 3 + 1, boundingBox.maxZ + 1, 0, i);
			}
		}
	}

	/**
	 * Returns false without changing the world when isAdjacentToLiquid reports liquid next to the
	 * box.
	 */
	@Override
	public boolean generate(final World3 worldIn, final Random randomIn, final BoundingBox structureBoundingBoxIn) {
		final boolean flowFlag = LivingEntity2.loopBreakFlag;
		if (isAdjacentToLiquid(worldIn, structureBoundingBoxIn)) {
			return false;
		}
		if (extraFloor) {
			// Clears the lower three layers, minY to minY+2, in a plus shape. Together the two
			// fills cover every column except the four corners.
			fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX + 1, boundingBox.minY, boundingBox.minZ, boundingBox.maxX - 1, boundingBox.minY + 3 - 1, boundingBox.maxZ, Blocks.AIR, Blocks.AIR, false);
			fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX, boundingBox.minY, boundingBox.minZ + 1, boundingBox.maxX, boundingBox.minY + 3 - 1, boundingBox.maxZ - 1, Blocks.AIR, Blocks.AIR, false);
			// Same plus shape for the top three layers, maxY-2 to maxY; in a 7-high box that is
			// minY+4 to minY+6.
			fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX + 1, boundingBox.maxY - 2, boundingBox.minZ, boundingBox.maxX - 1, boundingBox.maxY, boundingBox.maxZ, Blocks.AIR, Blocks.AIR, false);
			fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX, boundingBox.maxY - 2, boundingBox.minZ + 1, boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ - 1, Blocks.AIR, Blocks.AIR, false);
			// Clears layer minY+3 only over the inner area and leaves its outer ring as it was.
			fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX + 1, boundingBox.minY + 3, boundingBox.minZ + 1, boundingBox.maxX - 1, boundingBox.minY + 3, boundingBox.maxZ - 1, Blocks.AIR, Blocks.AIR, false);
		}
		if (!extraFloor || flowFlag) {
			// Short box: clears the full height in one plus shape, again leaving the corner
			// columns untouched.
			fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX + 1, boundingBox.minY, boundingBox.minZ, boundingBox.maxX - 1, boundingBox.maxY, boundingBox.maxZ, Blocks.AIR, Blocks.AIR, false);
			fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX, boundingBox.minY, boundingBox.minZ + 1, boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ - 1, Blocks.AIR, Blocks.AIR, false);
		}
		// Fence posts run from floor to top in the four inner-corner columns, minX+1 or maxX-1
		// paired with minZ+1 or maxZ-1.
		fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX + 1, boundingBox.minY, boundingBox.minZ + 1, boundingBox.minX + 1, boundingBox.maxY, boundingBox.minZ + 1, Blocks.fence, Blocks.AIR, false);
		fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.minX + 1, boundingBox.minY, boundingBox.maxZ - 1, boundingBox.minX + 1, boundingBox.maxY, boundingBox.maxZ - 1, Blocks.fence, Blocks.AIR, false);
		fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.maxX - 1, boundingBox.minY, boundingBox.minZ + 1, boundingBox.maxX - 1, boundingBox.maxY, boundingBox.minZ + 1, Blocks.fence, Blocks.AIR, false);
		fillWithBlocks(worldIn, structureBoundingBoxIn, boundingBox.maxX - 1, boundingBox.minY, boundingBox.maxZ - 1, boundingBox.maxX - 1, boundingBox.maxY, boundingBox.maxZ - 1, Blocks.fence, Blocks.AIR, false);
		// Checks each column one block below the floor and places fence wherever that block is
		// air; a 5-by-5 box checks 25 positions.
		for (int i = boundingBox.minX; i <= boundingBox.maxX; ++i) {
			for (int j = boundingBox.minZ; j <= boundingBox.maxZ; ++j) {
				if (getBlockRotated(worldIn, i, boundingBox.minY - 1, j, structureBoundingBoxIn).getMaterial() == Material.AIR) {
					placeBlockRotated(worldIn, Blocks.fence, 0, i, boundingBox.minY - 1, j, structureBoundingBoxIn);
				}
				if (flowFlag) {
					break;
				}
			}
			if (flowFlag) {
				break;
			}
		}
		return true;
	}
}
