package unnamed;

import java.util.Random;

public class RedstoneWire4 extends RedstoneDiodeBlock implements BlockEntityProvider {
    private static final String SOUND_NAME = reveal("", "A\u0007g~%");
    private static final String ENCODED_CONST_A = reveal("", "A\u0007g~%");

    public RedstoneWire4(boolean powered) {
        super(powered);
        canProvidePower = true;
    }

    /**
     * Returns the item to drop on destruction.
     */
    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return Items.redstone;
    }

    public Item getItem(World3 world, int x, int y, int z) {
        return Items.redstone;
    }

    
    @Override
    protected int getDelayFromMeta(int meta) {
        return 2;
    }

    @Override
    protected RedstoneDiodeBlock getIdleBlock() {
        return Blocks.unpoweredRepeater;
    }

    @Override
    protected RedstoneDiodeBlock getActiveBlock() {
        return Blocks.poweredRepeater;
    }

    @Override
    public int getRenderType() {
        return 37;
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        boolean on = this.powered || (meta & 8) != 0;
        return side == 0 ? (on ? Blocks.litTorch.getIcon(side) : Blocks.unlitTorch.getIcon(side)) : (side == 1 ? (on ? Blocks.unpoweredRepeater.blockIcon : blockIcon) : Blocks.doubleStoneSlab.getIcon(1));
    }

    @Override
    protected boolean isRepeater(int meta) {
        return this.powered || (meta & 8) != 0;
    }

    @Override
    protected int getDelay(IBlockAccess world, int x, int y, int z, int meta) {
        return this.getWireEntity(world, x, y, z).getValue();
    }

    /**
     * Get the strength of the input signal to the redstone wire
     * in its current location.
     */
    private int calculateInputStrength(World3 world, int x, int y, int z, int meta) {
        return this.hasPowerFlag(meta) ? Math.max(this.getInputStrength(world, x, y, z, meta) - this.getInputPower(world, x, y, z, meta), 0) : this.getInputStrength(world, x, y, z, meta);
    }

    public boolean hasPowerFlag(int meta) {
        return (meta & 4) == 4;
    }

    
    @Override
    protected boolean isPowered(World3 world, int x, int y, int z, int meta) {
        int i1 = this.getInputStrength(world, x, y, z, meta);
        if (i1 >= 15) {
            return true;
        }
        else if (i1 == 0) {
            return false;
        }
        else {
            int j1 = this.getInputPower(world, x, y, z, meta);
            return j1 == 0 ? true : i1 >= j1;
        }
    }

    
    @Override
    protected int getInputStrength(World3 world, int x, int y, int z, int meta) {
        int i1 = super.getInputStrength(world, x, y, z, meta);
        int j1 = getDirection(meta);
        int k1 = x + Direction.offsetX[j1];
        int l1 = z + Direction.offsetZ[j1];
        Block block = world.getBlock(k1, y, l1);

        if (block.isNormalCube()) {
            i1 = block.getWeakPower(world, k1, y, l1, Facing.oppositeSide[j1]);

            if (!LivingEntity2.loopBreakFlag) {
                return i1;
            }
        }

        if (i1 < 15 && block.isSolid()) {
            k1 += Direction.offsetX[j1];
            l1 += Direction.offsetZ[j1];
            block = world.getBlock(k1, y, l1);

            if (block.isNormalCube()) {
            	i1 = block.getWeakPower(world, k1, y, l1, Facing.oppositeSide[j1]);
            }
        }

        return i1;
    }

    public IntDataHolder getWireEntity(IBlockAccess world, int x, int y, int z) {
        return (IntDataHolder)world.getTileEntity(x, y, z);
    }

    /**
     * Called upon block activation (right click on the block.)
     */
    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
        int l = world.getBlockMetadata(x, y, z);
        boolean flag = this.powered | (l & 8) != 0;
        boolean flag1 = !this.hasPowerFlag(l);
        int i1 = (flag1 ? 4 : 0) | (flag ? 8 : 0);
        world.playSoundEffect((double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, SOUND_NAME, 0.3F, flag1 ? 0.55F : 0.5F);
        world.setBlockMetadataWithNotify(x, y, z, i1 | l & 3, 2);
        this.updateWireState(world, x, y, z, world.rand);
        return true;
    }

    /**
     * Called whenever a neighbor block changes.
     */
    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
        if (!world.isBlockTickScheduled(x, y, z, this)) {
            int l = world.getBlockMetadata(x, y, z);
            int i1 = calculateInputStrength(world, x, y, z, l);
            int j1 = this.getWireEntity(world, x, y, z).getValue();

            if (i1 != j1 || this.isRepeater(l) != this.isPowered(world, x, y, z, l)) {
                if (this.hasSideInput(world, x, y, z, l)) {
                    world.scheduleBlockUpdate(x, y, z, this, getDelayFromMeta(0), -1);

                    if (!LivingEntity2.loopBreakFlag) {
                        return;
                    }
                }

                world.scheduleBlockUpdate(x, y, z, this, getDelayFromMeta(0), 0);
            }
        }
    }

    /**
     * Checks the state of the powering blocks around the repeater and changes its state if necessary.
     */
    private void updateWireState(World3 world, int x, int y, int z, Random random) {
        int i1 = world.getBlockMetadata(x, y, z);
        int j1 = calculateInputStrength(world, x, y, z, i1);
        int k1 = this.getWireEntity(world, x, y, z).getValue();
        getWireEntity(world, x, y, z).setValue(j1);

        if (k1 != j1 || !this.hasPowerFlag(i1)) {
            boolean isPoweredNow = this.isPowered(world, x, y, z, i1);
            boolean wasPowered = this.powered || (i1 & 8) != 0;

            if (wasPowered && !isPoweredNow) {
                world.setBlockMetadataWithNotify(x, y, z, i1 & -9, 2);
            }
            else if ( ! wasPowered && isPoweredNow) {
                world.setBlockMetadataWithNotify(x, y, z, i1 | 8, 2);
            }

            this.notifyNeighbors(world, x, y, z);
        }
    }

    /**
     * Called when the block ticks.
     */
    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random) {
        if (this.powered) {
            int l = world.getBlockMetadata(x, y, z);
            world.setBlock(x, y, z, this.getIdleBlock(), l | 8, 4);
        }

        updateWireState(world, x, y, z, random);
    }

    /**
     * Called when the block is placed in the world.
     */
    @Override
    public void onBlockAdded(World3 world, int x, int y, int z) {
        super.onBlockAdded(world, x, y, z);
        world.setTileEntity(x, y, z, this.createTileEntity(world, 0));
    }

    /**
     * Removes the tile entity and notifies neighbours when the block is broken.
     */
    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int meta) {
        super.breakBlock(world, x, y, z, block, meta);
        world.markDirty(x, y, z);
        this.notifyNeighbors(world, x, y, z);
    }

    /**
     * Called when a block event is received; passes it on to the tile entity.
     */
    @Override
    public boolean triggerEvent(World3 world, int x, int y, int z, int eventId, int eventParam) {
        super.triggerEvent(world, x, y, z, eventId, eventParam);
        TileEntity tileentity = world.getTileEntity(x, y, z);
        return tileentity != null ? tileentity.receiveClientEvent(eventId, eventParam) : false;
    }

    /**
     * Returns a new instance of a block's tile entity class.
     */
    @Override
    public TileEntity createTileEntity(World3 world, int meta) {
        return new IntDataHolder();
    }

    /** Decodes a string by XOR-ing each character with the repeated key. */
    private static String reveal(String encoded, String key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char) (chars[i] ^ key.charAt(i % key.length()));
        }
        return new String(chars).intern();
    }
}
