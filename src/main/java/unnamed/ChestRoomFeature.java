/*
 * Builds a small walled room with a spawner, using originX as x, blockX as the vertical coordinate
 * and blockZ as z. generate first scans the whole box without changing anything. The floor and
 * ceiling layers must be solid, and the wall ring at floor level must have one to five gaps that
 * are two blocks high, or it returns false. It then carves the interior top-down and turns solid
 * walls and floor into cobblestone, with most of the floor mossy. It tries to place up to two
 * chests filled from chestLoot plus one enchanted-book entry, and sets a spawner whose variant
 * comes from pickVariant.
 */
package unnamed;

import java.util.Random;

public class ChestRoomFeature extends WorldGenerator {
    private static final String[] VARIANTS = {decode(""), decode(""), decode(""), decode(""), decode("")};
    private static final LootHelper[] chestLoot = new LootHelper[]{new LootHelper(Items.saddle, 0, 1, 1, 10), new LootHelper(Items.iron_ingot, 0, 1, 4, 10), new LootHelper(Items.bread, 0, 1, 1, 10), new LootHelper(Items.wheat, 0, 1, 4, 10), new LootHelper(Items.gunpowder, 0, 1, 4, 10), new LootHelper(Items.string, 0, 1, 4, 10), new LootHelper(Items.bucket, 0, 1, 1, 10), new LootHelper(Items.golden_apple, 0, 1, 1, 1), new LootHelper(Items.redstone, 0, 1, 4, 10), new LootHelper(Items.record_13, 0, 1, 1, 10), new LootHelper(Items.record_cat, 0, 1, 1, 10), new LootHelper(Items.name_tag, 0, 1, 1, 10), new LootHelper(Items.golden_horse_armor, 0, 1, 1, 2), new LootHelper(Items.iron_horse_armor, 0, 1, 1, 5), new LootHelper(Items.diamond_horse_armor, 0, 1, 1, 1)};

    public ChestRoomFeature() {
    }

    /**
     * attempts to place a structure
     */
    @Override
    public boolean generate(World3 world, Random random, int originX, int blockX, int blockZ) {
        // Read once here and tested throughout the loops below.
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        
        // The interior spans blockX to blockX + 3, so the shell spans blockX - 1 to blockX + 4.
        byte height = 3;
        // A radius of 2 or 3 gives an interior of 5 or 7 blocks across, or 7 or 9 including the
        // walls. For radius 2, x runs from originX - 3 to originX + 3.
        int radiusX = random.nextInt(2) + 2;
        int radiusZ = random.nextInt(2) + 2;
        int openings = 0;
        // Starts at the outer wall column, one block beyond the interior radius.
        int i = originX - radiusX - 1;
        
        while (i <= originX + radiusX + 1) {
            for (int j = blockX - 1; j <= blockX + height + 1; ++j) {
                for (int k = blockZ - radiusZ - 1; k <= blockZ + radiusZ + 1; ++k) {
                    Material material = world.getBlock(i, j, k).getMaterial();

                    // The layer just under the room must be solid at every cell.
                    if (j == blockX - 1 && !material.isSolid()) {
                        return false;
                    }

                    // The layer just above the room must be solid at every cell.
                    if (j == blockX + height + 1 && !material.isSolid()) {
                        return false;
                    }

                    // Counts wall-ring cells, corners included, at floor height where both that
                    // block and the one above are air, so each counted cell is a walkable gap.
                    if ((i == originX - radiusX - 1 || i == originX + radiusX + 1 || k == blockZ - radiusZ - 1 || k == blockZ + radiusZ + 1) && j == blockX && world.isAirBlock(i, j, k) && world.isAirBlock(i, j + 1, k)) {
                        ++openings;
                    }
                    if (breakLoops) {
                    	break;
                    }
                }
                if (breakLoops) {
                	break;
                }
            }
            if (breakLoops) {
            	break;
            }
            ++i;
        }

        // A box with no gap, or with more than five, is rejected unchanged.
        if (openings >= 1 && openings <= 5) {
            i = originX - radiusX - 1;

            while (i <= originX + radiusX + 1) {
                // Runs top-down, so each cell's below-check sees the block underneath before this
                // pass has changed it.
                for (int j = blockX + height; j >= blockX - 1; --j) {
                    for (int k = blockZ - radiusZ - 1; k <= blockZ + radiusZ + 1; ++k) {
                    	
                    	// Hollow out the interior
                    	if (i != originX - radiusX - 1 && j != blockX - 1 && k != blockZ - radiusZ - 1 && i != originX + radiusX + 1 && j != blockX + height + 1 && k != blockZ + radiusZ + 1) {
                    		// Interior cells are cleared and take none of the wall handling below.
                    		world.setBlockToAir(i, j, k);
                    		if (!breakLoops) {
                    			continue;
                    		}
                    	}

                    	// Shell cells with no solid block beneath become air instead of
                    	// cobblestone. The j >= 0 test skips this for negative layers.
                    	if (j >= 0 && !world.getBlock(i, j - 1, k).getMaterial().isSolid()) {
                    		world.setBlockToAir(i, j, k);
                    		if (!breakLoops) {
                    			continue;
                    		}
                    	}

                    	// Only cells that are already solid become stone, so the air gaps counted
                    	// earlier stay open.
                    	if (world.getBlock(i, j, k).getMaterial().isSolid()) {
                    		// Floor cells turn mossy with a chance of 3 in 4 (nextInt(4) returns 1
                    		// to 3); the rest become plain cobblestone.
                    		if (j == blockX - 1 && random.nextInt(4) != 0) {
                    			world.setBlock(i, j, k, Blocks.mossy_cobblestone, 0, 2);
                    			if (breakLoops) {
                    				world.setBlock(i, j, k, Blocks.cobblestone, 0, 2);
                    			}
                    		} else {
                    			world.setBlock(i, j, k, Blocks.cobblestone, 0, 2);
                    		}
                    	}
                    	if (breakLoops) {break;}
                    }
                    if (breakLoops) {break;}
                }
                if (breakLoops) {break;}
                ++i;
            }

            int attempt;
            
            // Makes two chest placements, each with up to three random tries.
            for (i = 0; i < 2; ++i) {
                for (attempt = 0; attempt < 3; ++attempt) {
                    // The position is limited to the interior. For radiusX = 2, nextInt(5) - 2
                    // gives an offset from -2 to 2.
                    int chestX = originX + random.nextInt(radiusX * 2 + 1) - radiusX;
                    int chestZ = blockZ + random.nextInt(radiusZ * 2 + 1) - radiusZ;

                    if (world.isAirBlock(chestX, blockX, chestZ)) {
                        int solidSides = 0;

                        // Counts solid horizontal neighbours at floor level.
                        if (world.getBlock(chestX - 1, blockX, chestZ).getMaterial().isSolid()) {
                            ++solidSides;
                        }

                        if (world.getBlock(chestX + 1, blockX, chestZ).getMaterial().isSolid()) {
                            ++solidSides;
                        }

                        if (world.getBlock(chestX, blockX, chestZ - 1).getMaterial().isSolid()) {
                            ++solidSides;
                        }

                        if (world.getBlock(chestX, blockX, chestZ + 1).getMaterial().isSolid()) {
                            ++solidSides;
                        }

                        // Exactly one solid side puts the chest against a straight wall; a corner
                        // cell would count two. The centre is at least three blocks from every
                        // wall, so its neighbours are air and a chest never lands where the
                        // spawner goes.
                        if (solidSides == 1) {
                            world.setBlock(chestX, blockX, chestZ, Blocks.chest, 0, 2);
                            LootHelper[] loot = LootHelper.merge(chestLoot, Items.enchanted_book.pickRandomForTrade(random));
                            TileChest chest = (TileChest)world.getTileEntity(chestX, blockX, chestZ);

                            if (chest != null) {
                                LootHelper.generateChestContents(random, loot, chest, 8);
                            }
                            // After a chest is placed, the remaining tries are skipped and the
                            // next placement begins.
                            break;
                        }
                        if (breakLoops) {
                        	break;
                        }
                    }
                    if (breakLoops) {
                    	break;
                    }
                }
                if (breakLoops) {
                	break;
                }
            }
            
            // Set after the chests, at the exact centre of the floor layer.
            world.setBlock(originX, blockX, blockZ, Blocks.mob_spawner, 0, 2);
            ChestBlockEntity blockEntity = (ChestBlockEntity)world.getTileEntity(originX, blockX, blockZ);

            if (blockEntity != null) {
                blockEntity.getLogic().setVariant(this.pickVariant(random));
                if (!breakLoops) {
                    return true;
                }
            }

            // Reached when the spawner has no block entity. It writes the coordinates to standard
            // error and still returns true, because the room is already built.
            System.err.println(VARIANTS[0] + originX + VARIANTS[1] + blockX + VARIANTS[1] + blockZ + "");
            return true;
        } else {
            return false;
        }
    }

    private String pickVariant(Random random) {
        // A roll of 1 or 2 both give VARIANTS[3], so that entry comes up half the time, while
        // VARIANTS[4] and VARIANTS[2] come up a quarter each.
        int roll = random.nextInt(4);
        return roll == 0 ? VARIANTS[4] : (roll == 1 ? VARIANTS[3] : (roll == 2 ? VARIANTS[3] : (roll == 3 ? VARIANTS[2] : "")));
    }

    // Strings are stored XOR-masked and unmasked at class load.
    private static String decode(String masked) {
        // Each char is XORed with a mask chosen by its index mod 5, so index 5 reuses the mask of
        // index 0. Applying it twice returns the input, and intern hands back the pooled String
        // instance.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
