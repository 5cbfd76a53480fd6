/*
 * Builds a straight tunnel segment whose cross-section is a 5-by-5 square of wall blocks around a
 * 3-by-3 air core, repeated along its depth. findValidPiece sizes a candidate box against an
 * existing piece on the same floor level and returns null when no fit is found. The constructor
 * derives depth from the bounding box. The NBT methods save and restore it under keyB so that
 * generate can rebuild the same length after a reload.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BoxRoomPiece2 extends AbstractRoomPiece
{
	private int depth;

	public BoxRoomPiece2()
	{
	}

	public BoxRoomPiece2(int componentType, Random random, BoundingBox boundingBox, int coordBaseMode)
	{
		super(componentType);
		this.coordBaseMode = coordBaseMode;
		this.boundingBox = boundingBox;
		// Modes 0 and 2 take depth from the Z extent and every other mode from the X extent; for
		// example, mode 1 with an X size of 4 gives a depth of 4.
		this.depth = coordBaseMode != 2 && coordBaseMode != 0 ? boundingBox.getXSize() : boundingBox.getZSize();
	}

	@Override
	protected void writeNbtExtra(NBTTagCompound tag)
	{
		super.writeNbtExtra(tag);
		// Write and read must use the same key, or a reloaded piece comes back with depth 0 and
		// generate places nothing.
		tag.setInteger(keyB, this.depth);
	}

	@Override
	protected void readNbtExtra(NBTTagCompound tag)
	{
		super.readNbtExtra(tag);
		this.depth = tag.getInteger(keyB);
	}

	/**
	 * Returns null unless the full-length candidate (length 4) hits a piece whose floor level
	 * matches. Otherwise it tries lengths 3, 2 and 1 and returns the first length whose
	 * one-shorter box clears that piece. If the length-2 box clears, the result has length 3; if
	 * even the length-0 box still intersects, it returns null.
	 */
	public static BoundingBox findValidPiece(List list, Random random, int x, int y, int z, int coordBase)
	{
		BoundingBox boundingbox = BoundingBox.createBox(x, y, z, -1, -1, 0, 5, 5, 4, coordBase);
		StructurePiece structurepiece = StructurePiece.findIntersecting(list, boundingbox);

		if (structurepiece == null)
		{
			return null;
		}
		else
		{
			// Only a piece whose minY equals the candidate's minY is joined; any other height
			// falls through to null.
			if (structurepiece.getBoundingBox().minY == boundingbox.minY)
			{
				for (int k1 = 3; k1 >= 1; --k1)
				{
					boundingbox = BoundingBox.createBox(x, y, z, -1, -1, 0, 5, 5, k1 - 1, coordBase);

					if (!structurepiece.getBoundingBox().intersectsWith(boundingbox))
					{
						return BoundingBox.createBox(x, y, z, -1, -1, 0, 5, 5, k1, coordBase);
					}
				}
			}

			return null;
		}
	}

	@Override
	public boolean generate(World3 world, Random random, BoundingBox boundingBox)
	{
		// Refusing near liquid returns false before any block is placed, so the area is left
		// untouched.
		if (isAdjacentToLiquid(world, boundingBox))
		{
			return false;
		}
		else
		{
			// Each slice k lays its bottom row (second coordinate 0) and top row (4) as solid
			// wall. The three middle rows have wall at the first-coordinate edges 0 and 4 and air
			// at 1 to 3. A depth of 0 places nothing but still returns true.
			for (int k = 0; k < this.depth; ++k)
			{
				this.placeBlockRotated(world, Blocks.wall, 0, 0, 0, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 1, 0, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 2, 0, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 3, 0, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 4, 0, k, boundingBox);

				for (int l = 1; l <= 3; ++l)
				{
					this.placeBlockRotated(world, Blocks.wall, 0, 0, l, k, boundingBox);
					this.placeBlockRotated(world, Blocks.air, 0, 1, l, k, boundingBox);
					this.placeBlockRotated(world, Blocks.air, 0, 2, l, k, boundingBox);
					this.placeBlockRotated(world, Blocks.air, 0, 3, l, k, boundingBox);
					this.placeBlockRotated(world, Blocks.wall, 0, 4, l, k, boundingBox);
				}

				this.placeBlockRotated(world, Blocks.wall, 0, 0, 4, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 1, 4, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 2, 4, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 3, 4, k, boundingBox);
				this.placeBlockRotated(world, Blocks.wall, 0, 4, 4, k, boundingBox);
			}

			return true;
		}
	}

    private static final String keyA;

    /**
     * NBT tag name under which depth is stored and read back.
     */
    private static final String keyB;

    /**
     * Each character is XORed with one of five key values chosen by its index mod 5. j starts at
     * -1, so the default branch runs first and fills valueB; it then sets j to 0 so the second
     * pass fills valueA and leaves the loop.
     */
    static
    {
        String valueA = null;
        String valueB = null;
        {
            String encoded = "";
            decode:
            for (int j = -1;;)
            {
                char chars[] = encoded.toCharArray();
                int k = chars.length;
                for (int l = 0; k > l; l++)
                {
                    char c = chars[l];
                    char key;
                    switch (l % 5)
                    {
                        case 0:
                            key = 93;
                            break;

                        case 1:
                            key = 64;
                            break;

                        case 2:
                            key = 12;
                            break;

                        case 3:
                            key = 2;
                            break;

                        default:
                            key = 18;
                            break;
                    }
                    chars[l] = (char)(c ^ key);
                }

                String decoded = (new String(chars)).intern();
                switch (j)
                {
                    case 0:
                        valueA = decoded;
                        break decode;

                    default:
                        valueB = decoded;
                        encoded = "";
                        j = 0;
                        break;
                }
            }
        }
        keyA = valueA;
        keyB = valueB;
    }
}
