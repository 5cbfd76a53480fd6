/*
 * Builds a 6 by 6 tower piece with a solid core, a fenced top, a plank roof and a glass ring. The
 * constructor picks a random orientation and a box spanning y 64 to 78, and addChildren asks
 * PieceGenerator for one child just outside each side. generate moves the box onto the average
 * ground level once, then places the blocks through the rotated helpers.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StructureComponent2 extends StructureComponent {
    private static final String templateKey;

    // XOR-decodes the class's string constant
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] chars1 = chars;
        int mode;
        if (length == 1) {
            mode = 0;
        } else {
            mode = 1;
        }
        while (true) {
            if (mode == 0) {
                char[] chars2 = chars1;
                int j = pos;
                while (true) {
                    char ch = chars2[j];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 44;
                            break;
                        case 1:
                            key = 56;
                            break;
                        case 2:
                            key = 16;
                            break;
                        case 3:
                            key = 108;
                            break;
                        default:
                            key = 126;
                            break;
                    }
                    chars2[j] = (char) (ch ^ key);
                    pos++;
                    if ((end = end) != 0) {
                        break;
                    }
                    chars2 = chars1;
                    j = end;
                }
                mode = 1;
                continue;
            }
            if ((end = end) <= pos) {
                String text = new String(chars1).intern();
                int j = end;
                templateKey = text;
                break;
            }
            mode = 0;
        }
    }

    public StructureComponent2() {
    }

    public StructureComponent2(StartPiece start, int componentType, Random rand, int startX, int startZ) {
        super(start, componentType);
        // The orientation is 0..3. Both switch paths build the same box, from startX to startX +
        // 5, startZ to startZ + 5 and y 64 to 78; for example, startX 100 gives maxX 105. With
        // LivingEntity2.loopBreakFlag clear, modes 0 and 2 return early and the others reach the
        // final assignment.
        this.coordBaseMode = rand.nextInt(4);
        switch (this.coordBaseMode) {
            case 0:
            case 2:
                this.boundingBox = new BoundingBox(startX, 64, startZ, startX + 6 - 1, 78, startZ + 6 - 1);
                if (LivingEntity2.loopBreakFlag) {
                    break;
                }
                return;
            default:
        }

        this.boundingBox = new BoundingBox(startX, 64, startZ, startX + 6 - 1, 78, startZ + 6 - 1);
    }

    @Override
    public void addChildren(StructurePiece list, List entity, Random rand) {
        // Each child starts one block outside a side, one block in from the corner and four below
        // maxY. It carries a direction value: 1 for the minX side, 3 for maxX, 2 for minZ and 0
        // for maxZ.
        PieceGenerator.createChildPiece(list, entity, rand, this.boundingBox.minX - 1, this.boundingBox.maxY - 4, this.boundingBox.minZ + 1, 1, this.getComponentType());
        PieceGenerator.createChildPiece(list, entity, rand, this.boundingBox.maxX + 1, this.boundingBox.maxY - 4, this.boundingBox.minZ + 1, 3, this.getComponentType());
        PieceGenerator.createChildPiece(list, entity, rand, this.boundingBox.minX + 1, this.boundingBox.maxY - 4, this.boundingBox.minZ - 1, 2, this.getComponentType());
        PieceGenerator.createChildPiece(list, entity, rand, this.boundingBox.minX + 1, this.boundingBox.maxY - 4, this.boundingBox.maxZ + 1, 0, this.getComponentType());
    }

    @Override
    public boolean generate(World3 world, Random random, BoundingBox box) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // A negative groundLevel means it has not been measured yet. If measuring also gives a
        // negative value, nothing is built and the piece still reports success.
        if (this.groundLevel < 0) {
            this.groundLevel = this.averageGroundLevel(world, box);
            if (this.groundLevel < 0) {
                return true;
            }

            // Shifts the box so its top sits three above ground: with y 64..78 and groundLevel 70,
            // the offset is 70 - 78 + 3 = -5, giving 59..73. groundLevel is now non-negative, so
            // this happens only once.
            this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 3, 0);
        }

        // The core fills x and z 1..4 from y 0 to 12; the four air cells at y 12 then open the
        // central 2 by 2 of its top.
        this.fillWithBlocks(world, box, 1, 0, 1, 4, 12, 4, Blocks.planks, Blocks.cobblestone, false);
        this.placeBlockRotated(world, Blocks.air, 0, 2, 12, 2, box);
        this.placeBlockRotated(world, Blocks.air, 0, 3, 12, 2, box);
        this.placeBlockRotated(world, Blocks.air, 0, 2, 12, 3, box);
        this.placeBlockRotated(world, Blocks.air, 0, 3, 12, 3, box);
        // Two-high fence posts stand on the four core corners at y 13 and 14, under the plank roof
        // at y 15.
        this.placeBlockRotated(world, Blocks.fence, 0, 1, 13, 1, box);
        this.placeBlockRotated(world, Blocks.fence, 0, 1, 14, 1, box);
        this.placeBlockRotated(world, Blocks.fence, 0, 4, 13, 1, box);
        this.placeBlockRotated(world, Blocks.fence, 0, 4, 14, 1, box);
        this.placeBlockRotated(world, Blocks.fence, 0, 1, 13, 4, box);
        this.placeBlockRotated(world, Blocks.fence, 0, 1, 14, 4, box);
        this.placeBlockRotated(world, Blocks.fence, 0, 4, 13, 4, box);
        this.placeBlockRotated(world, Blocks.fence, 0, 4, 14, 4, box);
        this.fillWithBlocks(world, box, 1, 15, 1, 4, 15, 4, Blocks.planks, Blocks.planks, false);

        for (int z = 0; z <= 5; z++) {
            for (int x = 0; x <= 5; x++) {
                // Only the 20 perimeter cells, where x or z is 0 or 5, get glass at y 11 and a
                // fillColumnUp call from y 12; with the flag set, only the first cell is visited.
                if (x == 0 || x == 5 || z == 0 || z == 5) {
                    this.placeBlockRotated(world, Blocks.glass, 0, x, 11, z, box);
                    this.fillColumnUp(world, x, 12, z, box);
                }

                if (loopBreakFlag) {
                    break;
                }
            }

            if (loopBreakFlag) {
                break;
            }
        }

        return true;
    }
}
