/*
 * Places a single block at a spot under netherrack when that spot is walled in by netherrack on
 * enough sides, then ticks the new block at once. generate checks the spot, counts netherrack and
 * air among its four horizontal neighbours and the one below, and decides from those counts and
 * isolated.
 */
package unnamed;

import java.util.Random;

public class PatchFeature extends WorldGenerator
{
    private Block block;
    /**
     * When false, four netherrack neighbours with exactly one air neighbour also qualify.
     */
    private boolean isolated;
    private static final String name = "";

    public PatchFeature(Block block, boolean isolated)
    {
        this.block = block;
        this.isolated = isolated;
    }

    /**
     * Places the block at the given position when enough of its neighbours are netherrack.
     */
    @Override
    public boolean generate(World3 world, Random random, int x, int y, int z)
    {
        // The spot needs netherrack directly above and must be air or netherrack itself; otherwise
        // false is returned and no neighbours are checked.
        if (world.getBlock(x, y + 1, z) != Blocks.netherrack)
        {
            return false;
        }
        else if (world.getBlock(x, y, z).getMaterial() == Material.air || world.getBlock(x, y, z) == Blocks.netherrack)
        {
            // The block above is already known to be netherrack, so only the other five neighbours
            // are counted.
            int tempI = 0;

            if (world.getBlock(x - 1, y, z) == Blocks.netherrack)
            {
                ++tempI;
            }

            if (world.getBlock(x + 1, y, z) == Blocks.netherrack)
            {
                ++tempI;
            }

            if (world.getBlock(x, y, z - 1) == Blocks.netherrack)
            {
                ++tempI;
            }

            if (world.getBlock(x, y, z + 1) == Blocks.netherrack)
            {
                ++tempI;
            }

            if (world.getBlock(x, y - 1, z) == Blocks.netherrack)
            {
                ++tempI;
            }

            // Counts air among the same five neighbours.
            int tempJ = 0;

            if (world.isAirBlock(x - 1, y, z))
            {
                ++tempJ;
            }

            if (world.isAirBlock(x + 1, y, z))
            {
                ++tempJ;
            }

            if (world.isAirBlock(x, y, z - 1))
            {
                ++tempJ;
            }

            if (world.isAirBlock(x, y, z + 1))
            {
                ++tempJ;
            }

            if (world.isAirBlock(x, y - 1, z))
            {
                ++tempJ;
            }

            // && binds tighter than ||, so five netherrack always qualifies, while four netherrack
            // plus one air qualifies only when not isolated; three netherrack and two air places
            // nothing.
            if (!isolated && tempI == 4 && tempJ == 1 || tempI == 5)
            {
                world.setBlock(x, y, z, block, 0, 2);
                // immediateUpdates is set only around the updateTick call.
                world.immediateUpdates = true;
                block.updateTick(world, x, y, z, random);
                world.immediateUpdates = false;
            }

            // True once the spot qualified, even when nothing was placed.
            return true;
        }
        else
        {
            return false;
        }
    }
}
