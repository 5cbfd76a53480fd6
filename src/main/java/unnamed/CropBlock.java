package unnamed;

import java.util.Random;

public class CropBlock extends BlockAttached implements Fertilizable {

    private IIcon[] icons;
    private static final String textureKey;
    private static final String iconPrefix;

    protected CropBlock()
    {
        this.setTickRandomly(true);
        float offset = 0.5F;
        this.setBlockBounds(0.5F - offset, 0.0F, 0.5F - offset, 0.5F + offset, 0.25F, 0.5F + offset);
        this.setCreativeTab((CreativeTabs)null);
        this.setHardness(0.0F);
        this.setStepSound(plantSound);
        this.disableStats();
    }

    /**
     * Whether the crop may stand on the given block.
     */
    @Override
    protected boolean isSupportBlock(Block id)
    {
        return id == Blocks.farmland;
    }

    @Override
    public boolean canStay(World3 world, int x, int y, int z) {
        return this.isSupportBlock(world.getBlock(x, y - 1, z));
    }

    /**
     * Randomly advances the growth stage when there is enough light above.
     */
    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random)
    {
        super.updateTick(world, x, y, z, random);

        if (world.getLightLevel(x, y + 1, z) >= 9)
        {
            int l = world.getMetadata(x, y, z);

            if (l < 7)
            {
                float f = this.getGrowthChance(world, x, y, z);

                if (random.nextInt((int)(25.0F / f) + 1) == 0)
                {
                    ++l;
                    world.setMetadata(x, y, z, l, 2);
                }
            }
        }
    }

    /**
     * Advances the growth stage by a random 2 to 5, capped at 7.
     */
    public void grow(World3 world, int x, int y, int z)
    {
        int l = world.getMetadata(x, y, z) + MathHelper.randomInt(world.rand, 2, 5);

        if (l > 7)
        {
            l = 7;
        }

        world.setMetadata(x, y, z, l, 2);
    }

    /**
     * Gets the growth rate for the crop. Farmland under the surrounding 3x3 area adds to it (wet farmland more), and
     * it is halved when the same crop stands diagonally or on two sides that aren't opposing.
     */
    private float getGrowthChance(World3 world, int x, int y, int z)
    {
        boolean flag = LivingEntity2.loopBreakFlag;
        float f = 1.0F;
        Block block = world.getBlock(x, y, z - 1);
        Block block1 = world.getBlock(x, y, z + 1);
        Block block2 = world.getBlock(x - 1, y, z);
        Block block3 = world.getBlock(x + 1, y, z);
        Block block4 = world.getBlock(x - 1, y, z - 1);
        Block block5 = world.getBlock(x + 1, y, z - 1);
        Block block6 = world.getBlock(x + 1, y, z + 1);
        Block block7 = world.getBlock(x - 1, y, z + 1);
        boolean flag1 = block2 == this || block3 == this;
        boolean flag2 = block == this || block1 == this;
        boolean flag3 = block4 == this || block5 == this || block6 == this || block7 == this;

        for (int l = x - 1; l <= x + 1; ++l)
        {
            int i1 = z - 1;

            while (i1 <= z + 1)
            {
                float f1 = 0.0F;

                if (world.getBlock(l, y - 1, i1) == Blocks.farmland)
                {
                    f1 = 1.0F;

                    if (world.getMetadata(l, y - 1, i1) > 0)
                    {
                        f1 = 3.0F;
                    }
                }

                if (l != x || i1 != z)
                {
                    f1 /= 4.0F;
                }

                f += f1;
                ++i1;

                if (flag)
                {
                    break;
                }
            }

            if (flag)
            {
                break;
            }
        }

        if (flag3 || flag1 && flag2)
        {
            f /= 2.0F;
        }

        return f;
    }

    /**
     * Returns the icon for the growth stage given as metadata; values out of range use the last stage.
     */
    @Override
    public IIcon getSideIcon(int side, int meta)
    {
        if (meta < 0 || meta > 7)
        {
            meta = 7;
        }

        return this.icons[meta];
    }

    /**
     * The type of render function that is called for this block
     */
    @Override
    public int getRenderType()
    {
        return 6;
    }

    protected Item getSeedItem()
    {
        return Items.WHEAT_SEEDS;
    }

    protected Item getCropItem()
    {
        return Items.wheat;
    }

    /**
     * Drops the block's items and, when fully grown, may drop extra seeds.
     */
    @Override
    public void dropBlockAsItemWithChance(World3 world, int x, int y, int z, int meta, float chance, int fortune)
    {
        boolean flag = LivingEntity2.loopBreakFlag;
        super.dropBlockAsItemWithChance(world, x, y, z, meta, chance, 0);

        if (!world.isRemote)
        {
            if (meta >= 7)
            {
                int i1 = 3 + fortune;

                for (int j1 = 0; j1 < i1; ++j1)
                {
                    if (world.rand.nextInt(15) <= meta)
                    {
                        dropStack(world, x, y, z, new ItemStack(this.getSeedItem(), 1, 0));
                    }

                    if (flag)
                    {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the item to drop on destruction.
     */
    @Override
    public Item getItemDropped(int i, Random random, int fortune)
    {
        return i == 7 ? this.getCropItem() : this.getSeedItem();
    }

    /**
     * Returns the quantity of items to drop on block destruction.
     */
    @Override
    public int quantityDropped(Random random)
    {
        return 1;
    }

    @Override
    public Item getPickedItem(World3 world, int x, int y, int z)
    {
        return this.getSeedItem();
    }

    /**
     * Registers one icon per growth stage.
     */
    @Override
    public void registerIcons(NameResolver reg)
    {
        boolean flag = LivingEntity2.loopBreakFlag;
        this.icons = new IIcon[8];
        int i = 0;

        while (i < this.icons.length)
        {
            this.icons[i] = reg.resolve(this.getTexturePrefix() + iconPrefix + i);
            ++i;

            if (flag)
            {
                break;
            }
        }
    }

    /**
     * Whether the crop can still grow.
     */
    @Override
    public boolean canGrow(World3 world, int x, int y, int z, boolean flag)
    {
        return world.getMetadata(x, y, z) != 7;
    }

    @Override
    public boolean canUseBonemeal(World3 world, Random random, int x, int y, int z)
    {
        return true;
    }

    @Override
    public void growGrass(World3 world, Random random, int x, int y, int z) {
        grow(world,x,y,z);
    }

    /**
     * Decodes a string masked with a repeating five-value XOR key.
     */
    private static String xor(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 10 : (i % 5 == 1 ? 90 : (i % 5 == 2 ? 103 : (i % 5 == 3 ? 95 : 104)))));
        }
        return new String(chars).intern();
    }

    static
    {
        textureKey = xor("");
        iconPrefix = xor("");
    }
}
