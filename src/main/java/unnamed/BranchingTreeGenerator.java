/*
 * Grows a tree whose trunk may bend sideways near its top, with an optional side branch and leaf
 * canopies at the trunk top and the branch end. generate first checks that the region around the
 * planned trunk holds only replaceable blocks and that the ground is grass or dirt. Only then does
 * it turn the ground to dirt and place logs and leaves. Each log and leaf is placed only where the
 * target's material is air or replaceable, so blocks of other materials stay untouched. The height
 * of the last trunk log placed decides where the canopy goes, and the branch canopy likewise
 * follows the branch's last log.
 */
package unnamed;

import java.util.Random;

public class BranchingTreeGenerator extends Feature {
    public BranchingTreeGenerator(boolean notify) {
        super(notify);
    }

    /**
     * Returns false without changing the world if the height bounds, clearance or ground check
     * fails. Once they pass it returns true, even if few blocks could be placed.
     */
    @Override
    public boolean generate(World3 world, Random random, int x, int baseY, int z) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;

        int height;
        // Two rolls of 0..2 plus 5 give a height of 5 to 9, with 7 the most likely.
        height = random.nextInt(3) + random.nextInt(3) + 5;
        boolean canGrow = true;

        // Keeps the whole column, including one block above the trunk, within world height 0..255.
        if (baseY >= 1 && baseY + height + 1 <= 256) {
            int k;
            int l;
            int m;

            // Checks clearance layer by layer from baseY to baseY+height+1 with a square radius k:
            // 0 at the base, 1 in the middle and 2 in the top three layers. For height 7 at baseY
            // 64, layer 64 checks one block, layers 65..69 check 3x3 and layers 70..72 check 5x5.
            for (int y = baseY; y <= baseY + 1 + height; ++y) {
                k = 1;

                if (y == baseY) {
                    k = 0;
                }

                if (y >= baseY + 1 + height - 2) {
                    k = 2;
                }

                for (l = x - k; l <= x + k && canGrow; ++l) {
                    for (m = z - k; m <= z + k && canGrow; ++m) {
                        if (y >= 0 && y < 256) {
                            Block block = world.getBlock(l, y, m);

                            // One non-replaceable block anywhere in the region rejects the whole
                            // tree, and the inner loops then stop scanning.
                            if (!this.isReplaceable(block)) {
                                canGrow = false;
                            }

                            if (loopBreak) {
                                canGrow = false;
                            }
                        } else {
                            canGrow = false;
                        }

                        if (loopBreak) {
                            break;
                        }
                    }

                    if (loopBreak) {
                        break;
                    }
                }

                if (loopBreak) {
                    break;
                }
            }

            if (!canGrow) {
                return false;
            } else {
                Block ground = world.getBlock(x, baseY - 1, z);

                // The second test is stricter than the earlier bound: baseY + height + 1 must be
                // below 256, not just at most 256.
                if ((ground == Blocks.grass || ground == Blocks.dirt) && baseY < 256 - height - 1) {
                    // The soil under the trunk becomes dirt, so grass below it is replaced.
                    this.setBlock(world, x, baseY - 1, z, Blocks.dirt);
                    // k: trunk bend direction, l: height where the bend starts, m: remaining bend steps
                    k = random.nextInt(4);
                    // l ranges from height-4 to height-1 and m from 1 to 3. With height 7, l 4 and
                    // m 2, the trunk shifts one step at i 4 and again at i 5, so the logs at i 4,
                    // 5 and 6 stand 1, 2 and 2 blocks off the base column.
                    l = height - random.nextInt(4) - 1;
                    m = 3 - random.nextInt(3);
                    int trunkX = x;
                    int trunkZ = z;
                    int n;
                    int branchLength;
                    int branchTopY;
                    int trunkTopY = 0;
                    int p;
                    int i;

                    for (i = 0; i < height; ++i) {
                        n = baseY + i;

                        // Shifts happen on consecutive layers from l until m runs out, so the bend
                        // is a diagonal of up to three blocks.
                        if (i >= l && m > 0) {
                            trunkX += Direction.offsetX[k];
                            trunkZ += Direction.offsetZ[k];
                            --m;
                        }

                        Block trunkBlock = world.getBlock(trunkX, n, trunkZ);

                        // A layer whose target is held by another material gets no log and leaves
                        // a gap, but the trunk position still advances.
                        if (trunkBlock.getMaterial() == Material.air || trunkBlock.getMaterial() == Material.replaceable) {
                            this.setBlockAndMetadata(world, trunkX, n, trunkZ, Blocks.log, 0);
                            // trunkTopY ends as the y of the last log actually placed, and the
                            // canopy below is anchored to it.
                            trunkTopY = n;
                        }

                        if (loopBreak) {
                            break;
                        }
                    }

                    // Top canopy layer is a 3x3 square one block above the trunk top. The four
                    // tips placed next widen it into a 13-block plus shape.
                    for (i = -1; i <= 1; ++i) {
                        for (n = -1; n <= 1; ++n) {
                            this.placeCheckedBlock(world, trunkX + i, trunkTopY + 1, trunkZ + n);

                            if (loopBreak) {
                                break;
                            }
                        }

                        if (loopBreak) {
                            break;
                        }
                    }

                    this.placeCheckedBlock(world, trunkX + 2, trunkTopY + 1, trunkZ);
                    this.placeCheckedBlock(world, trunkX - 2, trunkTopY + 1, trunkZ);
                    this.placeCheckedBlock(world, trunkX, trunkTopY + 1, trunkZ + 2);
                    this.placeCheckedBlock(world, trunkX, trunkTopY + 1, trunkZ - 2);

                    // Lower canopy layer sits at the trunk top itself: a 7x7 square with its four
                    // corners skipped, 45 positions in all.
                    for (i = -3; i <= 3; ++i) {
                        for (n = -3; n <= 3; ++n) {
                            if (Math.abs(i) != 3 || Math.abs(n) != 3) {
                                this.placeCheckedBlock(world, trunkX + i, trunkTopY, trunkZ + n);
                            }

                            if (loopBreak) {
                                break;
                            }
                        }

                        if (loopBreak) {
                            break;
                        }
                    }

                    // The branch starts from the unbent base column, not from where the trunk
                    // ended.
                    int branchX = x;
                    int branchZ = z;
                    int branchDirection = random.nextInt(4);

                    // A branch grows only when its random direction differs from the bend
                    // direction, which happens three times in four.
                    if (branchDirection != k) {
                        // The branch starts one or two layers below the bend start l and is 1 to 3
                        // blocks long.
                        n = l - random.nextInt(2) - 1;
                        branchLength = 1 + random.nextInt(3);
                        branchTopY = 0;

                        // Each step moves one block up and one block sideways, so the branch is a
                        // diagonal. It stops at trunk height.
                        for (p = n; p < height && branchLength > 0; ++p) {
                            // Steps at layer 0 or below place nothing but still use up length,
                            // which shortens branches that start low.
                            if (p >= 1) {
                                int branchY = baseY + p;
                                branchX += Direction.offsetX[branchDirection];
                                branchZ += Direction.offsetZ[branchDirection];
                                Block branchBlock = world.getBlock(branchX, branchY, branchZ);

                                if (branchBlock.getMaterial() == Material.air || branchBlock.getMaterial() == Material.replaceable) {
                                    this.setBlockAndMetadata(world, branchX, branchY, branchZ, Blocks.log, 0);
                                    branchTopY = branchY;
                                }
                            }

                            --branchLength;

                            if (loopBreak) {
                                break;
                            }
                        }

                        // branchTopY stays 0 when no branch log could be placed, and the branch
                        // then gets no leaves.
                        if (branchTopY > 0) {
                            // Branch canopy is centred on the final branch position: a 3x3 layer
                            // above the last branch log and a 5x5 layer minus corners (21
                            // positions) at its height.
                            for (p = -1; p <= 1; ++p) {
                                for (int j = -1; j <= 1; ++j) {
                                    this.placeCheckedBlock(world, branchX + p, branchTopY + 1, branchZ + j);

                                    if (loopBreak) {
                                        break;
                                    }
                                }

                                if (loopBreak) {
                                    break;
                                }
                            }

                            for (p = -2; p <= 2; ++p) {
                                for (int j = -2; j <= 2; ++j) {
                                    if (Math.abs(p) != 2 || Math.abs(j) != 2) {
                                        this.placeCheckedBlock(world, branchX + p, branchTopY, branchZ + j);
                                    }

                                    if (loopBreak) {
                                        break;
                                    }
                                }

                                if (loopBreak) {
                                    break;
                                }
                            }
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Puts leaves only where the target's material is air or replaceable, and leaves any other
     * block as it is.
     */
    private void placeCheckedBlock(World3 world, int x, int y, int z) {
        Block block = world.getBlock(x, y, z);

        if (block.getMaterial() == Material.air || block.getMaterial() == Material.replaceable) {
            this.setBlockAndMetadata(world, x, y, z, Blocks.leaves, 0);
        }
    }

}
