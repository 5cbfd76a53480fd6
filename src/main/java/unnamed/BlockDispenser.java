/*
 * Redstone-driven dispenser block. When power rises, onNeighborBlockChange sets metadata bit 8 and
 * schedules a tick. updateTick then calls dispense, which takes a random slot from the
 * TileDispenser and hands its stack to the behaviour registered for that item. The low three
 * metadata bits hold the facing, which getIcon, getFacingEnum and getDispenseLocation read with
 * the trigger bit masked off. Breaking the block scatters its inventory as item entities before
 * the parent class removes it.
 */
package unnamed;

import java.util.Random;

public class BlockDispenser extends AbstractLayerPiece
{
    /**
     * Shared by every dispenser; getDispenseBehavior looks items up here. It is built around a
     * DefaultDispenseBehavior.
     */
    public static final Registry dispenseRegistry = new RegistryDefault(new DefaultDispenseBehavior());

    /**
     * Used only by breakBlock to scatter the dropped contents.
     */
    protected Random random = new Random();
    protected IIcon sideTexture;
    protected IIcon frontTexture;
    protected IIcon topTexture;
    protected IIcon backTexture;
    private static final String descriptor = decode("");
    /**
     * Read by registerIcons: index 0 is the side icon and 3 is the back icon. Indexes 2 and 1 are
     * suffixes appended to getTextureName for the front and top icons.
     */
    private static final String[] textureNames = new String[] {decode(""), decode(""), decode(""), decode("")};

    protected BlockDispenser()
    {
        super(Material.rock);
        this.setCreativeTab(CreativeTabs.redstone);
    }

    @Override
    public int getTickRate(World3 world)
    {
        // The delay in ticks between being triggered and dispensing, passed to
        // scheduleBlockUpdate.
        return 4;
    }

    @Override
    public void onNeighborUpdate(World3 world, int x, int y, int z)
    {
        super.onNeighborUpdate(world, x, y, z);
        // After the parent's handling, the facing is re-derived from the opaque neighbours.
        this.setFacingFromNeighbors(world, x, y, z);
    }

    /**
     * set a blocks direction
     */
    private void setFacingFromNeighbors(World3 world, int x, int y, int z)
    {
        if (!world.isRemote)
        {
            Block north = world.getBlock(x, y, z - 1);
            Block south = world.getBlock(x, y, z + 1);
            Block west = world.getBlock(x - 1, y, z);
            Block east = world.getBlock(x + 1, y, z);
            // Facing defaults to 3. The checks run in order, so a later match overrides an earlier
            // one. For example, opaque blocks to the north and west with air to the south and east
            // first give 3, then 5.
            int facing = 3;

            if (north.isOpaqueCube() && !south.isOpaqueCube())
            {
                facing = 3;
            }

            if (south.isOpaqueCube() && !north.isOpaqueCube())
            {
                facing = 2;
            }

            if (west.isOpaqueCube() && !east.isOpaqueCube())
            {
                facing = 5;
            }

            if (east.isOpaqueCube() && !west.isOpaqueCube())
            {
                facing = 4;
            }

            // Flag 2 is passed, and the whole metadata is overwritten, which also clears the
            // trigger bit.
            world.setBlockMetadata(x, y, z, facing, 2);
        }
    }

    /**
     * Gets the block's texture. Args: side, meta
     */
    @Override
    public IIcon getIcon(int side, int metadata)
    {
        // The mask drops trigger bit 8. For metadata 10 (8|2), facing is 2: side 2 gets the front
        // icon, sides 0 and 1 get the side icon, and sides 3 to 5 get the back icon. For facing 0
        // or 1, the matching side gets the top icon and all others get the side icon.
        int facing = metadata & 7;
        return side == facing ? (facing != 1 && facing != 0 ? this.frontTexture : this.topTexture) : (facing != 1 && facing != 0 ? (side != 1 && side != 0 ? this.backTexture : this.sideTexture) : this.sideTexture);
    }

    @Override
    public void registerIcons(NameResolver resolver)
    {
        this.backTexture = resolver.resolve(textureNames[3]);
        this.sideTexture = resolver.resolve(textureNames[0]);
        this.frontTexture = resolver.resolve(this.getTextureName() + textureNames[2]);
        this.topTexture = resolver.resolve(this.getTextureName() + textureNames[1]);
    }

    /**
     * Called upon block activation (right click on the block.)
     */
    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ)
    {
        if (world.isRemote)
        {
            // The client reports the click as handled without opening anything; the server opens
            // the container.
            return true;
        }
        else
        {
            TileDispenser tile = (TileDispenser)world.getTileEntity(x, y, z);

            if (tile != null)
            {
                player.openContainer(tile);
            }

            return true;
        }
    }

    protected void dispense(World3 world, int x, int y, int z)
    {
        BlockLocation location = new BlockLocation(world, x, y, z);
        // The tile entity is read through location.getBiome() and cast, so it must be a
        // TileDispenser.
        TileDispenser tile = (TileDispenser)location.getBiome();

        if (tile != null)
        {
            int slot = tile.pickRandomSlot();

            // A negative slot means no stack was picked; aux effect 1001 is played at the block.
            if (slot < 0)
            {
                world.playAuxEffect(1001, x, y, z, 0);
                if(!LivingEntity2.loopBreakFlag) return;
            }

            ItemStack stack = tile.getStackInSlot(slot);
            DispenseBehavior behavior = this.getDispenseBehavior(stack);

            // With NO_OP the slot is left as it is. Otherwise the slot receives whatever stack the
            // behaviour returns.
            if (behavior != DispenseBehavior.NO_OP)
            {
                ItemStack remaining = behavior.dispense(location, stack);
                // A returned stack with size 0 is stored as null so the slot reads as empty.
                tile.setInventorySlotContents(slot, remaining.stackSize == 0 ? null : remaining);
            }
        }
    }

    protected DispenseBehavior getDispenseBehavior(ItemStack stack)
    {
        // The registry result is cast, so every entry must be a DispenseBehavior.
        return (DispenseBehavior)dispenseRegistry.get(stack.getItem());
    }

    /**
     * Called when a neighboring block changes.
     */
    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor)
    {
    	boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // The block counts as powered if either it or the block directly above it is powered.
        boolean powered = world.isBlockPowered(x, y, z) || world.isBlockPowered(x, y + 1, z);
        int metadata = world.getBlockMetadata(x, y, z);
        // Bit 8 records that the current power pulse has already been seen, so a held signal
        // dispenses once.
        boolean triggered = (metadata & 8) != 0;

        do {
        // On a rising edge the tick is scheduled and bit 8 is set. For example, metadata 3 becomes
        // 11. Flag 4 is passed to setBlockMetadata.
        if (powered && !triggered)
        {
            world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
            world.setBlockMetadata(x, y, z, metadata | 8, 4);
            if(loopBreakFlag) break;
        }
        else if (!powered && triggered)
        {
            // On a falling edge, & -9 clears only bit 8 and keeps the facing: 11 becomes 3.
            world.setBlockMetadata(x, y, z, metadata & -9, 4);
        }
        } while(false);
    }

    /**
     * Ticks the block if it's been scheduled
     */
    @Override
    public void updateTick(World3 world, int x, int y, int z, Random rand)
    {
        if (!world.isRemote)
        {
            // Dispensing happens only on the server side.
            this.dispense(world, x, y, z);
        }
    }

    /**
     * Returns a new instance of a block's tile entity class.
     */
    @Override
    public TileEntity createTileEntity(World3 world, int metadata)
    {
        return new TileDispenser();
    }

    /**
     * Sets the facing after placement and applies the stack's display name to the tile entity.
     */
    @Override
    public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack)
    {
        // Facing comes from the placer via PistonBlock, and overwrites the metadata, including the
        // trigger bit.
        int facing = PistonBlock.getPlacementFacing(world, x, y, z, placer);
        world.setBlockMetadata(x, y, z, facing, 2);

        // The cast assumes createTileEntity has already put a TileDispenser here.
        if (stack.hasDisplayName())
        {
            ((TileDispenser)world.getTileEntity(x, y, z)).setCustomName(stack.getDisplayName());
        }
    }

    /**
     * ejects contained items into the world, and notifies neighbours of an update, as appropriate
     */
    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int metadata)
    {
    	boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        TileDispenser tile = (TileDispenser)world.getTileEntity(x, y, z);

        if (tile != null)
        {
            int slot = 0;

            while (slot < tile.getSizeInventory())
            {
                ItemStack stack = tile.getStackInSlot(slot);

                if (stack != null)
                {
                    // Each stack spawns at one random point within the inner 0.1–0.9 of the block
                    // on every axis.
                    float offsetX = this.random.nextFloat() * 0.8F + 0.1F;
                    float offsetY = this.random.nextFloat() * 0.8F + 0.1F;
                    float offsetZ = this.random.nextFloat() * 0.8F + 0.1F;

                    while (stack.stackSize > 0)
                    {
                        // Each stack is split into chunks of 10 to 30 items, clamped to what is
                        // left. For example, 45 items might leave as 25 and then 20.
                        int count = this.random.nextInt(21) + 10;

                        if (count > stack.stackSize)
                        {
                            count = stack.stackSize;
                        }

                        stack.stackSize -= count;
                        EntityItem entity = new EntityItem(world, x + offsetX, y + offsetY, z + offsetZ, new ItemStack(stack.getItem(), count, stack.getRawDamage()));

                        if (stack.hasTagCompound())
                        {
                            // NBT data is carried over to each spawned stack through copy().
                            entity.getEntityItem().setTagCompound((NBTTagCompound)stack.getTagCompound().copy());
                        }

                        float spread = 0.05F;
                        entity.motionX = (float)this.random.nextGaussian() * spread;
                        // There is a small Gaussian spread on each axis, plus an upward push of
                        // 0.2.
                        entity.motionY = (float)this.random.nextGaussian() * spread + 0.2F;
                        entity.motionZ = (float)this.random.nextGaussian() * spread;
                        world.spawnEntityInWorld(entity);
                        if(loopBreakFlag) break;
                    }
                }

                ++slot;
                if(loopBreakFlag) break;
            }

            // Neighbours are notified once the contents are out, before the parent class removes
            // the block.
            world.notifyNeighbors(x, y, z, block);
        }

        super.breakBlock(world, x, y, z, block, metadata);
    }

    public static Position3 getDispenseLocation(Located location)
    {
        // getDimension() is used as the metadata source for the facing.
        Facing facing = getFacingEnum(location.getDimension());
        // The point lies 0.7 along the facing's offset from the location's coordinates. For
        // example, a front X offset of 1 moves x from 10.5 to 11.2.
        double posX = location.getX() + 0.7D * (double)facing.getFrontOffsetX();
        double posY = location.getY() + 0.7D * (double)facing.getFrontOffsetY();
        double posZ = location.getZ() + 0.7D * (double)facing.getFrontOffsetZ();
        return new PositionImpl(posX, posY, posZ);
    }

    public static Facing getFacingEnum(int metadata)
    {
        // Only the low three bits are used, so the trigger bit does not affect the facing.
        return Facing.fromIndex(metadata & 7);
    }

    @Override
    public boolean hasTileEntity()
    {
        return true;
    }

	@Override
    public int getComparatorInputOverride(World3 world, int x, int y, int z, int side)
    {
        // The comparator level is derived from the inventory held by the tile entity at this
        // position.
        return Container2.getComparatorOutput((Inventory3)world.getTileEntity(x, y, z));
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
                    key = 4;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 18;
                    break;
            }

            // Each character is XOR-ed with the key for its position modulo 5.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
