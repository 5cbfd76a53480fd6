/*
 * A grass-like block that ticks randomly. On a tick it turns itself into dirt when the space above
 * is dark and opaque, or spreads onto nearby plain dirt when that space is bright. Its face icon
 * is picked by side: the top uses its own icon, the bottom borrows dirt's icon, and the sides
 * switch to a snowy icon when snow sits above. registerIcons must run before the icon getters,
 * because they return the fields it fills. The block drops what dirt drops, and on the client it
 * now and then emits a particle above its top.
 */
package unnamed;

import java.util.Random;

public class BlockSpreadingGrass extends Block {
    /**
     * Icon for face 1, the top, filled in by registerIcons.
     */
    private IIcon grassTop;
    /**
     * Side icon used only when snow or crafted snow sits directly above this block.
     */
    private IIcon grassSide;
    private static final String unusedTag;
    /**
     * Four names set in the static block: index 0 is the particle name, 1 the default side icon, 2
     * the snowy side icon and 3 the top icon.
     */
    private static final String[] textureNames;

    protected BlockSpreadingGrass() {
        super(Material.GRASS);
        // Random ticks drive updateTick, which handles both decay and spreading.
        this.setTickRandomly(true);
        this.setCreativeTab(CreativeTabs.BUILDING_BLOCKS);
    }

    @Override
    public IIcon getRenderState(int side, int meta) {
        // No block access is given here, so the snow check can't run and faces 2 to 5 always get
        // blockIcon.
        return side == 1 ? grassTop : (side == 0 ? Blocks.DIRT.getIcon(side) : blockIcon);
    }

    @Override
    public IIcon getActualState(IBlockAccess access, int x, int y, int z, int side) {
        if (side == 1) {
            return grassTop;
        } else if (side == 0) {
            return Blocks.DIRT.getIcon(side);
        } else {
            // Reads the block one above to choose between the normal and the snowy side icon.
            Material material = access.getBlock(x, y + 1, z).getMaterial();
            return material != Material.SNOW && material != Material.CRAFTED_SNOW ? blockIcon : grassSide;
        }
    }

    @Override
    public void registerIcons(NameResolver resolver) {
        blockIcon = resolver.resolve(this.getTexturePrefix() + textureNames[1]);
        grassTop = resolver.resolve(this.getTexturePrefix() + textureNames[3]);
        // Unlike the other two, this name gets no texture prefix.
        grassSide = resolver.resolve(textureNames[2]);
    }

    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        // Blocks change only when world.isRemote is false.
        if (!world.isRemote) {
            int attempt;
            // Decay needs both conditions: light below 4 in the space above, and a block there
            // with opacity above 2. The block then becomes dirt and the tick ends.
            if (world.getLightLevel(x, y + 1, z) < 4 && world.getBlock(x, y + 1, z).getLightOpacity() > 2) {
                world.setBlock(x, y, z, Blocks.DIRT);
                if (!loopBreak) {
                    return;
                }
            }

            // Spreading needs light 9 or more above this block; up to four random targets are
            // tried per tick.
            if (world.getLightLevel(x, y + 1, z) >= 9) {
                for (int i = 0; i < 4; ++i) {
                    // attempt ranges x-1..x+1, nx ranges y-3..y+1 and ny ranges z-1..z+1; for
                    // example, nextInt(5) returning 0 gives y-3 and returning 4 gives y+1.
                    attempt = x + random.nextInt(3) - 1;
                    int nx = y + random.nextInt(5) - 3;
                    int ny = z + random.nextInt(3) - 1;
                    Block above = world.getBlock(attempt, nx + 1, ny);
                    // Only dirt with metadata 0 converts, and only if its own space above has
                    // light at least 4 and opacity at most 2, the same limits the decay check
                    // uses.
                    if (world.getBlock(attempt, nx, ny) == Blocks.DIRT && world.getBlockMetadata(attempt, nx, ny) == 0 && world.getLightLevel(attempt, nx + 1, ny) >= 4 && above.getLightOpacity() <= 2) {
                        world.setBlock(attempt, nx, ny, this);
                    }

                    if (loopBreak) {
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void randomDisplayTick(World3 world, int x, int y, int z, Random random) {
        super.randomDisplayTick(world, x, y, z, random);
        // About one display tick in ten spawns a particle, with zero velocity, at a random x/z
        // point 0.1 above the top face.
        if (random.nextInt(10) == 0) {
            world.spawnParticle(textureNames[0], (double)((float)x + random.nextFloat()), (double)((float)y + 1.1F), (double)((float)z + random.nextFloat()), 0.0D, 0.0D, 0.0D);
        }

    }

    @Override
    public Item getItemDrop(int damage, Random random, int fortune) {
        // Hands off to dirt with damage 0, so the drop is whatever dirt gives.
        return Blocks.DIRT.getItemDrop(0, random, fortune);
    }

    static {
        unusedTag = decode("");
        String[] names = new String[4];
        names[0] = decode("");
        names[1] = decode("");
        names[2] = decode("");
        names[3] = decode("");
        textureNames = names;
    }

    /**
     * XOR-decodes a stored string with this class's five-part key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // A one-char input starts in the XOR step; any other length first reaches the end check,
        // which returns at once for an empty array.
        boolean decodeNext = chars.length == 1;
        while (true) {
            if (decodeNext) {
                int key;
                // The key cycles with period five, so index 5 reuses the key for index 0.
                switch (index % 5) {
                    case 0:
                        key = 95;
                        break;
                    case 1:
                        key = 8;
                        break;
                    case 2:
                        key = 31;
                        break;
                    case 3:
                        key = 5;
                        break;
                    default:
                        key = 80;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
                // Each char is XORed exactly once; control then goes back to the end check.
                decodeNext = false;
                continue;
            }
            if (chars.length <= index) {
                // Interning makes equal decoded results share one instance.
                return new String(chars).intern();
            }
            decodeNext = true;
        }
    }
}
