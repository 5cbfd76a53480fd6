/*
 * Describes a 7 by 7 room piece of a generated structure. createPiece reserves its box only when
 * the box is large enough and overlaps no existing piece. addChildren asks for follow-on pieces on
 * three sides. generate lays a cobblestone floor, clears the interior, raises corner walls with
 * lintels over the openings, and fills below the floor.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class SmallRoomPiece extends ComponentFactory {
	private static final String tag;

	public SmallRoomPiece() {
	}

	public SmallRoomPiece(int type, Random random, BoundingBox box, int coordBaseMode) {
		super(type);
		this.coordBaseMode = coordBaseMode;
		this.boundingBox = box;
	}

	@Override
	public void addChildren(StructurePiece start, List pieces, Random random) {
		// start is cast to RandomPlacer, so a start of any other type throws ClassCastException.
		// All three calls share the same pieces list and random.
		this.createFront((RandomPlacer) start, pieces, random, 2, 0, false);
		this.createLeft((RandomPlacer) start, pieces, random, 0, 2, false);
		this.createRight((RandomPlacer) start, pieces, random, 0, 2, false);
	}

	public static SmallRoomPiece createPiece(List pieces, Random random, int x, int y, int z, int coordBaseMode, int type) {
		BoundingBox box = BoundingBox.createBox(x, y, z, -2, 0, 0, 7, 9, 7, coordBaseMode);
		// Returns null when the box fails isLargeEnough or intersects a piece already in pieces,
		// so callers must check the result before adding it.
		return isLargeEnough(box) && StructurePiece.findIntersecting(pieces, box) == null ? new SmallRoomPiece(type, random, box, coordBaseMode) : null;
	}

	@Override
	public boolean generate(World3 world, Random random, BoundingBox box) {
		boolean breakLoops = LivingEntity2.loopBreakFlag;
		// Local x and z run from 0 to 6. Layers 0 and 1 become floor, and layers 2 to 7 are
		// cleared to air before the walls go in, so earlier contents never remain inside.
		this.fillWithBlocks(world, box, 0, 0, 0, 6, 1, 6, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 0, 2, 0, 6, 7, 6, Blocks.air, Blocks.air, false);
		// These eight fills build each corner as an L shape two blocks long along both walls, from
		// height 2 to 6, leaving the middle three blocks of every wall open.
		this.fillWithBlocks(world, box, 0, 2, 0, 1, 6, 0, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 0, 2, 6, 1, 6, 6, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 5, 2, 0, 6, 6, 0, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 5, 2, 6, 6, 6, 6, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 0, 2, 0, 0, 6, 1, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 0, 2, 5, 0, 6, 6, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 6, 2, 0, 6, 6, 1, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 6, 2, 5, 6, 6, 6, Blocks.cobblestone, Blocks.cobblestone, false);
		// Above each opening at x or z 2 to 4, height 6 is cobblestone and height 5 is mossy
		// cobblestone, leaving a 3 by 3 gap from height 2 to 4.
		this.fillWithBlocks(world, box, 2, 6, 0, 4, 6, 0, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 2, 5, 0, 4, 5, 0, Blocks.mossyCobblestone, Blocks.mossyCobblestone, false);
		this.fillWithBlocks(world, box, 2, 6, 6, 4, 6, 6, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 2, 5, 6, 4, 5, 6, Blocks.mossyCobblestone, Blocks.mossyCobblestone, false);
		this.fillWithBlocks(world, box, 0, 6, 2, 0, 6, 4, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 0, 5, 2, 0, 5, 4, Blocks.mossyCobblestone, Blocks.mossyCobblestone, false);
		this.fillWithBlocks(world, box, 6, 6, 2, 6, 6, 4, Blocks.cobblestone, Blocks.cobblestone, false);
		this.fillWithBlocks(world, box, 6, 5, 2, 6, 5, 4, Blocks.mossyCobblestone, Blocks.mossyCobblestone, false);

		// fillColumnDown is called with cobblestone at local height -1 for all 49 floor cells.
		for (int x = 0; x <= 6; ++x) {
			for (int z = 0; z <= 6; ++z) {
				this.fillColumnDown(world, Blocks.cobblestone, 0, x, -1, z, box);
				if (breakLoops) {
					break;
				}
			}

			if (breakLoops) {
				break;
			}
		}

		// Always reports success.
		return true;
	}

	static {
		tag = decode("");
	}

	// Strings are stored XOR-scrambled and decoded at class load.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		// The XOR mask is chosen by index modulo 5 and the result is interned.
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 17;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 104;
					break;
				case 3:
					mask = 23;
					break;
				default:
					mask = 56;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}
}
