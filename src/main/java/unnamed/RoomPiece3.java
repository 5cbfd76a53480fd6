/*
 * Small structure piece with a 3 by 4 by 2 box. On its first generation it moves the box to the
 * average ground level. It then clears that space and places a three-high fence post topped by
 * wool of metadata 15, with a torch on each horizontal side of the wool.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoomPiece3 extends StructureComponent {

    public RoomPiece3() {}

    public RoomPiece3(StartPiece start, int type, Random random, BoundingBox box, int facing) {
        super(start, type);
        this.coordBaseMode = facing;
        this.boundingBox = box;
    }

    public static BoundingBox createPiece(StartPiece start, List pieces, Random random, int x, int y, int z, int facing) {
        BoundingBox box = BoundingBox.createBox(x, y, z, 0, 0, 0, 3, 4, 2, facing);
        // Returns null when the candidate box overlaps an existing piece, so the caller places
        // nothing.
        return StructurePiece.findIntersecting(pieces, box) != null ? null : box;
    }

    @Override
    public boolean generate(World3 world3, Random random, BoundingBox box) {
        // A groundLevel below zero means the piece has not been placed yet. If no average can be
        // found either, the piece reports success without building and tries again on the next
        // call.
        if (groundLevel < 0) {
            groundLevel = averageGroundLevel(world3, box);
            if (groundLevel < 0) return true;
            // Moves the box so its top is at groundLevel + 3. For example, groundLevel 64 and maxY
            // 70 give an offset of -3, so maxY becomes 67.
            boundingBox.offset(0, groundLevel - boundingBox.maxY + 4 - 1, 0);
        }
        fillWithBlocks(world3, box, 0, 0, 0, 2, 3, 1, Blocks.air, Blocks.air, false);
        placeBlockRotated(world3, Blocks.fence, 0, 1, 0, 0, box);
        placeBlockRotated(world3, Blocks.fence, 0, 1, 1, 0, box);
        placeBlockRotated(world3, Blocks.fence, 0, 1, 2, 0, box);
        placeBlockRotated(world3, Blocks.WOOL, 15, 1, 3, 0, box);
        // Torches go on the four horizontal neighbours of the wool at height 3: x 0 and 2 on one
        // axis, z 1 and -1 on the other.
        placeBlockRotated(world3, Blocks.torch, 0, 0, 3, 0, box);
        placeBlockRotated(world3, Blocks.torch, 0, 1, 3, 1, box);
        placeBlockRotated(world3, Blocks.torch, 0, 2, 3, 0, box);
        placeBlockRotated(world3, Blocks.torch, 0, 1, 3, -1, box);
        return true;
    }

    private static final String keyString;

    // XOR-decodes the constant with a repeating five-value key
    static {
        int[] modes = {37, 97, 51, 124, 42};
        char[] chars = "".toCharArray();
        int len = chars.length;
        char[] result = chars;
        for (int i = 0; i < len; i++) {
            result[i] ^= modes[i % 5];
        }
        keyString = new String(result).intern();
    }
}
