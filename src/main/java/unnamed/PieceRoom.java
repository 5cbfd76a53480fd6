/*
 * Builds a 13 by 14 by 13 stone structure piece with cobblestone walls, a stone-brick patterned
 * rim, a plus-shaped base and a central raised platform holding a chest. createPiece sizes the box
 * from an origin and facing and refuses it when isLargeEnough fails or another piece already
 * occupies the space. generate works in local coordinates passed to the inherited fill and place
 * helpers, handing each call the box it was given.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class PieceRoom extends ComponentFactory {

    private static final String pieceName;

    // Decodes the class's constant string.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int stage;
        if (length == 1) {
            stage = 0;
        } else {
            stage = 1;
        }
        while (true) {
            if (stage == 0) {
                char[] work = buffer;
                int index = pos;
                while (true) {
                    char c = work[index];
                    int key;
                    // XORs each char with a key picked by its position mod 5, one char per pass of
                    // the outer loop.
                    switch (pos % 5) {
                        case 0:
                            key = 65;
                            break;
                        case 1:
                            key = 93;
                            break;
                        case 2:
                            key = 99;
                            break;
                        case 3:
                            key = 106;
                            break;
                        default:
                            key = 113;
                            break;
                    }
                    work[index] = (char) (c ^ key);
                    pos++;
                    if ((end = end) != 0) {
                        break;
                    }
                    work = buffer;
                    index = end;
                }
                stage = 1;
                continue;
            }
            if ((end = end) <= pos) {
                String decoded = new String(buffer).intern();
                int last = end;
                pieceName = decoded;
                break;
            }
            stage = 0;
        }
    }

    /**
     * Sets no fields of its own.
     */
    public PieceRoom() {

        ;
    }

    public PieceRoom(int type, Random random, BoundingBox box, int facing) {
        super(type);
        // Stores the facing and box computed by createPiece for use during generation.
        this.coordBaseMode = facing;
        this.boundingBox = box;
    }

    @Override
    public void addChildren(StructurePiece start, List pieces, Random random) {

        // Casts start to RandomPlacer, so a start piece of any other type throws
        // ClassCastException; 5, 3 and true go to createFront unchanged.
        createFront((RandomPlacer)start, pieces, random, 5, 3, true);
    }

    public static PieceRoom createPiece(List pieces, Random random, int x, int y, int z, int facing, int type) {

        BoundingBox structureboundingbox = BoundingBox.createBox(x, y, z, -5, -3, 0, 13, 14, 13, facing);
        // Returns null rather than a piece when the box fails isLargeEnough or findIntersecting
        // finds an overlapping piece, so callers must check for null.
        return isLargeEnough(structureboundingbox) && StructurePiece.findIntersecting(pieces, structureboundingbox) == null ? new PieceRoom(type, random, structureboundingbox, facing) : null;
    }

    @Override
    public boolean generate(World3 world, Random random, BoundingBox box) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

        // Floor at local y 3-4, then everything above up to y 13 is cleared before the walls are
        // laid.
        this.fillWithBlocks(world, box, 0, 3, 0, 12, 4, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 0, 5, 0, 12, 13, 12, Blocks.air, Blocks.air, false);
        // Side walls at x 0-1 and 11-12; the end walls at z 0-1 and 11-12 leave x 5-7 open from y
        // 5 to 8, a 3-wide doorway at each end.
        this.fillWithBlocks(world, box, 0, 5, 0, 1, 12, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 11, 5, 0, 12, 12, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 2, 5, 11, 4, 12, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 8, 5, 11, 10, 12, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 5, 9, 11, 7, 12, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 2, 5, 0, 4, 12, 1, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 8, 5, 0, 10, 12, 1, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 5, 9, 0, 7, 12, 1, Blocks.cobblestone, Blocks.cobblestone, false);
        // Roof slab at y 11-12 over x and z 2-10.
        this.fillWithBlocks(world, box, 2, 11, 2, 10, 12, 10, Blocks.cobblestone, Blocks.cobblestone, false);
        // Stone brick at y 8 across the doorway on z 0, lowering that opening to y 5-7 on its
        // outer face.
        this.fillWithBlocks(world, box, 5, 8, 0, 7, 8, 0, Blocks.stonebrick, Blocks.stonebrick, false);

        // Runs for i = 1, 3, 5, 7, 9 and 11: stone brick at y 10-11 on odd positions of all four
        // outer faces, and at y 13 cobblestone on odd and stone brick on even positions,
        // alternating round the rim. When LivingEntity2.loopBreakFlag is true only i = 1 runs.
        for (int i = 1; i <= 11; i += 2) {
            this.fillWithBlocks(world, box, i, 10, 0, i, 11, 0, Blocks.stonebrick, Blocks.stonebrick, false);
            this.fillWithBlocks(world, box, i, 10, 12, i, 11, 12, Blocks.stonebrick, Blocks.stonebrick, false);
            this.fillWithBlocks(world, box, 0, 10, i, 0, 11, i, Blocks.stonebrick, Blocks.stonebrick, false);
            this.fillWithBlocks(world, box, 12, 10, i, 12, 11, i, Blocks.stonebrick, Blocks.stonebrick, false);
            this.placeBlockRotated(world, Blocks.cobblestone, 0, i, 13, 0, box);
            this.placeBlockRotated(world, Blocks.cobblestone, 0, i, 13, 12, box);
            this.placeBlockRotated(world, Blocks.cobblestone, 0, 0, 13, i, box);
            this.placeBlockRotated(world, Blocks.cobblestone, 0, 12, 13, i, box);
            this.placeBlockRotated(world, Blocks.stonebrick, 0, i + 1, 13, 0, box);
            this.placeBlockRotated(world, Blocks.stonebrick, 0, i + 1, 13, 12, box);
            this.placeBlockRotated(world, Blocks.stonebrick, 0, 0, 13, i + 1, box);
            this.placeBlockRotated(world, Blocks.stonebrick, 0, 12, 13, i + 1, box);
            if (loopBreakFlag) break;
        }

        // Makes three corners at y 13 stone brick; the fourth, x 12 z 12, already got stone brick
        // from the loop's i + 1 = 12 step.
        this.placeBlockRotated(world, Blocks.stonebrick, 0, 0, 13, 0, box);
        this.placeBlockRotated(world, Blocks.stonebrick, 0, 0, 13, 12, box);
        this.placeBlockRotated(world, Blocks.stonebrick, 0, 0, 13, 0, box);
        this.placeBlockRotated(world, Blocks.stonebrick, 0, 12, 13, 0, box);

        // j = 3, 5, 7 and 9: two-high stone brick at y 7-8 on the inner faces of both side walls.
        for (int j = 3; j <= 9; j += 2) {
            this.fillWithBlocks(world, box, 1, 7, j, 1, 8, j, Blocks.stonebrick, Blocks.stonebrick, false);
            this.fillWithBlocks(world, box, 11, 7, j, 11, 8, j, Blocks.stonebrick, Blocks.stonebrick, false);
            if (loopBreakFlag) break;
        }

        // Plus-shaped base: arms x 4-8 along all of z and z 4-8 along all of x at y 2, and at y
        // 0-1 only the four arm ends, leaving the centre below y 2 open.
        this.fillWithBlocks(world, box, 4, 2, 0, 8, 2, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 0, 2, 4, 12, 2, 8, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 4, 0, 0, 8, 1, 3, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 4, 0, 9, 8, 1, 12, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 0, 0, 4, 3, 1, 8, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 9, 0, 4, 12, 1, 8, Blocks.cobblestone, Blocks.cobblestone, false);

        // fillColumnDown starts at local y -1 under each arm end: x 4-8 with z 0-2 and 10-12 here,
        // and x 0-2 and 10-12 with z 4-8 in the next loop, 60 columns in all.
        for (int i = 4; i <= 8; ++i) {

            for (int k = 0; k <= 2; ++k) {
                this.fillColumnDown(world, Blocks.cobblestone, 0, i, -1, k, box);
                this.fillColumnDown(world, Blocks.cobblestone, 0, i, -1, 12 - k, box);
                if (loopBreakFlag) break;
            }

            if (loopBreakFlag) break;
        }

        for (int i = 0; i <= 2; ++i) {

            for (int k = 4; k <= 8; ++k) {
                this.fillColumnDown(world, Blocks.cobblestone, 0, i, -1, k, box);
                this.fillColumnDown(world, Blocks.cobblestone, 0, 12 - i, -1, k, box);
                if (loopBreakFlag) break;
            }

            if (loopBreakFlag) break;
        }

        // 3 by 3 platform at y 5 in the room centre; the shaft at x 6 z 6 is emptied from y 1 to 4
        // above a single cobblestone at y 0.
        this.fillWithBlocks(world, box, 5, 5, 5, 7, 5, 7, Blocks.cobblestone, Blocks.cobblestone, false);
        this.fillWithBlocks(world, box, 6, 1, 6, 6, 4, 6, Blocks.air, Blocks.air, false);
        this.placeBlockRotated(world, Blocks.cobblestone, 0, 6, 0, 6, box);
        this.placeBlockRotated(world, Blocks.chest, 0, 6, 5, 6, box);
        // The chest's world position comes from the same local point 6, 5, 6 through the piece's
        // coordinate helpers.
        int chestX = this.getXWithRotation(6, 6);
        int chestY = this.getYWithOffset(5);
        int chestZ = this.getZWithRotation(6, 6);

        // The chest is ticked only when that position is inside box, with world.immediateUpdates
        // true for that call alone and reset right after.
        if (box.contains(chestX, chestY, chestZ)) {
            world.immediateUpdates = true;
            Blocks.chest.updateTick(world, chestX, chestY, chestZ, random);
            world.immediateUpdates = false;
        }

        // Always reports success.
        return true;
    }


}
