/*
 * A brewing-stand style block whose state and inventory live in a BrewingStandEntity created for
 * it. On the server, activating it opens that entity's screen, and placing it from a named stack
 * copies the name onto the entity. Breaking it spills every slot as randomly sized item entities
 * before the parent's break logic runs. Its collision is built from two shapes, a thin central rod
 * and a flat base. Comparators read the entity's inventory, and an extra top icon is registered
 * next to the parent's icons.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ContainerBlock extends AbstractLayerPiece
{
    /**
     * Used only by breakBlock, for spill offsets, chunk sizes and motion; randomDisplayTick uses
     * the Random it is passed instead.
     */
    private Random random = new Random();
    /**
     * Stays null until registerIcons runs; getTopIcon hands out whatever was last resolved.
     */
    private IIcon topIcon;

    public ContainerBlock()
    {
        super(Material.iron);
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    /**
     * The type of render function that is called for this block
     */
    @Override
    public int getRenderType()
    {
        return 25;
    }

    /**
     * Returns a new brewing stand tile entity.
     */
    @Override
    public TileEntity createTileEntity(World3 world, int x)
    {
        // The world and x arguments are ignored, and every call builds a new entity.
        return new BrewingStandEntity();
    }

    /**
     * If this block doesn't render as an ordinary block it will return False (examples: signs, buttons, stairs, etc)
     */
    @Override
    public boolean renderAsNormalBlock()
    {

        return false;
    }

    /**
     * Adds the collision boxes of the rod and of the base to the list.
     */
    @Override
    public void addBoxes(World3 world, int x, int y, int z, AxisAlignedBB mask, List list, Entity4 entity)
    {
        // The rod is 2/16 wide, running from 0.4375 to 0.5625 and centred on the block, and it
        // rises 14/16 (0.875) of the block's height.
        this.setBounds(0.4375F, 0.0F, 0.4375F, 0.5625F, 0.875F, 0.5625F);
        // Each super.addBoxes call comes right after the bounds for its own shape are set, so the
        // two calls must stay interleaved with the setBounds steps.
        super.addBoxes(world, x, y, z, mask, list, entity);
        // This call also leaves the block's bounds on the base shape once the method returns.
        this.setBlockBounds();
        super.addBoxes(world, x, y, z, mask, list, entity);
    }

    /**
     * Sets the block's bounds to the flat base.
     */
    public void setBlockBounds()
    {
        // The base covers the full footprint and is 2/16 (0.125) tall.
        this.setBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
    }

    /**
     * Called upon block activation.
     */
    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ)
    {
        // The client reports success without opening anything; only the server opens the screen.
        if (world.isRemote)
        {
            return true;
        }
        else
        {
            BrewingStandEntity tileentitybrewingstand = (BrewingStandEntity)world.getTileEntity(x, y, z);

            // If there is no tile entity, nothing opens, but the activation still counts as
            // handled.
            if (tileentitybrewingstand != null)
            {
                player.openBrewingStand(tileentitybrewingstand);
            }

            return true;
        }
    }

    @Override
    public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack)
    {
        // Only stacks with a display name pass it on; unnamed stacks leave the entity's name
        // untouched.
        if (stack.hasDisplayName())
        {
            ((BrewingStandEntity)world.getTileEntity(x, y, z)).setCustomName(stack.getDisplayName());
        }
    }

    @Override
    public void randomDisplayTick(World3 world, int x, int y, int z, Random random)
    {
        // Each coordinate gets a random offset in a small range: x and z in +0.4 to +0.6, y in
        // +0.7 to +1.0. For example, a draw of 0.5 places x at the block's centre, x+0.5. The
        // particle is spawned with zero velocity.
        double d0 = (double)((float)x + 0.4F + random.nextFloat() * 0.2F);
        double d1 = (double)((float)y + 0.7F + random.nextFloat() * 0.3F);
        double d2 = (double)((float)z + 0.4F + random.nextFloat() * 0.2F);
        world.spawnParticle(parts[0], d0, d1, d2, 0.0D, 0.0D, 0.0D);
    }

    /**
     * Ejects contained items into the world.
     */
    @Override
    public void breakBlock(World3 world, int x2, int y, int z, Block block, int meta)
    {
        boolean flag = LivingEntity2.loopBreakFlag;
        TileEntity tileentity = world.getTileEntity(x2, y, z);

        // With no brewing entity at the position, nothing is spilled, but super.breakBlock still
        // runs.
        if (tileentity instanceof BrewingStandEntity)
        {
            BrewingStandEntity tileentitybrewingstand = (BrewingStandEntity)tileentity;

            int i1 = 0;
            do
            {
                // The loop ends when the slot index reaches the inventory size, so a size of 0
                // drops nothing.
                if (i1 >= tileentitybrewingstand.getSizeInventory())
                {
                    break;
                }

                ItemStack itemstack = tileentitybrewingstand.getStackInSlot(i1);

                if (itemstack != null)
                {
                    // Offsets fall in 0.1 to 0.9 so the items spawn inside the block. They are
                    // drawn once per slot, so every chunk from one slot starts at the same point.
                    float f = this.random.nextFloat() * 0.8F + 0.1F;
                    float f1 = this.random.nextFloat() * 0.8F + 0.1F;
                    float f2 = this.random.nextFloat() * 0.8F + 0.1F;

                    do
                    {
                        if (itemstack.stackSize <= 0)
                        {
                            break;
                        }

                        // nextInt(21) gives 0 to 20, so each chunk holds 10 to 30 items. For
                        // example, a stack of 45 with draws of 30 and then 12 spills 30, then 12,
                        // then the remaining 3.
                        int j1 = this.random.nextInt(21) + 10;

                        if (j1 > itemstack.stackSize)
                        {
                            j1 = itemstack.stackSize;
                        }

                        // This shrinks the slot's own stack in place, and that is what ends the
                        // inner loop once the count reaches zero.
                        itemstack.stackSize -= j1;
                        EntityItem entityitem = new EntityItem(world, (double) ((float) x2 + f), (double) ((float) y + f1), (double) ((float) z + f2), new ItemStack(itemstack.getItem(), j1, itemstack.getRawDamage()));
                        float f3 = 0.05F;
                        entityitem.motionX = (float) this.random.nextGaussian() * f3;
                        // Horizontal motion is a Gaussian scaled by 0.05; the vertical motion adds
                        // 0.2 on top, so spilled items pop upward.
                        entityitem.motionY = (float) this.random.nextGaussian() * f3 + 0.2F;
                        entityitem.motionZ = (float) this.random.nextGaussian() * f3;
                        world.spawnEntity(entityitem);

                        if (flag)
                        {
                            break;
                        }
                    }
                    while (true);
                }

                ++i1;

                if (flag)
                {
                    break;
                }
            }
            while (true);
        }

        // The spill runs first, while the tile entity can still be looked up at this position.
        super.breakBlock(world, x2, y, z, block, meta);
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune)
    {
        return Items.brewingStand;
    }

    /**
     * Get an item to display for the pick block operation.
     */
    @Override
    public Item getPickedItem(World3 world, int x, int y, int z)
    {
        return Items.brewingStand;
    }

    /**
     * Pairs with getComparatorInputOverride below.
     */
    public boolean hasComparatorInputOverride()
    {
        return true;
    }

    /**
     * Comparator signal computed from the stand's inventory.
     */
    @Override
    public int getComparatorInputOverride(World3 world, int x, int y, int z, int face)
    {
        // The face argument is ignored, and the tile entity here is cast straight to Inventory3.
        return Container2.getComparatorOutput((Inventory3)world.getTileEntity(x, y, z));
    }

    @Override
    public void registerIcons(NameResolver resolver)
    {
        super.registerIcons(resolver);
        // The parent's icons are registered first; the top icon's name is the texture name plus
        // the suffix parts[1].
        this.topIcon = resolver.resolve(this.getTextureName() + parts[1]);
    }

    public IIcon getTopIcon()
    {
        return this.topIcon;
    }

    private static final String label;

    /**
     * parts[0] names the particle used by randomDisplayTick, and parts[1] is the top icon's name
     * suffix.
     */
    private static final String[] parts;

    /**
     * Decodes a string masked with a repeating five-value XOR key.
     */
    private static String xor(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key cycles every five characters, so index 7 uses the same key as index 2.
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 75 : (i % 5 == 1 ? 69 : (i % 5 == 2 ? 52 : (i % 5 == 3 ? 61 : 107)))));
        }
        return new String(chars).intern();
    }

    static
    {
        // This runs when the class loads, so parts is filled before any instance method reads it.
        label = xor("");
        parts = new String[]{
                xor(""),
                xor("")
        };

    }
}
