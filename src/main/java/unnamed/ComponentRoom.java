/*
 * Builds a house-shaped structure piece with an L-shaped footprint inside a 9 by 7 by 12 box,
 * rotated by coordBaseMode. findValidPlacement returns a room only when that box is valid and
 * overlaps no existing piece. On the first generate call the box is shifted so that the floor sits
 * at the area's average ground level. The method then places floors, walls, stair roofs, windows,
 * a door and a torch, fills columns above and below the footprint, and ends with spawnInhabitants.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ComponentRoom
extends StructureComponent
{
	private static final String unusedText = decode("");

	public ComponentRoom() {}

	/**
	 * Keeps the rotation and bounding box chosen by findValidPlacement.
	 */
	public ComponentRoom(StartPiece start, int componentType, Random random, BoundingBox boundingBox, int coordBaseMode)
	{
		super(start, componentType);
		this.coordBaseMode = coordBaseMode;
		this.boundingBox = boundingBox;
	}

	/**
	 * Returns a new room for the given position and rotation, or null when its
	 * box is invalid or intersects another piece.
	 */
	public static ComponentRoom findValidPlacement(StartPiece start, List list, Random random, int x, int y, int z, int coordBaseMode, int componentType)
	{
		// Local extents are x 0..8, y 0..6 and z 0..11 before rotation by coordBaseMode.
		BoundingBox boundingbox = BoundingBox.createBox(x, y, z, 0, 0, 0, 9, 7, 12, coordBaseMode);
		return isValidBox(boundingbox) && StructurePiece.findIntersecting(list, boundingbox) == null ? new ComponentRoom(start, componentType, random, boundingbox, coordBaseMode) : null;
	}

	/**
	 * Builds the room's blocks inside the given bounding box.
	 */
	@Override
	public boolean generate(World3 world, Random random, BoundingBox box)
	{
		// A negative groundLevel means the floor height is not known yet, so the shift happens
		// only once. If averageGroundLevel also gives a negative value, nothing is built and true
		// is returned.
		if (groundLevel < 0)
		{
			groundLevel = averageGroundLevel(world, box);

			if (groundLevel < 0)
			{
				return true;
			}

			// Moves the box so its top is at groundLevel + 6, which puts local y 0 at ground
			// level. For example, with groundLevel 64 and a box spanning y 10..16, the offset is
			// 64 - 16 + 6 = 54, giving 64..70.
			boundingBox.offset(0, groundLevel - boundingBox.maxY + 7 - 1, 0);
		}

		// Air is carved out first so the floors and walls laid afterwards are not erased. The two
		// fills cover the front part (x 1..7, z 1..4) and the rear wing (x 2..8, z 6..10).
		fillWithBlocks(world, box, 1, 1, 1, 7, 4, 4, Blocks.air, Blocks.air, false);
		fillWithBlocks(world, box, 2, 1, 6, 8, 4, 10, Blocks.air, Blocks.air, false);
		fillWithBlocks(world, box, 2, 0, 5, 8, 0, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 1, 0, 1, 7, 0, 4, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 0, 0, 0, 0, 3, 5, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(world, box, 8, 0, 0, 8, 3, 10, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(world, box, 1, 0, 0, 7, 2, 0, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(world, box, 1, 0, 5, 2, 1, 5, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(world, box, 2, 0, 6, 2, 3, 10, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(world, box, 3, 0, 10, 7, 3, 10, Blocks.cobblestone, Blocks.cobblestone, false);
		fillWithBlocks(world, box, 1, 2, 0, 7, 3, 0, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 1, 2, 5, 2, 3, 5, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 0, 4, 1, 8, 4, 1, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 0, 4, 4, 3, 4, 4, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 0, 5, 2, 8, 5, 3, Blocks.planks, Blocks.planks, false);
		placeBlockRotated(world, Blocks.planks, 0, 0, 4, 2, box);
		placeBlockRotated(world, Blocks.planks, 0, 0, 4, 3, box);
		placeBlockRotated(world, Blocks.planks, 0, 8, 4, 2, box);
		placeBlockRotated(world, Blocks.planks, 0, 8, 4, 3, box);
		placeBlockRotated(world, Blocks.planks, 0, 8, 4, 4, box);
		// Stair metadata comes from getMetaWithRotation so the slopes face the right way for any
		// coordBaseMode.
		int i = getMetaWithRotation(Blocks.woodStairs, 3);
		int j = getMetaWithRotation(Blocks.woodStairs, 2);

		for (int k = -1; k <= 2; ++k)
		{
			for (int l = 0; l <= 8; ++l)
			{
				placeBlockRotated(world, Blocks.woodStairs, i, l, 4 + k, k, box);

				// The front slope row at z = k is always placed. The back slope at z = 5 - k is
				// trimmed: k -1 keeps l 0..1, k 0 keeps l 0..3, k 1 skips only l 5, and k 2 keeps
				// all of 0..8.
				if ((k > -1 || l <= 1) && (k > 0 || l <= 3) && (k > 1 || l <= 4 || l >= 6))
				{
					placeBlockRotated(world, Blocks.woodStairs, j, l, 4 + k, 5 - k, box);
				}
			}
		}

		fillWithBlocks(world, box, 3, 4, 5, 3, 4, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 7, 4, 2, 7, 4, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 4, 5, 4, 4, 5, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 6, 5, 4, 6, 5, 10, Blocks.planks, Blocks.planks, false);
		fillWithBlocks(world, box, 5, 6, 3, 5, 6, 10, Blocks.planks, Blocks.planks, false);
		int k;

		k = getMetaWithRotation(Blocks.woodStairs, 0);

		// Builds one rear-wing slope from x 4 down to 1, one level lower each step. For i1 4 this
		// places a plank at (4, 6, 3) and stairs at y 6 over z 4..10; for i1 1, a plank at (1, 3,
		// 6) and stairs at y 3 over z 7..10.
		for (int i1 = 4; i1 >= 1; --i1)
		{
			placeBlockRotated(world, Blocks.planks, 0, i1, 2 + i1, 7 - i1, box);

			for (int j1 = 8 - i1; j1 <= 10; ++j1)
			{
				placeBlockRotated(world, Blocks.woodStairs, k, i1, 2 + i1, j1, box);
			}
		}

		k = getMetaWithRotation(Blocks.woodStairs, 1);
		placeBlockRotated(world, Blocks.planks, 0, 6, 6, 3, box);
		placeBlockRotated(world, Blocks.planks, 0, 7, 5, 4, box);
		placeBlockRotated(world, Blocks.woodStairs, k, 6, 6, 4, box);

		// The opposite slope drops one level per column: x 6, 7 and 8 get stairs at y 6, 5 and 4
		// over z 5..10.
		for (int k1 = 6; k1 <= 8; ++k1)
		{
			for (int l1 = 5; l1 <= 10; ++l1)
			{
				placeBlockRotated(world, Blocks.woodStairs, k, k1, 12 - k1, l1, box);
			}
		}

		placeBlockRotated(world, Blocks.log, 0, 0, 2, 1, box);
		placeBlockRotated(world, Blocks.log, 0, 0, 2, 4, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 0, 2, 2, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 0, 2, 3, box);
		placeBlockRotated(world, Blocks.log, 0, 4, 2, 0, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 5, 2, 0, box);
		placeBlockRotated(world, Blocks.log, 0, 6, 2, 0, box);
		placeBlockRotated(world, Blocks.log, 0, 8, 2, 1, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 8, 2, 2, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 8, 2, 3, box);
		placeBlockRotated(world, Blocks.log, 0, 8, 2, 4, box);
		placeBlockRotated(world, Blocks.planks, 0, 8, 2, 5, box);
		placeBlockRotated(world, Blocks.log, 0, 8, 2, 6, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 8, 2, 7, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 8, 2, 8, box);
		placeBlockRotated(world, Blocks.log, 0, 8, 2, 9, box);
		placeBlockRotated(world, Blocks.log, 0, 2, 2, 6, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 2, 2, 7, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 2, 2, 8, box);
		placeBlockRotated(world, Blocks.log, 0, 2, 2, 9, box);
		placeBlockRotated(world, Blocks.log, 0, 4, 4, 10, box);
		placeBlockRotated(world, Blocks.glassPane, 0, 5, 4, 10, box);
		placeBlockRotated(world, Blocks.log, 0, 6, 4, 10, box);
		placeBlockRotated(world, Blocks.planks, 0, 5, 5, 10, box);
		// Clears the doorway at (2, 1..2, 0) before the door is set into it.
		placeBlockRotated(world, Blocks.air, 0, 2, 1, 0, box);
		placeBlockRotated(world, Blocks.air, 0, 2, 2, 0, box);
		placeBlockRotated(world, Blocks.torch, 0, 2, 3, 1, box);
		placeSupportedBlock(world, box, random, 2, 1, 0, getMetaWithRotation(Blocks.door, 1));
		fillWithBlocks(world, box, 1, 0, -1, 3, 2, -1, Blocks.air, Blocks.air, false);

		// A stone stair is placed at the doorstep only when that spot is air and the block below
		// it is not, so the step always rests on something.
		if (getBlockRotated(world, 2, 0, -1, box).getMaterial() == Material.air && getBlockRotated(world, 2, -1, -1, box).getMaterial() != Material.air)
		{
			placeBlockRotated(world, Blocks.stoneStairs, getMetaWithRotation(Blocks.stoneStairs, 3), 2, 0, -1, box);
		}

		// The column loops cover the same L-shaped footprint, x 0..8 for z 0..4 and x 2..8 for z
		// 5..10, with cobblestone filled downward from y -1.
		for (int l2 = 0; l2 < 5; ++l2)
		{
			for (int i2 = 0; i2 < 9; ++i2)
			{
				fillColumnUp(world, i2, 7, l2, box);
				fillColumnDown(world, Blocks.cobblestone, 0, i2, -1, l2, box);
			}
		}

		for (int j2 = 5; j2 < 11; ++j2)
		{
			for (int k2 = 2; k2 < 9; ++k2)
			{
				fillColumnUp(world, k2, 7, j2, box);
				fillColumnDown(world, Blocks.cobblestone, 0, k2, -1, j2, box);
			}
		}

		spawnInhabitants(world, box, 4, 1, 2, 2);

		return true;
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();

		for (int index = 0; index < chars.length; index++)
		{
			int key;

			switch (index % 5)
			{
				case 0: key = 22; break;
				case 1: key = 48; break;
				case 2: key = 28; break;
				case 3: key = 66; break;
				default: key = 21;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
