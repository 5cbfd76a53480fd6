/*
 * Builds a mushroom-block structure. generate picks a type (0 or 1, or the forced type) and a
 * height of 4 to 6. It then scans the space the structure will fill for anything other than air or
 * leaves and requires dirt, grass or mycelium underneath. Only then does it write the cap layers
 * and then the stem. The type picks the block, as an offset from the brown mushroom block's id,
 * and also the cap shape: type 0 gets one flat layer of radius 3 at the top, type 1 a stepped cap.
 * Each block write carries a metadata value that encodes where the block sits within its layer,
 * and the static block fills keyName once at class load.
 */
package unnamed;

import java.util.Random;

public class BigTreeFeature extends WorldGenerator {
    /**
     * -1 means no forced type, so generate keeps its random roll; any value of 0 or more replaces
     * that roll.
     */
    private int forcedType = -1;
    private static final String keyName;

    /**
     * Passes true to the superclass, whereas the no-argument constructor passes false.
     */
    public BigTreeFeature(int forcedType) {
        super(true);
        this.forcedType = forcedType;
    }

    public BigTreeFeature() {
        super(false);
    }

    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z) {
        // When this shared flag is set, each loop below exits after its first pass and the space
        // check fails.
        boolean flag = LivingEntity2.loopBreakFlag;
        int i = random.nextInt(2);
        if (forcedType >= 0) {
            i = forcedType;
        }

        // Height is 4, 5 or 6.
        int treeHeight = random.nextInt(3) + 4;
        boolean valid = true;
        // The whole structure must fit inside 0..255: with height 6, y may be at most 248.
        if (y >= 1 && y + treeHeight + 1 < 256) {
            for (int checkY = y; checkY <= y + 1 + treeHeight; ++checkY) {
                // Layers up to y+3 test only the stem column; higher layers test a 7 by 7 square
                // where the cap spreads.
                int radius = (checkY <= y + 3) ? 0 : 3;

                for (int xi = x - radius; xi <= x + radius && valid; ++xi) {
                    for (int zi = z - radius; zi <= z + radius && valid; ++zi) {
                        if (checkY >= 0 && checkY < 256) {
                            Block currentBlock = world.getBlock(xi, checkY, zi);
                            if (currentBlock.getMaterial() != Material.air && currentBlock.getMaterial() != Material.leaves) {
                                valid = false;
                            }

                            if (flag) {
                                valid = false;
                            }
                        } else {
                            valid = false;
                        }

                        if (flag) {
                            break;
                        }
                    }

                    if (flag) {
                        break;
                    }
                }

                if (flag) {
                    break;
                }
            }

            if (!valid) {
                return false;
            } else {
                // Checked only after the volume test passes.
                Block block = world.getBlock(x, y - 1, z);
                if (block != Blocks.dirt && block != Blocks.grass && block != Blocks.mycelium) {
                    return false;
                } else {
                    // Type 1 starts its cap three layers below the top, so height 5 gives layers
                    // y+2 to y+5; type 0 gets only the top layer y+5.
                    int foliageTop = y + treeHeight;
                    if (i == 1) {
                        foliageTop = y + treeHeight - 3;
                    }

                    for (int topBase = foliageTop; topBase <= y + treeHeight; ++topBase) {
                        // Type 1 layers below the top use radius 2 and its top layer uses radius
                        // 1; type 0 always uses radius 3.
                        int foliageRadius = 1;
                        if (topBase < y + treeHeight) {
                            ++foliageRadius;
                        }

                        if (i == 0) {
                            foliageRadius = 3;
                        }

                        for (int xi = x - foliageRadius; xi <= x + foliageRadius; ++xi) {
                            for (int zi = z - foliageRadius; zi <= z + foliageRadius; ++zi) {
                                // Meta starts at 5 for the centre and shifts by 1 per x edge and
                                // by 3 per z edge, giving a 3 by 3 grid: the low-x, low-z corner
                                // is 5-1-3 = 1, the high-x, high-z corner is 5+1+3 = 9, and a
                                // plain high-x edge is 6.
                                int meta = 5;
                                if (xi == x - foliageRadius) {
                                    meta--;
                                }

                                if (xi == x + foliageRadius) {
                                    ++meta;
                                }

                                if (zi == z - foliageRadius) {
                                    meta -= 3;
                                }

                                if (zi == z + foliageRadius) {
                                    meta += 3;
                                }

                                // corner positions of the layer are skipped
                                column:
                                {
                                    // Corner trimming and the inner-corner remap apply to every
                                    // type 0 layer and to type 1's lower layers, but not to type
                                    // 1's top layer, which keeps its corners.
                                    if (i == 0 || topBase < y + treeHeight) {
                                        if ((xi == x - foliageRadius || xi == x + foliageRadius) && (zi == z - foliageRadius || zi == z + foliageRadius && !flag)) {
                                            break column;
                                        }

                                        // Once a corner is skipped, the two cells beside it take
                                        // that corner's meta: for radius 3, the cell at x-2, z-3
                                        // changes from 2 to 1.
                                        if (xi == x - (foliageRadius - 1) && zi == z - foliageRadius) {
                                            meta = 1;
                                        }

                                        if (xi == x - foliageRadius && zi == z - (foliageRadius - 1)) {
                                            meta = 1;
                                        }

                                        if (xi == x + (foliageRadius - 1) && zi == z - foliageRadius) {
                                            meta = 3;
                                        }

                                        if (xi == x + foliageRadius && zi == z - (foliageRadius - 1)) {
                                            meta = 3;
                                        }

                                        if (xi == x - (foliageRadius - 1) && zi == z + foliageRadius) {
                                            meta = 7;
                                        }

                                        if (xi == x - foliageRadius && zi == z + (foliageRadius - 1)) {
                                            meta = 7;
                                        }

                                        if (xi == x + (foliageRadius - 1) && zi == z + foliageRadius) {
                                            meta = 9;
                                        }

                                        if (xi == x + foliageRadius && zi == z + (foliageRadius - 1)) {
                                            meta = 9;
                                        }
                                    }

                                    // The centre cell of a lower layer gets meta 0, marking an
                                    // inner cell that is not written.
                                    if (meta == 5 && topBase < y + treeHeight) {
                                        meta = 0;
                                    }

                                    // Cells that already hold an opaque cube are left alone; since
                                    // height is at least 4 the second test is false, so a cell is
                                    // written only when its meta is nonzero.
                                    if ((meta != 0 || y >= y + treeHeight - 1) && !world.getBlock(xi, topBase, zi).isOpaqueCube()) {
                                        // Adding the type to the brown mushroom block's id gives
                                        // that block for type 0 and the next id for type 1.
                                        setBlock(world, xi, topBase, zi, Block.getBlockById(Block.getIdFromBlock(Blocks.brownMushroomBlock) + i), meta);
                                    }
                                }

                                if (flag) {
                                    break;
                                }
                            }

                            if (flag) {
                                break;
                            }
                        }

                        if (flag) {
                            break;
                        }
                    }

                    // The stem fills y to y+height-1 with meta 10 and ends just under the top cap
                    // layer at y+height; opaque blocks in its path are kept.
                    for (int trunkY = 0; trunkY < treeHeight; ++trunkY) {
                        if (!world.getBlock(x, y + trunkY, z).isOpaqueCube()) {
                            setBlock(world, x, y + trunkY, z, Block.getBlockById(Block.getIdFromBlock(Blocks.brownMushroomBlock) + i), 10);
                        }

                        if (flag) {
                            break;
                        }
                    }

                    // Writes skipped over opaque blocks do not change this result.
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    static {
        // Decodes keyName at class load: the outer loop XORs one character per pass with one of
        // five key characters chosen by the character's index modulo 5, then interns the result.
        char[] chars = "".toCharArray();
        int len = chars.length;
        int i = 0;
        int limit = len;
        char[] arr = chars;
        // A true flag means the completion check runs first; a one-character array starts false,
        // so its only character is decoded straight away.
        boolean flag = len != 1;
        String decoded;

        // decodes the string constant
        while (true) {
            if (!flag) {
                char[] target = arr;
                int at = i;
                while (true) {
                    char ch = target[at];
                    char k;
                    switch (i % 5) {
                        case 0:
                            k = 'O';
                            break;
                        case 1:
                            k = '\r';
                            break;
                        case 2:
                            k = '{';
                            break;
                        case 3:
                            k = 'o';
                            break;
                        default:
                            k = '\u0016';
                    }

                    target[at] = (char) (ch ^ k);
                    ++i;
                    if (limit != 0) {
                        break;
                    }
                    target = arr;
                    at = limit;
                }
                flag = true;
                continue;
            }

            // Once every index has been decoded, the array becomes the string.
            if (limit <= i) {
                decoded = (new String(arr)).intern();
                break;
            }
            flag = false;
        }
        keyName = decoded;
    }
}
