/*
 * Structure piece for a five-wide brick corridor that descends step by step. createPiece builds a
 * rotated bounding box and returns a piece only when the box fits and overlaps no existing piece.
 * addChildren then chains a further piece in front through the start piece. generate lays out ten
 * slices, each with a floor, an air gap, stairs, a roof, walls, alternating railings and supports
 * filled down beneath it.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StructureCorridorPiece extends ComponentFactory
{
    private static final String descriptor = decode("");

    public StructureCorridorPiece() {}

    /**
     * The orientation and box set here are read by the inherited placement helpers that generate
     * uses.
     */
    public StructureCorridorPiece(int type, Random random, BoundingBox boundingBox, int coordBaseMode)
    {
        super(type);
        this.coordBaseMode = coordBaseMode;
        this.boundingBox = boundingBox;
    }

    /**
     * Adds the next piece in front of this one.
     */
    @Override
    public void addChildren(StructurePiece start, List pieces, Random random)
    {
        // The cast requires start to be a RandomPlacer.
        createFront((RandomPlacer)start, pieces, random, 1, 0, true);
    }

    public static StructureCorridorPiece createPiece(List pieces, Random random, int x, int y, int z, int coordBaseMode, int type)
    {
        // The box is offset by -1, -7, 0 from x, y, z and sized 5 by 14 by 10, rotated by
        // coordBaseMode.
        BoundingBox box = BoundingBox.createBox(x, y, z, -1, -7, 0, 5, 14, 10, coordBaseMode);
        // The method returns null when the box is too small or collides with an existing piece, so
        // callers must check the result.
        return isLargeEnough(box) && StructurePiece.findIntersecting(pieces, box) == null ? new StructureCorridorPiece(type, random, box, coordBaseMode) : null;
    }

    /**
     * Builds the descending corridor step by step: floor, air space, stairs, roof, side walls,
     * side railings on even steps and support columns below.
     */
    @Override
    public boolean generate(World3 world, Random random, BoundingBox box)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // The stairs orientation is computed once, for this piece's rotation.
        int stairsMetadata = getMetaWithRotation(Blocks.brickStairs, 2);
        int step = 0;

        while (true)
        {
            if (step <= 9)
            {
                // The floor drops one block per step until it reaches 1. Step 0 gives 7, step 3
                // gives 4, and steps 6 to 9 give 1.
                int floorHeight = Math.max(1, 7 - step);
                // The roof stays at least five above the floor and is capped at 13. Step 0 gives
                // min(max(12,14),13) = 13, step 3 gives 11, and step 9 gives max(6,5) = 6.
                int roofHeight = Math.min(Math.max(floorHeight + 5, 14 - step), 13);
                fillWithBlocks(world, box, 0, 0, step, 4, floorHeight, step, Blocks.brick, Blocks.brick, false);
                fillWithBlocks(world, box, 1, floorHeight + 1, step, 3, roofHeight - 1, step, Blocks.air, Blocks.air, false);

                // Stairs go on steps 0 to 6, the steps whose floor is still above 1 or has just
                // reached it.
                if (step <= 6)
                {
                	placeBlockRotated(world, Blocks.brickStairs, stairsMetadata, 1, floorHeight + 1, step, box);
                	placeBlockRotated(world, Blocks.brickStairs, stairsMetadata, 2, floorHeight + 1, step, box);
                	placeBlockRotated(world, Blocks.brickStairs, stairsMetadata, 3, floorHeight + 1, step, box);
                }

                fillWithBlocks(world, box, 0, roofHeight, step, 4, roofHeight, step, Blocks.brick, Blocks.brick, false);
                fillWithBlocks(world, box, 0, floorHeight + 1, step, 0, roofHeight - 1, step, Blocks.brick, Blocks.brick, false);
                fillWithBlocks(world, box, 4, floorHeight + 1, step, 4, roofHeight - 1, step, Blocks.brick, Blocks.brick, false);

                // On even steps, fences replace wall brick two and three blocks above the floor.
                if ((step & 1) == 0)
                {
                    fillWithBlocks(world, box, 0, floorHeight + 2, step, 0, floorHeight + 3, step, Blocks.fence, Blocks.fence, false);
                    fillWithBlocks(world, box, 4, floorHeight + 2, step, 4, floorHeight + 3, step, Blocks.fence, Blocks.fence, false);
                }

                int column = 0;

                while (true)
                {
                    if (column <= 4)
                    {
                        // Each of the five columns under the step is filled downward starting from
                        // y = -1.
                        fillColumnDown(world, Blocks.brick, 0, column, -1, step, box);
                        ++column;
                        if(loopBreakFlag) break;
                        continue;
                    }

                    // The slice advances only after all five columns are filled.
                    ++step;
                    break;
                }
                // When LivingEntity2.loopBreakFlag is set, both loops stop after one pass and the
                // method ends at the final return.
                if(loopBreakFlag) break;
                continue;
            }

            // After the tenth slice the method reports success.
            return true;
        }

		return true;
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating five-value key.
     */
    private static String decode(String value)
    {
        char[] chars = value.toCharArray();
        int index = 0;

        while (index < chars.length)
        {
            int key;

            switch (index % 5)
            {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 79;
                    break;
            }

            // Each character is XOR-ed with the key for its position modulo 5.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
