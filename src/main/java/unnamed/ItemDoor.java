/*
 * Item that places a two-block door. onItemUse moves up one block and picks the wooden or iron
 * door block from the material. It checks edit rights for both blocks and placement validity,
 * derives a 0–3 facing from the player's yaw, calls placeDoor and then consumes one item.
 * placeDoor writes the lower half with the facing as metadata and the upper half with bit 8 plus a
 * mirror bit. The mirror bit is chosen from neighbouring doors of the same block and from solid
 * blocks.
 */
package unnamed;

public class ItemDoor extends Item {
    /** The material this door item is made of. */
    private Material doorType;
    private static final String scrambledText;

    static {
        scrambledText = unscramble("");
    }

    /**
     * Reverses the per-character XOR applied to the embedded strings.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int mask;

            switch (i % 5) {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 127;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 71;
                    break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    public ItemDoor(Material material) {
        doorType = material;
        maxStackSize = 1;
        setCreativeTab(CreativeTabs.doorTab);
    }

    /**
     * Callback for item usage. If the item does something special on right clicking, he will have one of those. Return
     * True if something happen and false if it don't. This is for ITEMS, not BLOCKS
     */
    @Override
    public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // Only side 1 is accepted, and the door's lower half goes one block above the clicked
        // block.
        if (side != 1) {
            return false;
        } else {
            ++y;
            Block doorBlock;

            // Any material other than wood yields the iron door.
            if (doorType == Material.wood) {
                doorBlock = Blocks.woodDoor;
            } else {
                doorBlock = Blocks.ironDoor;
            }

            // Both the lower and the upper block must be editable.
            if (!player.canPlayerEdit(x, y, z, side, stack) || !player.canPlayerEdit(x, y + 1, z, side, stack)) {
                return false;
            } else if (!doorBlock.canPlaceBlockAt(world, x, y, z)) {
                return false;
            } else {
                // Maps yaw to a quarter turn. For yaw 0: (0+180)*4/360 = 2, minus 0.5 is 1.5,
                // floor 1. For yaw 90 the result is 2, and for yaw 270, floor 4.5 = 4 and &3 gives
                // 0. The &3 wraps every result into 0–3.
                int direction = MathHelper.floor((double) ((player.rotationYaw + 180.0F) * 4.0F / 360.0F) - 0.5D) & 3;
                placeDoor(world, x, y, z, direction, doorBlock);
                // One item is used on every successful placement, with no creative-mode check.
                --stack.stackSize;
                return true;
            }
        }
    }

    /**
     * Places the given door block in the given coordinates. Args: World, x, y, z, dir, door
     */
    public static void placeDoor(World3 world, int x, int y, int z, int direction, Block door) {
        // Offsets lie along one horizontal axis: direction 0 gives +z, 1 gives -x, 2 gives -z, 3
        // gives +x; any other value leaves both at zero.
        byte offsetX = 0;
        byte offsetZ = 0;

        if (direction == 0) {
            offsetZ = 1;
        }

        if (direction == 1) {
            offsetX = -1;
        }

        if (direction == 2) {
            offsetZ = -1;
        }

        if (direction == 3) {
            offsetX = 1;
        }

        // Counts full cubes (0–2) in the lower and upper block on each side of the door along that
        // axis.
        int solidNegative = (world.getBlock(x - offsetX, y, z - offsetZ).isFullCube() ? 1 : 0) + (world.getBlock(x - offsetX, y + 1, z - offsetZ).isFullCube() ? 1 : 0);
        int solidPositive = (world.getBlock(x + offsetX, y, z + offsetZ).isFullCube() ? 1 : 0) + (world.getBlock(x + offsetX, y + 1, z + offsetZ).isFullCube() ? 1 : 0);
        boolean doorNegative = world.getBlock(x - offsetX, y, z - offsetZ) == door || world.getBlock(x - offsetX, y + 1, z - offsetZ) == door;
        boolean doorPositive = world.getBlock(x + offsetX, y, z + offsetZ) == door || world.getBlock(x + offsetX, y + 1, z + offsetZ) == door;
        boolean mirrored = false;

        // A matching door on the negative side only, or more solid blocks on the positive side,
        // sets the mirror flag; otherwise it stays false.
        if (doorNegative && !doorPositive) {
            mirrored = true;
        } else if (solidPositive > solidNegative) {
            mirrored = true;
        }

        // The lower half stores the direction; the upper half stores 8, plus 1 when mirrored, for
        // example 9.
        world.setBlock(x, y, z, door, direction, 2);
        world.setBlock(x, y + 1, z, door, 8 | (mirrored ? 1 : 0), 2);
        // Neighbours are notified only after both halves are set, so they see the complete door.
        world.notifyBlocksOfNeighborChange(x, y, z, door);
        world.notifyBlocksOfNeighborChange(x, y + 1, z, door);
    }
}
