/*
 * An item that, when used on a block face, places a hanging entity of a configured class, facing a
 * direction taken from that face. onItemUse refuses side values 0 and 1 and maps the side to a
 * facing. It then builds the entity through createTileEntity and checks that the player may edit
 * the spot. If the entity can stay, it is spawned on the server and one item is used up.
 */
package unnamed;

public class TileEntityFactory extends Item
{
    private final Class entityClass;

    public TileEntityFactory(Class entityClass)
    {
        this.entityClass = entityClass;
        this.setCreativeTab(CreativeTabs.DECORATIONS);
    }

    @Override
    public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        // Side values 0 and 1 return false before any entity is built; only the remaining side
        // values are looked up in Direction.facingBySide.
        if (side == 0)
        {
            return false;
        }
        else if (side == 1)
        {
            return false;
        }
        else
        {
            int facing = Direction.facingBySide[side];
            // The entity is built before the permission check, so it is created and then discarded
            // when the player may not edit the spot.
            HangingEntity entity = this.createTileEntity(world, x, y, z, facing);

            if (!player.canPlayerEdit(x, y, z, side, stack))
            {
                return false;
            }
            else
            {
                // A null entity, or one that cannot stay, uses up nothing, yet the method still
                // returns true.
                if (entity != null && entity.canStay())
                {
                    // Only the server side spawns the entity, while the stack count is decremented
                    // on both client and server.
                    if (!world.isRemote)
                    {
                        world.spawnEntity(entity);
                    }

                    --stack.stackSize;
                }

                return true;
            }
        }
    }

    private HangingEntity createTileEntity(World3 world, int x, int y, int z, int facing)
    {
        // Matches the configured class by identity, so subclasses are not recognised. Only
        // TypedTileBlock and ItemFrameEntity produce an entity; any other class gives null.
        return this.entityClass == TypedTileBlock.class ? new TypedTileBlock(world, x, y, z, facing) : (this.entityClass == ItemFrameEntity.class ? new ItemFrameEntity(world, x, y, z, facing) : null);
    }

    private static final String ENCODED_TEXT;

    static
    {
        // Builds ENCODED_TEXT at class load with the same per-character XOR pass, with keys
        // cycling by index modulo 5.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int mode;

        if (length == 1)
        {
            mode = 0;
        }
        else
        {
            mode = 1;
        }

        while (true)
        {
            if (mode == 0)
            {
                char[] target = buffer;
                int position = index;

                while (true)
                {
                    char current = target[position];
                    int key;

                    switch (index % 5)
                    {
                        case 0:
                            key = 75;
                            break;

                        case 1:
                            key = 115;
                            break;

                        case 2:
                            key = 63;
                            break;

                        case 3:
                            key = 4;
                            break;

                        default:
                            key = 35;
                    }

                    target[position] = (char)(current ^ key);
                    ++index;

                    if (limit != 0)
                    {
                        break;
                    }

                    target = buffer;
                    position = limit;
                }

                mode = 1;
            }
            else
            {
                if (limit <= index)
                {
                    ENCODED_TEXT = (new String(buffer)).intern();
                    break;
                }

                mode = 0;
            }
        }
    }
}
