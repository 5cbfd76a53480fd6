/*
 * A structure piece for a stepped passage. createBox sizes the box for a direction and returns
 * null when the box overlaps an existing piece. addChildren asks PieceGenerator for one child just
 * beyond the box edge in coordBaseMode's direction. generate carves the steps out of air. The
 * piece stores no extra NBT data.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoadPiece extends StructurePiece
{
    private static final String label;

    static
    {
        label = xor("");
    }

    /**
     * Decodes a string masked with a repeating five-value XOR key.
     */
    private static String xor(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 94 : (i % 5 == 1 ? 71 : (i % 5 == 2 ? 15 : (i % 5 == 3 ? 124 : 68)))));
        }
        return new String(chars).intern();
    }

    public RoadPiece() {}

    /**
     * The random argument is unused; the box and orientation are stored for addChildren and
     * generate.
     */
    public RoadPiece(int componentType, Random random, BoundingBox box, int coordBaseMode)
    {
        super(componentType);
        this.coordBaseMode = coordBaseMode;
        this.boundingBox = box;
    }

    /**
     * Writes structure specific data.
     */
    @Override
    protected void writeNbtExtra(NBTTagCompound tag)
    {
    }

    @Override
    protected void readNbtExtra(NBTTagCompound tag)
    {
    }

    public static BoundingBox createBox(List list, Random random, int x, int y, int z, int direction)
    {
        boolean flag = LivingEntity2.loopBreakFlag;
        // The box starts as a single column at x,z spanning y-5 to y+2, which is 8 blocks tall;
        // the switch then widens it.
        BoundingBox box = new BoundingBox(x, y - 5, z, x, y + 2, z);

        switch (direction)
        {
            // Direction 0 gives a 3 by 9 footprint. For example, x=10 and z=20 span x 10 to 12 and
            // z 20 to 28; the other directions mirror or rotate this.
            case 0:
            {
                box.maxX = x + 2;
                box.maxZ = z + 8;

                if (!flag) break;
            }
            case 1:
            {
                box.minX = x - 8;
                box.maxZ = z + 2;

                if (!flag) break;
            }
            case 2:
            {
                box.maxX = x + 2;
                box.minZ = z - 8;

                if (!flag) break;
            }
            case 3:
            {
                box.maxX = x + 8;
                box.maxZ = z + 2;
            }
        }

        // A null result means the box would overlap a piece already in the list.
        return StructurePiece.findIntersecting(list, box) != null ? null : box;
    }

    @Override
    public void addChildren(StructurePiece start, List list, Random random)
    {

        int componentType = this.getComponentType();
        boolean flag = LivingEntity2.loopBreakFlag;

        // The child starts one block past the edge that matches coordBaseMode: maxZ+1 for 0,
        // minX-1 for 1, minZ-1 for 2 and maxX+1 for 3. It keeps the same minY and component type.
        switch (this.coordBaseMode)
        {
            case 0:
            {
                PieceGenerator.createChildPiece(start, list, random, this.boundingBox.minX, this.boundingBox.minY, this.boundingBox.maxZ + 1, 0, componentType);

                if (!flag) break;
            }
            case 1:
            {
                PieceGenerator.createChildPiece(start, list, random, this.boundingBox.minX - 1, this.boundingBox.minY, this.boundingBox.minZ, 1, componentType);

                if (!flag) break;
            }
            case 2:
            {
                PieceGenerator.createChildPiece(start, list, random, this.boundingBox.minX, this.boundingBox.minY, this.boundingBox.minZ - 1, 2, componentType);

                if (!flag) break;
            }
            case 3:
            {
                PieceGenerator.createChildPiece(start, list, random, this.boundingBox.maxX + 1, this.boundingBox.minY, this.boundingBox.minZ, 3, componentType);
            }
        }
    }

    /**
     * Clears the stepped passage of this piece with air; does nothing when isAdjacentToLiquid reports true.
     */
    @Override
    public boolean generate(World3 world, Random random, BoundingBox boundingBox)
    {
        boolean flag = LivingEntity2.loopBreakFlag;
        // Next to liquid, nothing is carved and false is returned.
        if (this.isAdjacentToLiquid(world, boundingBox))
        {
            return false;
        }
        else
        {
            // Coordinates are local to the piece, given as x1,y1,z1,x2,y2,z2. This clears the top
            // landing at y 5 to 7, z 0 to 1; the next line clears the bottom landing at y 0 to 2,
            // z 7 to 8.
            this.fillWithBlocks(world, boundingBox, 0, 5, 0, 2, 7, 1, Blocks.air, Blocks.air, false);
            this.fillWithBlocks(world, boundingBox, 0, 0, 7, 2, 2, 8, Blocks.air, Blocks.air, false);

            for (int i = 0; i < 5; ++i)
            {
                // Step i clears row z=2+i, with the ceiling at 7-i and the floor at 5-i-1, except
                // on the last step. For example, i=0 clears y 4 to 7, i=3 clears y 1 to 4, and i=4
                // clears y 1 to 3.
                this.fillWithBlocks(world, boundingBox, 0, 5 - i - (i < 4 ? 1 : 0), 2 + i, 2, 7 - i, 2 + i, Blocks.air, Blocks.air, false);

                if (flag)
                {
                    break;
                }
            }

            return true;
        }
    }
}
