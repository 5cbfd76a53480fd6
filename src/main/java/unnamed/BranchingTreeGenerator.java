package unnamed;

import java.util.Random;

public class BranchingTreeGenerator extends Feature {
    public BranchingTreeGenerator(boolean par1) {
        super(par1);
    }

    @Override
    public boolean generate(World3 par1World, Random par2Random, int par3, int par4, int par5) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;

        int height;
        height = par2Random.nextInt(3) + par2Random.nextInt(3) + 5;
        boolean canGrow = true;

        if (par4 >= 1 && par4 + height + 1 <= 256) {
            int k;
            int l;
            int m;

            for (int y = par4; y <= par4 + 1 + height; ++y) {
                k = 1;

                if (y == par4) {
                    k = 0;
                }

                if (y >= par4 + 1 + height - 2) {
                    k = 2;
                }

                for (l = par3 - k; l <= par3 + k && canGrow; ++l) {
                    for (m = par5 - k; m <= par5 + k && canGrow; ++m) {
                        if (y >= 0 && y < 256) {
                            Block block = par1World.getBlock(l, y, m);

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
                Block ground = par1World.getBlock(par3, par4 - 1, par5);

                if ((ground == Blocks.grass || ground == Blocks.dirt) && par4 < 256 - height - 1) {
                    this.setBlock(par1World, par3, par4 - 1, par5, Blocks.dirt);
                    // k: trunk bend direction, l: height where the bend starts, m: remaining bend steps
                    k = par2Random.nextInt(4);
                    l = height - par2Random.nextInt(4) - 1;
                    m = 3 - par2Random.nextInt(3);
                    int trunkX = par3;
                    int trunkZ = par5;
                    int n;
                    int branchLength;
                    int branchTopY;
                    int trunkTopY = 0;
                    int p;
                    int i;

                    for (i = 0; i < height; ++i) {
                        n = par4 + i;

                        if (i >= l && m > 0) {
                            trunkX += Direction.offsetX[k];
                            trunkZ += Direction.offsetZ[k];
                            --m;
                        }

                        Block trunkBlock = par1World.getBlock(trunkX, n, trunkZ);

                        if (trunkBlock.getMaterial() == Material.air || trunkBlock.getMaterial() == Material.replaceable) {
                            this.setBlockAndMetadata(par1World, trunkX, n, trunkZ, Blocks.log, 0);
                            trunkTopY = n;
                        }

                        if (loopBreak) {
                            break;
                        }
                    }

                    for (i = -1; i <= 1; ++i) {
                        for (n = -1; n <= 1; ++n) {
                            this.placeCheckedBlock(par1World, trunkX + i, trunkTopY + 1, trunkZ + n);

                            if (loopBreak) {
                                break;
                            }
                        }

                        if (loopBreak) {
                            break;
                        }
                    }

                    this.placeCheckedBlock(par1World, trunkX + 2, trunkTopY + 1, trunkZ);
                    this.placeCheckedBlock(par1World, trunkX - 2, trunkTopY + 1, trunkZ);
                    this.placeCheckedBlock(par1World, trunkX, trunkTopY + 1, trunkZ + 2);
                    this.placeCheckedBlock(par1World, trunkX, trunkTopY + 1, trunkZ - 2);

                    for (i = -3; i <= 3; ++i) {
                        for (n = -3; n <= 3; ++n) {
                            if (Math.abs(i) != 3 || Math.abs(n) != 3) {
                                this.placeCheckedBlock(par1World, trunkX + i, trunkTopY, trunkZ + n);
                            }

                            if (loopBreak) {
                                break;
                            }
                        }

                        if (loopBreak) {
                            break;
                        }
                    }

                    int branchX = par3;
                    int branchZ = par5;
                    int branchDirection = par2Random.nextInt(4);

                    if (branchDirection != k) {
                        n = l - par2Random.nextInt(2) - 1;
                        branchLength = 1 + par2Random.nextInt(3);
                        branchTopY = 0;

                        for (p = n; p < height && branchLength > 0; ++p) {
                            if (p >= 1) {
                                int branchY = par4 + p;
                                branchX += Direction.offsetX[branchDirection];
                                branchZ += Direction.offsetZ[branchDirection];
                                Block branchBlock = par1World.getBlock(branchX, branchY, branchZ);

                                if (branchBlock.getMaterial() == Material.air || branchBlock.getMaterial() == Material.replaceable) {
                                    this.setBlockAndMetadata(par1World, branchX, branchY, branchZ, Blocks.log, 0);
                                    branchTopY = branchY;
                                }
                            }

                            --branchLength;

                            if (loopBreak) {
                                break;
                            }
                        }

                        if (branchTopY > 0) {
                            for (p = -1; p <= 1; ++p) {
                                for (int j = -1; j <= 1; ++j) {
                                    this.placeCheckedBlock(par1World, branchX + p, branchTopY + 1, branchZ + j);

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
                                        this.placeCheckedBlock(par1World, branchX + p, branchTopY, branchZ + j);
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

    private void placeCheckedBlock(World3 par1World, int par2, int par3, int par4) {
        Block block = par1World.getBlock(par2, par3, par4);

        if (block.getMaterial() == Material.air || block.getMaterial() == Material.replaceable) {
            this.setBlockAndMetadata(par1World, par2, par3, par4, Blocks.leaves, 0);
        }
    }

}
