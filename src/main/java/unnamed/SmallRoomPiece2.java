/*
 * Defines a 5 by 5 by 5 room piece that opens one side wall and asks the parent to attach one
 * further piece. createPiece places the box and rejects it if isLargeBox fails or it overlaps a
 * listed piece. generate then builds the walls, the room contents and the side opening.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class SmallRoomPiece2 extends AbstractRoomPiece
{
    public SmallRoomPiece2() {}

    public SmallRoomPiece2(int componentType, Random random, BoundingBox boudingBox, int coordBaseMode)
    {
        super(componentType);
        this.coordBaseMode = coordBaseMode;
        facing = randomDirection(random);
        boundingBox = boudingBox;
    }

    @Override
    public void addChildren(StructurePiece parent, List list, Random random)
    {
        // Modes 2 and 3 call createRight and the others createLeft. generate chooses which wall to
        // open (x 0 or x 4) by the same mode test, so the two checks must stay in step. The parent
        // must be a PieceHolder, or the cast throws.
        if (coordBaseMode != 2 && coordBaseMode != 3)
        {
            createLeft((PieceHolder)parent, list, random, 1, 1);
        }
        else
        {
            createRight((PieceHolder)parent, list, random, 1, 1);
        }
    }

    public static SmallRoomPiece2 createPiece(List list, Random random, int x, int y, int z, int facing, int componentType)
    {
        // The box is offset by -1, -1, 0 from (x, y, z), spans 5 on each axis and is oriented by
        // facing.
        BoundingBox box = BoundingBox.createBox(x, y, z, -1, -1, 0, 5, 5, 5, facing);
        return isLargeBox(box) && StructurePiece.findIntersecting(list, box) == null ? new SmallRoomPiece2(componentType, random, box, facing) : null;
    }

    @Override
    public boolean generate(World3 world, Random random, BoundingBox structureBoundingBox)
    {
        // Rooms touching liquid are skipped, returning false with nothing placed.
        if (isAdjacentToLiquid(world, structureBoundingBox))
        {
            return false;
        }
        else
        {
            fillWithRandomBlocks(world, structureBoundingBox, 0, 0, 0, 4, 4, 4, true, random, BlockStates.strongholdStones);
            generateRoom(world, random, structureBoundingBox, facing, 1, 1, 0);

            if (coordBaseMode == 2 || coordBaseMode == 3)
            {
                fillWithBlocks(world, structureBoundingBox, 0, 1, 1, 0, 3, 3, Blocks.air, Blocks.air, false);
            }
            else
            {
                fillWithBlocks(world, structureBoundingBox, 4, 1, 1, 4, 3, 3, Blocks.air, Blocks.air, false);
            }

            return true;
        }
    }
    
    private static final String unusedName;
    static
    {
		unusedName = decode("");
    }

	// XORs each character with a key that repeats every five positions; the first character is always processed
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 6;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 30;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 46;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
