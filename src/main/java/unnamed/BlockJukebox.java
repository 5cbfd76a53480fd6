/*
 * Implements a jukebox block that keeps its record in a TileEntityJukebox, while the block
 * metadata tracks whether one is held: insertRecord sets it to 1 and dropRecord sets it to 0.
 * Right-clicking a loaded jukebox and breaking the block both go through dropRecord. On the server
 * side only, dropRecord clears the tile entity and throws the record out as an item. Comparators
 * read a level derived from the held record's item id.
 */
package unnamed;

public class BlockJukebox
extends AbstractLayerPiece
{
    private IIcon topIcon;
    private static final String unusedText;
    /** Texture name suffixes: index 0 for the top face, index 1 for the other faces. */
    private static final String[] iconSuffixes;

    /**
     * Runs each constant through decode when the class loads, so iconSuffixes is filled before
     * registerIcons indexes it.
     */
    static
    {
        unusedText = decode("");
        String[] suffixes = new String[2];
        suffixes[0] = decode("");
        suffixes[1] = decode("");
        iconSuffixes = suffixes;
    }

    protected BlockJukebox()
    {
        super(Material.wood);
        setCreativeTab(CreativeTabs.decorations);
    }

    @Override
    public IIcon getIcon(int side, int meta)
    {
        // Side 1 shows topIcon and every other side uses blockIcon; the metadata is ignored.
        return side == 1 ? topIcon : blockIcon;
    }

    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ)
    {
        // Metadata 0 means no record is held, so activation does nothing and reports false.
        if (world.getBlockMetadata(x, y, z) == 0)
        {
            return false;
        }
        else
        {
            dropRecord(world, x, y, z);
            return true;
        }
    }

    public void insertRecord(World3 world, int x, int y, int z, ItemStack record)
    {
        // Only the server side changes the tile entity and the metadata.
        if (!world.isRemote)
        {
            TileEntityJukebox tileentityJukebox = (TileEntityJukebox)world.getTileEntity(x, y, z);

            if (tileentityJukebox != null)
            {
                // Stores a copy of the given stack, then sets metadata 1 so a later activation
                // ejects it.
                tileentityJukebox.setRecord(record.copy());
                world.setBlockMetadataWithNotify(x, y, z, 1, 2);
            }
        }
    }

    public void dropRecord(World3 world, int x, int y, int z)
    {
        if (!world.isRemote)
        {
            TileEntityJukebox tileentityJukebox = (TileEntityJukebox)world.getTileEntity(x, y, z);

            if (tileentityJukebox != null)
            {
                ItemStack itemstack = tileentityJukebox.getRecord();

                if (itemstack != null)
                {
                    world.playAuxSFX(1005, x, y, z, 0);
                    // Passing a null record name stops playback here before the stored record is
                    // cleared and the metadata is set back to 0.
                    world.playRecord((String)null, x, y, z);
                    tileentityJukebox.setRecord((ItemStack)null);
                    world.setBlockMetadataWithNotify(x, y, z, 0, 2);
                    float f = 0.7F;
                    // The offsets keep the item within the block horizontally and above its
                    // middle. With f 0.7, d0 and d2 fall in 0.15 to 0.85 and d1 falls in 0.66 to
                    // 1.36.
                    double d0 = (double)(world.rand.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
                    double d1 = (double)(world.rand.nextFloat() * f) + (double)(1.0F - f) * 0.2D + 0.6D;
                    double d2 = (double)(world.rand.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
                    ItemStack itemstack1 = itemstack.copy();
                    EntityItem entityitem = new EntityItem(world, (double)x + d0, (double)y + d1, (double)z + d2, itemstack1);
                    entityitem.pickupDelay = 10;
                    world.spawnEntityInWorld(entityitem);
                }
            }
        }
    }

    /**
     * Called whenever the block is removed.
     */
    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int meta)
    {
        // Ejects the held record first, then lets the base class finish the removal.
        dropRecord(world, x, y, z);
        super.breakBlock(world, x, y, z, block, meta);
    }

    @Override
    public void dropBlockAsItemWithChance(World3 world, int x, int y, int z, int meta, float chance, int fortune)
    {
        if (!world.isRemote)
        {
            // Drops only on the server and always passes fortune as 0, so the fortune argument has
            // no effect.
            super.dropBlockAsItemWithChance(world, x, y, z, meta, chance, 0);
        }
    }

    @Override
    public TileEntity createTileEntity(World3 world, int meta)
    {
        return new TileEntityJukebox();
    }

    @Override
    public void registerIcons(NameResolver resolver)
    {
        this.blockIcon = resolver.resolve(this.getTextureName() + iconSuffixes[1]);
        this.topIcon = resolver.resolve(this.getTextureName() + iconSuffixes[0]);
    }

    @Override
    public boolean hasComparatorInputOverride()
    {
        return true;
    }

    @Override
    public int getComparatorInputOverride(World3 world, int x, int y, int z, int side)
    {
        // Expects a TileEntityJukebox at the position. The level is the record's item id minus
        // firstRecord's id, plus 1: firstRecord gives 1, a record whose id is three higher gives
        // 4, and an empty jukebox gives 0.
        ItemStack itemstack = ((TileEntityJukebox)world.getTileEntity(x, y, z)).getRecord();
        return itemstack == null ? 0 : Item.getIdFromItem(itemstack.getItem()) + 1 - Item.getIdFromItem(Items.firstRecord);
    }

    private static String decode(String text)
    {
        // XORs each character with a key picked by its index modulo 5, then interns the result;
        // applying it twice restores the input.
        char[] chars = text.toCharArray();

        for (int index = 0; index < chars.length; index++)
        {
            int key;

            switch (index % 5)
            {
                case 0:
                    key = 7;
                    break;

                case 1:
                    key = 57;
                    break;

                case 2:
                    key = 106;
                    break;

                case 3:
                    key = 53;
                    break;

                default:
                    key = 105;
            }

            chars[index] = (char)(chars[index] ^ key);
        }

        return new String(chars).intern();
    }
}
