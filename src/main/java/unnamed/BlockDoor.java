/*
 * Two-block-tall block with variants. The lower half stores the variant in metadata bits 0–2; the
 * upper half has bit 8 set. Most queries on the upper half read the lower half's metadata instead.
 * Placement, support checks and removal keep the two halves together, and variants 2 and 3 get
 * biome tinting, no self-drop, no growth, and a special harvest that drops two tallGrass.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BlockDoor extends BlockAttached implements Fertilizable
{
    /**
     * There are six variants, indexed by the lower-half variant bits. registerIcons sizes its icon
     * arrays from this.
     */
    public static final String[] variantNames = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    private static final String descriptor = decode("");
    /**
     * Index 0 is an icon prefix, and indexes 4 and 2 are the suffixes for the main and alternate
     * icons. Indexes 1 and 3 name the side icons, and index 5 is the block name.
     */
    private static final String[] textureParts = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    private IIcon[] textures;
    private IIcon[] altTextures;

    /** Two additional icons, registered after the variant icons. */
    public IIcon[] sideTextures;

	public BlockDoor()
    {
        super(Material.wood);
        // Zero hardness means the block breaks instantly.
        setHardness(0.0F);
        setStepSound(soundTypeGrass);
        setBlockName(textureParts[5]);
    }

    /**
     * The type of render function that is called for this block
     */
    @Override
    public int getRenderType()
    {
        return 40;
    }

    @Override
    public void setBlockBoundsForItemRender(IBlockAccess blockAccess, int x, int y, int z)
    {
        // The item form is rendered as a full cube.
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Returns the variant bits of the lower half at the given coordinates.
     */
    public int getDoorMetadata(IBlockAccess blockAccess, int x, int y, int z)
    {
        int metadata = blockAccess.getBlockMetadata(x, y, z);
        // An upper half reports the variant of the block below. For example, top metadata 8 over
        // lower metadata 3 gives 3.
        return isTopHalf(metadata) ? blockAccess.getBlockMetadata(x, y - 1, z) & 7 : metadata & 7;
    }

    /**
     * Returns if this block can be placed at the given coordinates
     */
    @Override
    public boolean canPlaceBlockAt(World3 world, int x, int y, int z)
    {
        // The space above must be air, because the upper half goes there.
        return super.canPlaceBlockAt(world, x, y, z) && world.isAirBlock(x, y + 1, z);
    }

    @Override
    protected void dropIfInvalid(World3 world, int x, int y, int z)
    {
        // When an unsupported lower half is found, it drops its item and removes the upper half if
        // that is still this block. An upper half is cleared without a drop. All removals use flag
        // 2.
        if (!canStay(world, x, y, z))
        {
            int metadata = world.getBlockMetadata(x, y, z);

            if (!isTopHalf(metadata))
            {
                this.dropBlockAsItem(world, x, y, z, metadata, 0);

                if (world.getBlock(x, y + 1, z) == this)
                {
                    world.setBlock(x, y + 1, z, Blocks.air, 0, 2);
                }
            }

            world.setBlock(x, y, z, Blocks.air, 0, 2);
        }
    }

    @Override
    public boolean canStay(World3 world, int x, int y, int z)
    {
        // An upper half needs this block below it. A lower half needs this block above it and also
        // the parent's own condition.
        return isTopHalf(world.getBlockMetadata(x, y, z)) ? (world.getBlock(x, y - 1, z) == this) : (world.getBlock(x, y + 1, z) == this && super.canStay(world, x, y, z));
    }

    @Override
    public Item getItemDropped(int metadata, Random random, int fortune)
    {
        // Nothing drops for an upper half or for variants 2 and 3. Other variants drop this
        // block's item, with damageDropped supplying the variant.
        return isTopHalf(metadata) ? null : getFacingBits(metadata) != 3 && getFacingBits(metadata) != 2 ? Item.getItemFromBlock(this) : null;
    }

    /**
     * Returns the metadata of the dropped item; the upper half gives 0.
     */
    @Override
    public int damageDropped(int metadata)
    {
        // The upper half's metadata carries no variant, so it reports 0.
        return isTopHalf(metadata) ? 0 : metadata & 7;
    }

    public static boolean isTopHalf(int metadata)
    {
        return (metadata & 8) != 0;
    }

    public static int getFacingBits(int metadata)
    {
        return metadata & 7;
    }

    @Override
    public IIcon getIcon(int side, int metadata)
    {
        // An upper half always uses the first texture; a lower half uses its variant's texture.
        return !isTopHalf(metadata) ? this.textures[metadata & 7] : this.textures[0];
    }

    public IIcon getIconByState(boolean alternate, int index)
    {
        return alternate ? this.altTextures[index] : this.textures[index];
    }

    @Override
    public int colorMultiplier(IBlockAccess blockAccess, int x, int y, int z)
    {
        int variant = getDoorMetadata(blockAccess, x, y, z);

        // Variants 2 and 3 take the biome colour at this position. Every other variant returns
        // 16777215 (0xFFFFFF), which leaves the texture's colours unchanged.
        if (variant != 2 && variant != 3)
        {
            return 16777215;
        }
        else
        {
            Biome chunk = blockAccess.getBiome(x, z);
            return chunk.getColorAt(x, y, z);
        }
    }

    public void setDoorBlock(World3 world, int x, int y, int z, int metadata, int flags)
    {
        world.setBlock(x, y, z, this, metadata, flags);
        // The upper half is written as plain 8, the top-half bit with no variant.
        world.setBlock(x, y + 1, z, this, 8, flags);
    }

    /**
     * Places the upper half, using the placer's yaw for its lower bits.
     */
    @Override
    public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack)
    {
        // Lower bits come from the yaw, turned a half circle. For example, yaw 90 gives floor(1.5)
        // = 1, then (1 + 2) % 4 = 3, so metadata 11. Yaw 0 gives 10.
        world.setBlock(x, y + 1, z, this, 8 | ((MathHelper.floor((double)(placer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3) + 2) % 4, 2);
    }

    @Override
    public void harvestBlock(World3 world, PlayerEntity player, int x, int y, int z, int metadata)
    {
        // Ordinary harvesting is replaced only when all of these hold: on the server, holding
        // Items.doorWood, on a lower half, and tryHarvestDoor succeeds.
        if (world.isRemote || player.getMainHandItem() == null || player.getMainHandItem().getItem() != Items.doorWood || isTopHalf(metadata) || !tryHarvestDoor(world, x, y, z, metadata, player))
        {
            super.harvestBlock(world, player, x, y, z, metadata);
        }
    }

    @Override
    public void harvestBlock(World3 world, int x, int y, int z, int metadata, PlayerEntity player)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

        if (isTopHalf(metadata))
        {
            // If the upper half's partner is missing, it is harvested normally.
            if (world.getBlock(x, y - 1, z) != this)
            {
                super.harvestBlock(world, x, y, z, metadata, player);
                return;
            }

            if (!player.abilities.isCreativeMode)
            {
                int lowerMetadata = world.getBlockMetadata(x, y - 1, z);
                int facing = getFacingBits(lowerMetadata);

                harvest:
                {
                    // With LivingEntity2.loopBreakFlag clear, a lower half that is not variant 2
                    // or 3 is destroyed with drops. Then the upper half is harvested normally.
                    if (facing != 3l && facing != 2l)
                    {
                        world.destroyBlock(x, y - 1, z, true);
                        if(!loopBreakFlag) break harvest;
                    }

                    // For variants 2 and 3, the special harvest uses the lower metadata but the
                    // upper half's coordinates. The lower half is then notified.
                    if (!world.isRemote && player.getMainHandItem() != null && player.getMainHandItem().getItem() == Items.doorWood)
                    {
                    	tryHarvestDoor(world, x, y, z, lowerMetadata, player);
                    }

                    world.notifyBlockOfChange(x, y - 1, z);
                }

                if (!loopBreakFlag)
                {
                    super.harvestBlock(world, x, y, z, metadata, player);
                    return;
                }
            }

            // This path is reached in creative mode: the lower half is notified and the top is
            // harvested normally.
            world.notifyBlockOfChange(x, y - 1, z);

            if (!loopBreakFlag)
            {
                super.harvestBlock(world, x, y, z, metadata, player);
                return;
            }
        }

        // Breaking a lower half in creative mode also clears the upper half, so no lone top is
        // left behind.
        if (player.abilities.isCreativeMode && world.getBlock(x, y + 1, z) == this)
        {
            world.setBlock(x, y + 1, z, Blocks.air, 0, 2);
        }

        super.harvestBlock(world, x, y, z, metadata, player);
    }

    private boolean tryHarvestDoor(World3 world, int x, int y, int z, int metadata, PlayerEntity player)
    {
        int facing = getFacingBits(metadata);

        // Only variants 2 and 3 qualify. Variant 2 drops two tallGrass with metadata 1, and
        // variant 3 drops two with metadata 2. A true result tells the caller that the harvest was
        // handled.
        if ((facing == 3l || facing == 2l))
        {
            // The mine statistic is indexed by this block's id.
            player.addStat(KeyRegistry.mineBlockStats[Block.getIdFromBlock(this)], 1);
            int dropMetadata = 1;

            if (facing == 3l)
            {
                dropMetadata = 2;
            }

            this.dropStack(world, x, y, z, new ItemStack(Blocks.tallGrass, 2, dropMetadata));
            return true;
        }

        return false;
    }

    @Override
    public void registerIcons(NameResolver resolver)
    {
    	boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int index = 0;

        this.textures = new IIcon[variantNames.length];
        this.altTextures = new IIcon[variantNames.length];

        while (index < this.textures.length)
        {
            // For example, index 1 resolves textureParts[0] + variantNames[1] + textureParts[4].
            // The alternate icon swaps in textureParts[2].
            this.textures[index] = resolver.resolve(textureParts[0] + variantNames[index] + textureParts[4]);
            this.altTextures[index] = resolver.resolve(textureParts[0] + variantNames[index] + textureParts[2]);
            ++index;
            if(loopBreakFlag) break;
        }

        // The two side icons are resolved once, after all variant icons.
        this.sideTextures = new IIcon[2];
        this.sideTextures[0] = resolver.resolve(textureParts[1]);
        this.sideTextures[1] = resolver.resolve(textureParts[3]);
    }

    /**
     * Adds one item stack per variant to the list.
     */
    @Override
    public void getSubBlocks(Item item, CreativeTabs tab, List list)
    {
    	boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int index = 0;

        // The count comes from textures, so registerIcons must have run first to create that
        // array.
        while (index < this.textures.length)
        {
            list.add(new ItemStack(item, 1, index));
            ++index;
            if(loopBreakFlag) break;
        }
    }

    @Override
    public int getDamageValue(World3 world, int x, int y, int z)
    {
        int metadata = world.getBlockMetadata(x, y, z);
        // Either half reports the lower half's variant bits.
        return isTopHalf(metadata) ? getFacingBits(world.getBlockMetadata(x, y - 1, z)) : getFacingBits(metadata);
    }

    @Override
    public boolean canGrow(World3 world, int x, int y, int z, boolean remote)
    {
        int variant = getDoorMetadata((IBlockAccess) world, x, y, z);
        // Variants 2 and 3 cannot grow; all others can.
        return variant != 2l && variant != 3l;
    }

    @Override
    public boolean canUseBonemeal(World3 world, Random random, int x, int y, int z)
    {
        return true;
    }

    @Override
    public void growGrass(World3 world, Random random, int x, int y, int z)
    {
        int variant = getDoorMetadata((IBlockAccess) world, x, y, z);
        // Growing drops one more item of the same variant at this position.
        this.dropStack(world, x, y, z, new ItemStack(this, 1, variant));
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating five-value key.
     */
    private static String decode(String value)
    {
        char[] chars = value.toCharArray();
        int index = 0;

        while (index < chars.length)
        {
            int key;

            switch (index % 5)
            {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 82;
                    break;
            }

            // The character at each position is XOR-ed with that position's key.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
