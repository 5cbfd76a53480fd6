/*
 * A crop block that must sit on farmland, grows through metadata stages 0 to 3 on random ticks,
 * and shows one of three icons by stage. Its drops come only from dropBlockAsItems, which spawns
 * seed stacks itself, while getItemDropped and quantityDropped report no item and a zero count.
 * The texture-name suffix comes from decodeString at class load.
 */
package unnamed;

import java.util.Random;

public class CropBlock extends BlockAttached {

    private IIcon[] textures;

    protected CropBlock() {
        this.setRandomTick(true);
        final float f = 0.5F;
        // With f = 0.5 the box spans the full cell horizontally, from 0 to 1, and a quarter of a
        // block in height.
        this.setBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.25F, 0.5F + f);
        this.setCreativeTab((CreativeTabs)null);
    }

    @Override
    protected boolean isSupportBlock(Block block) {
        return block == Blocks.FARMLAND;
    }

    @Override
    public boolean canStay(World3 world, int x, int y, int z) {
        // Only the block directly below counts; anything other than farmland means the crop cannot
        // stay.
        return this.isSupportBlock(world.getBlock(x, y - 1, z));
    }

    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random) {
        int l = world.getMetadata(x, y, z);

        // Growth stops at stage 3. Below that, each random tick has a 1 in 10 chance to advance
        // one stage; for example, 1 becomes 2.
        if(l < 3 && random.nextInt(10) == 0) {
            ++l;
            world.setMetadata(x, y, z, l, 2);
        }

        // The parent update runs on every tick, whether or not growth happened.
        super.updateTick(world, x, y, z, random);
    }

    /**
     * Picks the icon for the growth stage stored in the metadata.
     *
     * @param side     the side of the block.
     * @param metadata the stage of plants.
     * @return the icon for this stage.
     */
    @Override
    public IIcon getIcon(int side, int metadata) {
        // Metadata 0 maps to textures[0], 1 and 2 map to textures[1], and 3 or more maps to
        // textures[2]. registerIcons must have run first, because it is the only place textures is
        // assigned.
        return metadata >= 3 ? this.textures[2] : (metadata > 0 ? this.textures[1] : this.textures[0]);
    }

    @Override
    public int getRenderType() {
        return 6;
    }

    @Override
    public void dropBlockAsItems(World3 world, int x, int y, int z, int metadata, float scale, int fortune) {
        // Items are spawned only when the world is not the client.
        if (!world.isClient) {
            int l = 1;

            // An unripe crop drops one seed stack. A ripe one at stage 3 or above drops 2 to 4,
            // plus 0 to fortune more; fortune 2, for example, gives 2 to 6.
            if (metadata >= 3) {
                l = 2 + world.random.nextInt(3);

                if (fortune > 0)
                    l += world.random.nextInt(fortune + 1);
            }

            for (int i1 = 0; i1 < l; ++i1)
                this.dropStack(world, x, y, z, new ItemStack(Items.SEEDS));
        }

    }

    @Override
    public Item getItemDropped(int metadata, Random random, int enchantment) {
        // Returns no item; seeds come only from dropBlockAsItems.
        return null;
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    public Item getPickBlock(World3 world, int x, int y, int z) {
        return Items.SEEDS;
    }

    /**
     * Register the icons of this block, one per growth stage.
     */
    @Override
    public void registerIcons(NameResolver resolver) {
        this.textures = new IIcon[3];

        for(int i = 0; i < this.textures.length; ++i)
            this.textures[i] = resolver.registerIcon(this.getTextureName() + STAGE_SUFFIX + i);
    }

    private static final String STAGE_SUFFIX = decodeString("");
    private static final String TEXTURE_BASE = decodeString("");

    /**
     * XORs each character with a key that cycles 83, 25, 9, 21, 66 by index modulo 5, then interns
     * the result.
     */
    private static String decodeString(String s) {
        final char[] chars = s.toCharArray();
        int i = 0;

        do {
            final int key;
            switch(i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 66;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while(i < chars.length);

        return new String(chars).intern();
    }
}
