/*
 * Implements a tall plant block that grows upward on random ticks and drops as an item once its
 * support is gone. It stays on a block of its own kind, or on grass, dirt or sand with water
 * beside that soil block. canBlockStay reuses this placement rule, and dropIfUnsupported applies
 * it both on neighbour changes and before each growth step. It has no collision box, is not a full
 * opaque cube, and takes its tint from the biome's grass colour.
 */
package unnamed;

import java.util.Random;

/**
 * The sugar cane block.
 */
public class SugarCaneBlock extends Block {
    private static final String unusedTemplate;

    static {
        unusedTemplate = decode("");
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected SugarCaneBlock() {
        super(Material.plants);
        // Bounds are inset 3/8 from the centre on x and z, so from 0.125 to 0.875, at full height.
        float offset = 3f/8;
        setBlockBounds(0.5f - offset, 0, 0.5f - offset, 0.5f + offset, 1, 0.5f + offset);
        setTickRandomly(true);
    }

    /**
     * Ticks the block.
     */
    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random) {
        boolean breakWorkaround = LivingEntity2.loopBreakFlag;
        // Growth continues if the block below is cane or the support check passes; a failed check
        // has already dropped the block.
        if (world.getBlock(x, y - 1, z) == Blocks.sugarCane || dropIfUnsupported(world, x, y, z)) {
            if (world.isAirBlock(x, y + 1, z)) {
                // Counts this block plus the matching blocks below it: the top of a two-block
                // column gives 2 and may grow, while a three-block column gives 3 and stops.
                int height = 1;
                while (world.getBlock(x, y - height, z) == this) {
                    ++height;
                    if (breakWorkaround) {
                        break;
                    }
                }

                if (height < 3) {
                    // Metadata acts as an age from 0 to 15. At 15 a block is placed above and the
                    // age goes back to 0; otherwise it rises by one, so a new block needs 16
                    // successful ticks.
                    int age = world.getBlockMetadata(x, y, z);
                    if (age == 15) {
                        world.setBlock(x, y + 1, z, this);
                        world.setBlockMetadata(x, y, z, 0, 4);
                        if (!breakWorkaround) {
                            return;
                        }
                    }

                    world.setBlockMetadata(x, y, z, age + 1, 4);
                }
            }
        }
    }

    /**
     * Checks whether the block can be placed at the given location.
     *
     * @param world Block access
     * @param x X coordinate
     * @param y Y coordinate
     * @param z Z coordinate
     * @return true if can be placed
     */
    @Override
    public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
        Block soil = world.getBlock(x, y - 1, z);
        if (soil == this) {
            return true;
        } else if (soil != Blocks.grass && soil != Blocks.dirt && soil != Blocks.sand) {
            return false;
        } else {
            // Water must be at one of the four side neighbours of the soil block, not of the cane;
            // diagonal neighbours do not count.
            return world.getBlock(x - 1, y - 1, z).getMaterial() == Material.water ? true
                    : world.getBlock(x + 1, y - 1, z).getMaterial() == Material.water ? true
                    : world.getBlock(x, y - 1, z - 1).getMaterial() == Material.water ? true
                    : world.getBlock(x, y - 1, z + 1).getMaterial() == Material.water;
        }
    }

    /**
     * Called when a neighboring block changes.
     */
    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
        this.dropIfUnsupported(world, x, y, z);
    }

    protected final boolean dropIfUnsupported(World3 world, int x, int y, int z) {
        if (!canBlockStay(world, x, y, z)) {
            // The item drops with the current metadata before the block is cleared, and false
            // tells updateTick to skip growth.
            dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean canBlockStay(World3 world, int x, int y, int z) {
        return this.canPlaceBlockAt(world, x, y, z);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
        // A null collision box lets entities pass through the block.
        return null;
    }

    @Override
    public Item getItemDropped(int metadata, Random random, int fortune) {
        return Items.sugarCane;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public Item getPickedItem(World3 world, int x, int y, int z) {
        return Items.sugarCane;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int colorMultiplier(IBlockAccess world, int x, int y, int z) {
        // The tint is the grass colour of the biome at this column.
        return world.getBiome(x, z).getGrassColor(x, y, z);
    }
}
