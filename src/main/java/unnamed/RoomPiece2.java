/*
 * Builds a large hall piece with a raised floor, two side pockets and a central diagonal run of
 * DOOR blocks rising toward an opening in the back rim. createPiece accepts a box only when
 * isLargeEnough passes and nothing in the list intersects it. addChildren then asks the parent to
 * attach two front pieces. generate fills local coordinates 0 to 12 across and 0 to 13 up without
 * any ground settling, and later fills overwrite earlier ones, so the order of steps shapes the
 * result.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoomPiece2 extends ComponentFactory {

	private static final String tag = decode("");

	public RoomPiece2(){}

	public RoomPiece2(int componentType, Random random, BoundingBox boundingBox, int coordBaseMode) {
		super(componentType);
		this.coordBaseMode = coordBaseMode;
		this.boundingBox = boundingBox;
	}

	@Override
	public void addChildren(StructurePiece parent, List list, Random random) {
		// The parent must be a RandomPlacer or the cast throws ClassCastException; the two calls
		// differ only in the second offset, 3 versus 11.
		createFront((RandomPlacer)parent, list, random, 5, 3, true);
		createFront((RandomPlacer)parent, list, random, 5, 11, true);
	}

	public static RoomPiece2 createPiece(List list, Random random, int x, int y, int z, int coordBaseMode, int componentType) {
		// Offsets -5, -3, 0 and sizes 13, 14, 13 are turned into world space by coordBaseMode; a
		// null result means no piece is placed.
		BoundingBox boundingBox = BoundingBox.createBox(x, y, z, -5, -3, 0, 13, 14, 13, coordBaseMode);
		return (isLargeEnough(boundingBox)) && (StructurePiece.findIntersecting(list, boundingBox) == null)
				? new RoomPiece2(componentType, random, boundingBox, coordBaseMode) : null;
	}


	@Override
	public boolean generate(World3 world, Random random, BoundingBox box) {

		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		//floor slab and cleared space above it
		this.fillWithBlocks(world, box, 0, 3, 0, 12, 4, 12, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 0, 5, 0, 12, 13, 12, Blocks.AIR, Blocks.AIR, false);

		//outer walls
		this.fillWithBlocks(world, box, 0, 5, 0, 1, 12, 12, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 11, 5, 0, 12, 12, 12, Blocks.WALL, Blocks.WALL, false);

		//front and back walls
		this.fillWithBlocks(world, box, 2, 5, 11, 4, 12, 12, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 8, 5, 11, 10, 12, 12, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 5, 9, 11, 7, 12, 12, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 2, 5, 0, 4, 12, 1, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 8, 5, 0, 10, 12, 1, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 5, 9, 0, 7, 12, 1, Blocks.WALL, Blocks.WALL, false);

		//inner ceiling walls
		this.fillWithBlocks(world, box, 2, 11, 2, 10, 12, 10, Blocks.WALL, Blocks.WALL, false);

		int k;
		int doorMeta;

		//corner column edges
		for (k = 1; k <= 11; k += 2) {
			this.fillWithBlocks(world, box, k, 10, 0, k, 11, 0, Blocks.PILLAR, Blocks.PILLAR, false);
			this.fillWithBlocks(world, box, k, 10, 12, k, 11, 12, Blocks.PILLAR, Blocks.PILLAR, false);
			this.fillWithBlocks(world, box, 0, 10, k, 0, 11, k, Blocks.PILLAR, Blocks.PILLAR, false);
			this.fillWithBlocks(world, box, 12, 10, k, 12, 11, k, Blocks.PILLAR, Blocks.PILLAR, false);
			this.placeBlockRotated(world, Blocks.WALL, 0, k, 13, 0, box);
			this.placeBlockRotated(world, Blocks.WALL, 0, k, 13, 12, box);
			this.placeBlockRotated(world, Blocks.WALL, 0, 0, 13, k, box);
			this.placeBlockRotated(world, Blocks.WALL, 0, 12, 13, k, box);
			this.placeBlockRotated(world, Blocks.PILLAR, 0, k + 1, 13, 0, box);
			this.placeBlockRotated(world, Blocks.PILLAR, 0, k + 1, 13, 12, box);
			this.placeBlockRotated(world, Blocks.PILLAR, 0, 0, 13, k + 1, box);
			this.placeBlockRotated(world, Blocks.PILLAR, 0, 12, 13, k + 1, box);
			if(loopBreakFlag)
				break;
		}

		this.placeBlockRotated(world, Blocks.PILLAR, 0, 0, 13, 0, box);
		this.placeBlockRotated(world, Blocks.PILLAR, 0, 0, 13, 12, box);
		this.placeBlockRotated(world, Blocks.PILLAR, 0, 0, 13, 0, box);
		this.placeBlockRotated(world, Blocks.PILLAR, 0, 12, 13, 0, box);

		//side wall pillars
		for (k = 3; k <= 9; k += 2) {
			this.fillWithBlocks(world, box, 1, 7, k, 1, 8, k, Blocks.PILLAR, Blocks.PILLAR, false);
			this.fillWithBlocks(world, box, 11, 7, k, 11, 8, k, Blocks.PILLAR, Blocks.PILLAR, false);
			if(loopBreakFlag)
				break;
		}

		k = this.getMetaWithRotation(Blocks.DOOR, 3);

		int j;
		doorMeta = k;

		// For k from 0 to 6, a row of DOOR blocks across x 5 to 7 is placed at y 5 + k, z k + 4,
		// rising one block per row from (y 5, z 4) to (y 11, z 10).
		for (k = 0; k <= 6; ++k) {
			j = k + 4;

			for (int l = 5; l <= 7; ++l) {
				this.placeBlockRotated(world, Blocks.DOOR, doorMeta, l, 5 + k, j, box);
				if(loopBreakFlag)
					break;
			}

			// The support wall fills from the floor up to just under each step for z 5 to 8, but
			// only from y 8 for z 9 to 10; for k 3 at z 7, the step is at y 8 and the wall fills y
			// 5 to 7.
			if (j >= 5 && j <= 8) {
				this.fillWithBlocks(world, box, 5, 5, j, 7, k + 4, j, Blocks.WALL, Blocks.WALL, false);
			} else if (j >= 9 && j <= 10) {
				this.fillWithBlocks(world, box, 5, 8, j, 7, k + 4, j, Blocks.WALL, Blocks.WALL, false);
			}

			if (k >= 1) {
				// From the second row on, y 6 + k to 9 + k is cleared above the step, giving four
				// blocks of headroom; for k 1 that is y 7 to 10.
				this.fillWithBlocks(world, box, 5, 6 + k, j, 7, 9 + k, j, Blocks.AIR, Blocks.AIR, false);
			}
			if(loopBreakFlag)
				break;
		}

		for (k = 5; k <= 7; ++k) {
			// The top row at y 12, z 11 lands in the back wall, and the air fill at y 13, z 12
			// opens the rim above it.
			this.placeBlockRotated(world, Blocks.DOOR, doorMeta, k, 12, 11, box);
			if(loopBreakFlag)
				break;
		}

		this.fillWithBlocks(world, box, 5, 6, 7, 5, 7, 7, Blocks.PILLAR, Blocks.PILLAR, false);
		this.fillWithBlocks(world, box, 7, 6, 7, 7, 7, 7, Blocks.PILLAR, Blocks.PILLAR, false);
		this.fillWithBlocks(world, box, 5, 13, 12, 7, 13, 12, Blocks.AIR, Blocks.AIR, false);

		this.fillWithBlocks(world, box, 2, 5, 2, 3, 5, 3, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 2, 5, 9, 3, 5, 10, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 2, 5, 4, 2, 5, 8, Blocks.WALL, Blocks.WALL, false);

		this.fillWithBlocks(world, box, 9, 5, 2, 10, 5, 3, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 9, 5, 9, 10, 5, 10, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 10, 5, 4, 10, 5, 8, Blocks.WALL, Blocks.WALL, false);

		int l = this.getMetaWithRotation(Blocks.DOOR, 0);
		j = this.getMetaWithRotation(Blocks.DOOR, 1);

		// The side doors at x 4 and x 8 use rotations 1 and 0, so they face opposite ways.
		this.placeBlockRotated(world, Blocks.DOOR, j, 4, 5, 2, box);
		this.placeBlockRotated(world, Blocks.DOOR, j, 4, 5, 3, box);
		this.placeBlockRotated(world, Blocks.DOOR, j, 4, 5, 9, box);
		this.placeBlockRotated(world, Blocks.DOOR, j, 4, 5, 10, box);
		this.placeBlockRotated(world, Blocks.DOOR, l, 8, 5, 2, box);
		this.placeBlockRotated(world, Blocks.DOOR, l, 8, 5, 3, box);
		this.placeBlockRotated(world, Blocks.DOOR, l, 8, 5, 9, box);
		this.placeBlockRotated(world, Blocks.DOOR, l, 8, 5, 10, box);

		// GLASS strips are set into the slab at y 4 with PANE on top at y 5, covering x 3 to 4 and
		// x 8 to 9 over z 4 to 8.
		this.fillWithBlocks(world, box, 3, 4, 4, 4, 4, 8, Blocks.GLASS, Blocks.GLASS, false);
		this.fillWithBlocks(world, box, 8, 4, 4, 9, 4, 8, Blocks.GLASS, Blocks.GLASS, false);
		this.fillWithBlocks(world, box, 3, 5, 4, 4, 5, 8, Blocks.PANE, Blocks.PANE, false);
		this.fillWithBlocks(world, box, 8, 5, 4, 9, 5, 8, Blocks.PANE, Blocks.PANE, false);

		// Forms a cross of WALL under the hall: a y 2 layer runs along both axes, and y 0 to 1
		// blocks fill out the four arm ends.
		this.fillWithBlocks(world, box, 4, 2, 0, 8, 2, 12, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 0, 2, 4, 12, 2, 8, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 4, 0, 0, 8, 1, 3, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 4, 0, 9, 8, 1, 12, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 0, 0, 4, 3, 1, 8, Blocks.WALL, Blocks.WALL, false);
		this.fillWithBlocks(world, box, 9, 0, 4, 12, 1, 8, Blocks.WALL, Blocks.WALL, false);

		// Extends the arm ends downward from y -1: first the z 0 to 2 and z 10 to 12 ends of the x
		// 4 to 8 arm, then in the next loop the x 0 to 2 and x 10 to 12 ends of the z 4 to 8 arm.
		for (j = 4; j <= 8; ++j) {
			for (k = 0; k <= 2; ++k) {
				this.fillColumnDown(world, Blocks.WALL, 0, j, -1, k, box);
				this.fillColumnDown(world, Blocks.WALL, 0, j, -1, 12 - k, box);
				if(loopBreakFlag)
					break;
			}
			if(loopBreakFlag)
				break;
		}

		for (j = 0; j <= 2; ++j) {
			for (k = 4; k <= 8; ++k) {
				this.fillColumnDown(world, Blocks.WALL, 0, j, -1, k, box);
				this.fillColumnDown(world, Blocks.WALL, 0, 12 - j, -1, k, box);
				if(loopBreakFlag)
					return true;
			}
			if(loopBreakFlag)
				return true;
		}
		return true;
	}

	//strings are kept XOR-masked and unmasked when the class loads
	private static String decode(String text) {
		// Each char is XORed with a mask chosen by its index mod 5, and the result is interned so
		// that equal strings share one instance.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask = 120; break;
				case 1: mask = 110; break;
				case 2: mask = 17; break;
				case 3: mask = 6; break;
				default: mask = 99; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
