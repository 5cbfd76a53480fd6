/*
 * A two-state block whose lit or unlit variant is fixed at construction; it carries a
 * FurnaceTileEntity and stores its facing as metadata 2 to 5. The facing is set from the placer's
 * yaw when placed and reset from solid neighbours on each neighbour update. It chooses which side
 * shows the front texture and which face emits particles. setState swaps between the Blocks.LAMP
 * and Blocks.LIT_LAMP variants while keeping metadata and tile entity. It raises the static
 * dropsSuppressed flag so that breakBlock, which otherwise scatters the inventory, skips the drop.
 */
package unnamed;

import java.util.Random;

public class LampBlock extends AbstractLayerPiece
{
    /** If true, the block is lit. */
    private final boolean lit;

    /** Set while setState swaps the block, so that removing it does not drop the contents of the tile entity. */
    private static boolean dropsSuppressed;
    /**
     * Used for both the bottom (side 0) and top (side 1) faces.
     */
    private IIcon topIcon;
    /**
     * Drawn only on the side whose index equals the metadata; which texture is loaded depends on
     * lit.
     */
    private IIcon frontIcon;

    /** The random object used to drop contained items when broken */
    private final Random random = new Random();

    protected LampBlock(boolean state)
    {
        super(Material.rock);
        this.lit = state;
    }

    @Override
    public Item getItemDrop(int meta, Random random, int flags)
    {
        // Both variants drop the item of Blocks.LAMP, the block setState uses when not active.
        return Item.getItemFromBlock(Blocks.LAMP);
    }

    /**
     * Calls the parent and then sets the facing from the neighbouring blocks.
     */
    @Override
    public void onNeighborUpdate(World3 world, int x, int y, int z)
    {
    	super.onNeighborUpdate(world, x, y, z);
    	updateConnections(world, x, y, z);
    }
    
    /**
     * Runs only on the server and starts from facing 3. Each later test overrides earlier ones, so
     * the x-axis tests take precedence: a lone solid block at z+1 gives 2, but if x-1 is also
     * solid and x+1 is not, the result becomes 5. The front thus faces away from a lone solid
     * neighbour; with solids on both sides of an axis, that axis changes nothing.
     */
    private void updateConnections(World3 world, int x, int y, int z) {
        if (!world.isRemote)
        {
            Block block = world.getBlock(x, y, z - 1);
            Block block1 = world.getBlock(x, y, z + 1);
            Block block2 = world.getBlock(x - 1, y, z);
            Block block3 = world.getBlock(x + 1, y, z);
            byte b0 = 3;

            if (block.isSolid() && !block1.isSolid())
            {
                b0 = 3;
            }

            if (block1.isSolid() && !block.isSolid())
            {
                b0 = 2;
            }

            if (block2.isSolid() && !block3.isSolid())
            {
                b0 = 5;
            }

            if (block3.isSolid() && !block2.isSolid())
            {
                b0 = 4;
            }

            world.setMetadata(x, y, z, b0, 2);
        }
    }

    /**
     * Returns the block texture based on the side being looked at.  Args: side
     */
    @Override
    public IIcon getSideIcon(int side, int meta)
    {
        // With metadata 3, side 3 shows the front icon and sides 2, 4 and 5 the plain blockIcon.
        return side == 1 ? this.topIcon : (side == 0 ? this.topIcon : (side != meta ? this.blockIcon : this.frontIcon));
    }

    /**
     * Registers the icons of this block.
     */
    @Override
    public void registerIcons(NameResolver resolver)
    {
        this.blockIcon = resolver.resolve(NAMES[3]);
        this.frontIcon = resolver.resolve(this.lit ? NAMES[2] : NAMES[4]);
        this.topIcon = resolver.resolve(NAMES[5]);
    }

    /**
     * Spawns particles in front of the block while it is lit.
     */
    @Override
    public void randomDisplayTick(World3 world, int x, int y, int z, Random rand)
    {
        if (this.lit)
        {
            int l = world.getMetadata(x, y, z);
            float f = (float)x + 0.5F;
            // Height is random between the block's base and 6/16 of a block up.
            float f1 = (float)y + 0.0F + rand.nextFloat() * 6.0F / 16.0F;
            float f2 = (float)z + 0.5F;
            // 0.52 puts particles just past the face, half a block from the centre plus a small
            // gap; f4 spreads them from -0.3 to 0.3 along the face.
            float f3 = 0.52F;
            float f4 = rand.nextFloat() * 0.6F - 0.3F;

            // Metadata 4 and 5 emit on the -x and +x faces, 2 and 3 on the -z and +z faces; any
            // other metadata emits nothing.
            if (l == 4)
            {
                world.spawnParticle(NAMES[0], (double)(f - f3), (double)f1, (double)(f2 + f4), 0.0D, 0.0D, 0.0D);
                world.spawnParticle(NAMES[1], (double)(f - f3), (double)f1, (double)(f2 + f4), 0.0D, 0.0D, 0.0D);
            }
            else if (l == 5)
            {
                world.spawnParticle(NAMES[0], (double)(f + f3), (double)f1, (double)(f2 + f4), 0.0D, 0.0D, 0.0D);
                world.spawnParticle(NAMES[1], (double)(f + f3), (double)f1, (double)(f2 + f4), 0.0D, 0.0D, 0.0D);
            }
            else if (l == 2)
            {
                world.spawnParticle(NAMES[0], (double)(f + f4), (double)f1, (double)(f2 - f3), 0.0D, 0.0D, 0.0D);
                world.spawnParticle(NAMES[1], (double)(f + f4), (double)f1, (double)(f2 - f3), 0.0D, 0.0D, 0.0D);
            }
            else if (l == 3)
            {
                world.spawnParticle(NAMES[0], (double)(f + f4), (double)f1, (double)(f2 + f3), 0.0D, 0.0D, 0.0D);
                world.spawnParticle(NAMES[1], (double)(f + f4), (double)f1, (double)(f2 + f3), 0.0D, 0.0D, 0.0D);
            }
        }
    }

    /**
     * Opens the tile entity for the player on the server side.
     */
    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int _meta, float _hitX, float _hitY, float _hitZ)
    {
        // The client reports the click as handled without opening anything; the server opens the
        // inventory only when a tile entity is present, yet returns true either way.
        if (world.isRemote)
        {
            return true;
        }
        else
        {
            FurnaceTileEntity furnaceTileEntity = (FurnaceTileEntity)world.getTileEntity(x, y, z);

            if (furnaceTileEntity != null)
            {
                player.openFurnace(furnaceTileEntity);
            }

            return true;
        }
    }

    public static void setState(boolean active, World3 world, int x, int y, int z)
    {
        // Metadata and tile entity are read before setBlock because replacing the block resets
        // both.
        int l = world.getMetadata(x, y, z);
        TileEntity tileentity = world.getTileEntity(x, y, z);
        // The flag is static and shared by every instance, so it is raised only around the
        // setBlock calls; breakBlock on the outgoing block reads it and skips the inventory drop.
        dropsSuppressed = true;

        if (active)
        {
            world.setBlock(x, y, z, Blocks.LIT_LAMP);
        }
        else
        {
            world.setBlock(x, y, z, Blocks.LAMP);
        }

        dropsSuppressed = false;
        // Restored after the flag is lowered so the facing survives the swap.
        world.setMetadata(x, y, z, l, 2);

        if (tileentity != null)
        {
            // The saved tile entity is revalidated and reinstalled so its contents carry over to
            // the new variant.
            tileentity.validate();
            world.setTileEntity(x, y, z, tileentity);
        }
    }

    /**
     * Returns a new instance of a block's tile entity class.
     */
    @Override
    public TileEntity createTileEntity(World3 world, int metadata)
    {
        return new FurnaceTileEntity();
    }

    /**
     * Sets the facing from the placer's rotation and copies the stack's display name.
     */
    @Override
    public void onBlockPlaced(World3 world, int x, int y, int z, LivingEntity2 liv, ItemStack stack)
    {
        // Rounds yaw to the nearest quarter turn, and &3 wraps negatives and full turns. Yaw 90
        // gives floor(1.5)=1, metadata 5; yaw -90 gives floor(-0.5)=-1, &3 is 3, metadata 4.
        int l = MathHelper.floor(liv.rotationYaw * 4.0F / 360.0F + 0.5D) & 3;

        if (l == 0)
        {
            world.setMetadata(x, y, z, 2, 2);
        }

        if (l == 1)
        {
            world.setMetadata(x, y, z, 5, 2);
        }

        if (l == 2)
        {
            world.setMetadata(x, y, z, 3, 2);
        }

        if (l == 3)
        {
            world.setMetadata(x, y, z, 4, 2);
        }

        // The cast below needs the tile entity at this position to be a FurnaceTileEntity.
        if (stack.hasDisplayName())
        {
            ((FurnaceTileEntity)world.getTileEntity(x, y, z)).setCustomName(stack.getDisplayName());
        }
    }

    /**
     * Called whenever the block is removed.
     */
    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int meta)
    {
        // Skipped while setState swaps variants, so the inventory is moved rather than dropped.
        if (!dropsSuppressed)
        {
            FurnaceTileEntity furnaceTileEntity = (FurnaceTileEntity)world.getTileEntity(x, y, z);

            if (furnaceTileEntity != null)
            {
                for (int q = 0; q < furnaceTileEntity.getSizeInventory(); ++q)
                {
                    ItemStack itemstack = furnaceTileEntity.getStackInSlot(q);

                    if (itemstack != null)
                    {
                        // Every drop from one stack appears at the same random point, between 0.1
                        // and 0.9 of the block on each axis.
                        float f = this.random.nextFloat() * 0.8F + 0.1F;
                        float f1 = this.random.nextFloat() * 0.8F + 0.1F;
                        float f2 = this.random.nextFloat() * 0.8F + 0.1F;

                        while (itemstack.stackSize > 0)
                        {
                            // Splits the stack into drops of 10 to 30 items, the last clamped to
                            // what is left; 64 might go out as 25, 30 and 9. The slot's own stack
                            // ends at size zero.
                            int l = this.random.nextInt(21) + 10;

                            if (l > itemstack.stackSize)
                            {
                                l = itemstack.stackSize;
                            }

                            itemstack.stackSize -= l;
                            EntityItem entityitem = new EntityItem(world, (double)((float)x + f), (double)((float)y + f1), (double)((float)z + f2), new ItemStack(itemstack.getItem(), l, itemstack.getRawDamage()));

                            if (itemstack.hasTagCompound())
                            {
                                // Each drop receives its own copy of the tag, so the drops do not
                                // share one compound.
                                entityitem.getItemStack().setTagCompound((NBTTagCompound)itemstack.getTagCompound().copy());
                            }

                            float f3 = 0.05F;
                            entityitem.motionX = (double)((float)this.random.nextGaussian() * f3);
                            // Small Gaussian spread on every axis, with an extra 0.2 upward.
                            entityitem.motionY = (double)((float)this.random.nextGaussian() * f3 + 0.2F);
                            entityitem.motionZ = (double)((float)this.random.nextGaussian() * f3);
                            world.spawnEntity(entityitem);
                        }
                    }
                }

                // Neighbours are notified only when a tile entity was found.
                world.notifyBlocksOfNeighborChange(x, y, z, block);
            }
        }

        super.breakBlock(world, x, y, z, block, meta);
    }

    @Override
    public boolean hasTileEntity() {
    	return true;
    }

    /**
     * Returns the comparator signal computed from the block's inventory.
     */
    @Override
    public int getComparatorInputOverride(World3 world, int x, int y, int z, int _meta)
    {
        // The tile entity here must implement Inventory3 for this cast.
        return Container2.getComparatorOutput((Inventory3)world.getTileEntity(x, y, z));
    }

    /**
     * Returns the item picked for this block.
     */
    @Override
    public Item getPickedItem(World3 world, int x, int y, int z)
    {
        return Item.getItemFromBlock(Blocks.LAMP);
    }
    
	/**
	 * Indices 0 and 1 are the two particle names, 2 and 4 the lit and unlit front icons, 3 the
	 * side icon and 5 the top icon.
	 */
	private static final String[] NAMES = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	// Strings are stored XOR-ed with a repeating five-value key
	private static String decode(String text)
	{
		// The key is picked by character index modulo 5, and the result is interned.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 118;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 27;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
