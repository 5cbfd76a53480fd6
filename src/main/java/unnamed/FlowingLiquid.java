/*
 * Runs the tick-driven spreading of a flowing liquid block. updateTick first recomputes the
 * block's level from its four horizontal neighbours and the block above, with getLowerLevel
 * counting adjacent sources into sourceCount. It then writes the new level, removes the block, or
 * swaps it via incrementLevel. After that it pushes liquid downward, or sideways when the floor
 * blocks it. Sideways spread goes toward the sides with the lowest flow cost, which
 * getSpreadDirections finds with the recursive getSlopeDistance search. Level 0 marks a source,
 * and values of 8 or more come from liquid above.
 */
package unnamed;

import java.util.Random;

/**
 * flowCosts and spreadDirections are per-instance scratch arrays; getSpreadDirections returns the
 * array itself, so its contents change on the next call.
 */
public class FlowingLiquid extends FlowingLiquidBlock {
    /** Which of the four sides the liquid spreads to */
    boolean[] spreadDirections = new boolean[4];
    /** Holds the flow cost for each of the 4 directions */
    int[] flowCosts = new int[4];

    protected FlowingLiquid(Material material) {
        super(material);
    }

    /** Replaces this block with the block whose id follows it, keeping the metadata */
    private void incrementLevel(World3 world, int x, int y, int z) {
        int l = world.getBlockMetadata(x, y, z);
        world.setBlock(x, y, z, Block.getBlockById(Block.getIdFromBlock(this) + 1), l, 2);
    }

    /**
     * Updates the liquid's level and spreads it to the neighbouring blocks.
     */
    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
    	// A negative level means the block here is not this liquid.
    	int l = this.getSameLiquidLevelInCache(world, x, y, z);
    	int levelStep = 1;

        // Lava thins by 2 per block unless the world has a ceiling; a neighbour at level 1 then
        // yields 3 instead of 2.
        if (this.material == Material.lava && !world.provider.hasCeiling) {
            levelStep = 2;
        }

        boolean flag = true;
        int i1 = this.getTickRate(world);

        if (l > 0) {
            // Any negative value tells getLowerLevel that no level has been found yet; sourceCount
            // is reset because the four calls below add to it.
            int lowestLevel = -100;
            this.sourceCount = 0;
            lowestLevel = this.getLowerLevel(world, x - 1, y, z, lowestLevel);
            lowestLevel = this.getLowerLevel(world, x + 1, y, z, lowestLevel);
            lowestLevel = this.getLowerLevel(world, x, y, z - 1, lowestLevel);
            lowestLevel = this.getLowerLevel(world, x, y, z + 1, lowestLevel);
            // The new level is one step thinner than the strongest neighbour, for example water
            // beside level 2 becomes 3.
            int j1 = lowestLevel + levelStep;

            // -1 means the block should vanish: either it is too thin, or no neighbour of the same
            // liquid feeds it.
            if (j1 >= 8 || lowestLevel < 0) {
                j1 = -1;
            }

            // Liquid above overrides the sideways result: level 3 above gives 11, and a level of 8
            // or more above is copied as is.
            if (this.getSameLiquidLevelInCache(world, x, y + 1, z) >= 0) {
                int k1 = this.getSameLiquidLevelInCache(world, x, y + 1, z);

                if (k1 >= 8) {
                    j1 = k1;

                    if (loopBreak) {
                        j1 = k1 + 8;
                    }
                } else {
                    j1 = k1 + 8;
                }
            }

            // Water with two or more adjacent sources becomes a source itself when resting on
            // solid ground or on a water source.
            if (this.sourceCount >= 2 && this.material == Material.water) {
                if (world.getBlock(x, y - 1, z).getMaterial().isSolid()) {
                    j1 = 0;
                } else if (world.getBlock(x, y - 1, z).getMaterial() == this.material && world.getBlockMetadata(x, y - 1, z) == 0) {
                    j1 = 0;
                }
            }

            // When water is getting thinner, three ticks in four the next update is delayed four
            // times as long.
            if (this.material == Material.water && l < 8 && j1 < 8 && j1 > l && random.nextInt(4) != 0) {
                i1 *= 4;
            }

            if (j1 == l) {
                if (flag) {
                    this.incrementLevel(world, x, y, z);
                }
            }

            // A changed level is written with flag 2, the block is rescheduled, and neighbours are
            // notified so they re-evaluate; a level of -1 removes the block instead.
            if (j1 != l || flag && loopBreak) {
                l = j1;

                if (j1 < 0) {
                    world.setBlockToAir(x, y, z);

                    if (loopBreak) {
                        world.setBlockMetadataWithNotify(x, y, z, j1, 2);
                        world.scheduleBlockUpdate(x, y, z, this, i1);
                        world.notifyNeighbors(x, y, z, this);
                    }
                } else {
                    world.setBlockMetadataWithNotify(x, y, z, j1, 2);
                    world.scheduleBlockUpdate(x, y, z, this, i1);
                    world.notifyNeighbors(x, y, z, this);
                }
            }

            if (loopBreak) {
                this.incrementLevel(world, x, y, z);
            }
        } else {
            // Blocks at level 0 or below skip the recalculation and are only swapped.
            this.incrementLevel(world, x, y, z);
        }

        if (this.canFlowInto(world, x, y - 1, z)) {
            // Water flowing onto lava turns it to stone with fizz particles and ends the tick
            // there.
            if (this.material == Material.water && world.getBlock(x, y - 1, z).getMaterial() == Material.lava) {
                world.setBlock(x, y - 1, z, Blocks.stone);
                this.spawnFizzParticles(world, x, y - 1, z);
                return;
            }

            // Liquid of level 8 or more falls keeping its value; otherwise it falls as level plus
            // 8, for example 3 becomes 11. Unless loopBreakFlag is set, falling ends the tick, so
            // liquid spreads sideways only where it cannot fall.
            if (l >= 8) {
                this.spreadTo(world, x, y - 1, z, l);

                if (!loopBreak) {
                    return;
                }
            }

            this.spreadTo(world, x, y - 1, z, l + 8);

            if (!loopBreak) {
                return;
            }
        }

        // Sideways spread happens only from a source or from liquid whose floor blocks it.
        if (l >= 0 && (l == 0 || this.isBlocking(world, x, y - 1, z))) {
            boolean[] directions = this.getSpreadDirections(world, x, y, z);
            // Liquid of level 8 or more spreads sideways as level 1. A result of 8 stops
            // spreading, as when water at 7 would give 8.
            int l1 = l + levelStep;

            if (l >= 8) {
                l1 = 1;
            }

            if (l1 >= 8) {
                return;
            }

            if (directions[0]) {
                this.spreadTo(world, x - 1, y, z, l1);
            }

            if (directions[1]) {
                this.spreadTo(world, x + 1, y, z, l1);
            }

            if (directions[2]) {
                this.spreadTo(world, x, y, z - 1, l1);
            }

            if (directions[3]) {
                this.spreadTo(world, x, y, z + 1, l1);
            }
        }
    }

    /**
     * Spreads the liquid into the block at the given coordinates with the given level
     */
    private void spreadTo(World3 world, int x, int y, int z, int level) {
        // The existing block is dropped as an item before being replaced; lava only fizzes unless
        // loopBreakFlag is set. Flag 3 is used for the placement.
        if (this.canFlowInto(world, x, y, z)) {
            Block block = world.getBlock(x, y, z);

            if (this.material == Material.lava) {
                this.spawnFizzParticles(world, x, y, z);
            	if (LivingEntity2.loopBreakFlag) {
            		block.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            	}
            } else {
                block.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            }

            world.setBlock(x, y, z, this, level, 3);
        }
    }

    /**
     * Returns the slope distance to the specified direction
     */
    private int getSlopeDistance(World3 world, int x, int y, int z, int distance, int fromDirection) {
    	// Searches the four sides, which are -x, +x, -z and +z as 0 to 3, for the nearest open
    	// drop. It returns the current distance at the first drop found, recurses otherwise, and
    	// gives 1000 when nothing is reachable.
    	boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    	int minDistance = 1000;

        for (int i1 = 0; i1 < 4; ++i1) {
            // Directions 0 and 1, and 2 and 3, are opposites; the side the search came from is
            // skipped, so the search never steps straight back.
            if (i1 == 0 && fromDirection == 1 || i1 == 1 && fromDirection == 0 || i1 == 2 && fromDirection == 3 || i1 == 3 && fromDirection == 2) {
                if (loopBreakFlag)
                	break;

                continue;
            }

            int j1 = x;
            int k1 = z;

            if (i1 == 0) {
                j1 = x - 1;
            }

            if (i1 == 1) {
                ++j1;
            }

            if (i1 == 2) {
                k1 = z - 1;
            }

            if (i1 == 3) {
                ++k1;
            }

            // A step is allowed only into a block that does not stop flow and is not a source of
            // this liquid.
            if (!this.isBlocking(world, j1, y, k1) && (world.getBlock(j1, y, k1).getMaterial() != this.material || world.getBlockMetadata(j1, y, k1) != 0)) {
                if (!this.isBlocking(world, j1, y - 1, k1)) {
                    return distance;
                }

                // The search starts at 1 and recurses only below 4, so no path longer than 4 is
                // explored; a drop 4 steps away returns 4.
                if (distance < 4) {
                    int l1 = this.getSlopeDistance(world, j1, y, k1, distance + 1, i1);

                    if (l1 < minDistance) {
                        minDistance = l1;
                    }
                }
            }
            
            if (loopBreakFlag)
            	break;
        }

        return minDistance;
    }

    /**
     * Returns an array with 4 boolean slots, one per side, marking the sides with the lowest
     * flow cost as the directions to spread in.
     */
    private boolean[] getSpreadDirections(World3 world, int x, int y, int z) {
    	// Each side costs 0 if it has a drop right next to it, its slope distance if it has a
    	// floor, or 1000 if it is blocked or a source.
    	boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int i1;
        int j1;

        for (i1 = 0; i1 < 4; ++i1) {
            this.flowCosts[i1] = 1000;
            j1 = x;
            int k1 = z;

            if (i1 == 0) {
                j1 = x - 1;
            }

            if (i1 == 1) {
                ++j1;
            }

            if (i1 == 2) {
                k1 = z - 1;
            }

            if (i1 == 3) {
                ++k1;
            }

            if (!this.isBlocking(world, j1, y, k1) && (world.getBlock(j1, y, k1).getMaterial() != this.material || world.getBlockMetadata(j1, y, k1) != 0)) {
                if (this.isBlocking(world, j1, y - 1, k1)) {
                    this.flowCosts[i1] = this.getSlopeDistance(world, j1, y, k1, 1, i1);
                    
                    if (loopBreakFlag)
                    	this.flowCosts[i1] = 0;
                } else {
                    this.flowCosts[i1] = 0;
                }
            }
            
            if (loopBreakFlag)
            	break;
        }

        // Every side sharing the minimum cost is marked, so ties spread in several directions. If
        // all four cost 1000, all are marked, and spreadTo's canFlowInto check then filters them.
        i1 = this.flowCosts[0];

        for (j1 = 1; j1 < 4; ++j1) {
            if (this.flowCosts[j1] < i1) {
                i1 = this.flowCosts[j1];
            }
            
            if (loopBreakFlag)
            	break;
        }

        for (j1 = 0; j1 < 4; ++j1) {
            this.spreadDirections[j1] = this.flowCosts[j1] == i1;
            
            if (loopBreakFlag)
            	break;
        }

        return this.spreadDirections;
    }

    /**
     * Returns true if the block at the given coordinates blocks the liquid's flow.
     */
    private boolean isBlocking(World3 world, int x, int y, int z) {
        Block block = world.getBlock(x, y, z);
        // Ladders, signs, wooden doors and reeds always block; other blocks block if their
        // material is portal or blocks movement.
        return block != Blocks.ladder && block != Blocks.standingSign && block != Blocks.wallSign && block != Blocks.woodenDoor && block != Blocks.reeds ? (block.material == Material.portal ? true : block.material.blocksMovement()) : true;
    }

    protected int getLowerLevel(World3 world, int x, int y, int z, int currentLowest) {
        // Returns the smaller of currentLowest and this neighbour's level, ignoring a negative
        // currentLowest. Levels of 8 or more count as 0: with currentLowest -100 and a neighbour
        // at 5 the result is 5, while with currentLowest 3 it stays 3.
        int i1 = this.getSameLiquidLevelInCache(world, x, y, z);

        if (i1 < 0) {
            return currentLowest;
        }

        if (i1 == 0) {
            ++this.sourceCount;
        }

        if (i1 >= 8) {
            i1 = 0;
        }

        return currentLowest >= 0 && i1 >= currentLowest ? currentLowest : i1;
    }

    /**
     * Returns true if the liquid can flow into the block at the given coordinates.
     */
    private boolean canFlowInto(World3 world, int x, int y, int z) {
        Material material = world.getBlock(x, y, z).getMaterial();
        // Flow is refused into the same liquid and into any water, so lava never replaces water
        // here, and otherwise into any blocking block.
        return material == this.material ? false : (material == Material.water ? false : !this.isBlocking(world, x, y, z));
    }

    /**
     * Called when the block is placed in the world.
     */
    @Override
    public void onBlockAdded(World3 world, int x, int y, int z) {
        super.onBlockAdded(world, x, y, z);

        // The update is scheduled only if super.onBlockAdded left this block in place.
        if (world.getBlock(x, y, z) == this) {
            world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
        }
    }

	@Override
    public boolean isLiquid() {
        return true;
    }

    /** Decodes a string by XOR-ing each character with the repeated key. */
    private static String reveal(String encoded, String key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            // Same XOR scheme as elsewhere: key character at i modulo the key length.
            chars[i] = (char) (chars[i] ^ key.charAt(i % key.length()));
        }
        return new String(chars).intern();
    }

	/** Number of neighbouring source blocks counted by getLowerLevel */
	int sourceCount;
	private static final String ENCODED_CONST_A = reveal("", "\u007fn\u0017\\P");
}
