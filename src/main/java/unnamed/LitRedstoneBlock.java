/*
 * Models a block mounted on the side of a solid neighbour that is pressed on use and released
 * after a delay. Its metadata keeps the facing in the low three bits (1 to 4 for supports at x-1,
 * x+1, z-1 and z+1) and a pressed flag in bit 8. onBlockActivated sets the flag, emits power and
 * schedules a tick, and updateTick clears it. With lit set, the tick instead runs checkForBurnout,
 * which keeps the block pressed while an Arrow entity lies inside its bounds. Neighbour changes
 * drop the block once its support is gone.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class LitRedstoneBlock extends Block {

    /**
     * Chooses the arrow-sensing variant: a 30-tick delay instead of 20, and ticks that test for
     * arrows rather than releasing unconditionally.
     */
    private final boolean lit;

    private static final String label;
    /**
     * Sound played on press (pitch 0.6) and on release (pitch 0.5).
     */
    private static String soundName;

    // Decodes the class's constant strings.
    static {
        String encoded = "";
        // Slot -1 decodes soundName first, then slot 0 decodes label and ends the block.
        int slot = -1;
        decode: while (true) {
            int target = slot;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int stage;
            // Only a one-char string starts in the XOR stage; otherwise the end check runs first
            // and the stages alternate until pos reaches end.
            if (length == 1) {
                stage = 0;
            } else {
                stage = 1;
            }
            while (true) {
                if (stage == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char c = work[index];
                        int key;
                        // Each char is XORed with a key picked by its position mod 5.
                        switch (pos % 5) {
                            case 0:
                                key = 105;
                                break;
                            case 1:
                                key = 2;
                                break;
                            case 2:
                                key = 5;
                                break;
                            case 3:
                                key = 95;
                                break;
                            default:
                                key = 85;
                                break;
                        }
                        work[index] = (char) (c ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        work = buffer;
                        index = end;
                    }
                    stage = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String decoded = new String(buffer).intern();
                    int last = end;
                    switch (target) {
                        case 0:
                            label = decoded;
                            break decode;
                        default:
                            soundName = decoded;
                            encoded = "";
                            slot = 0;
                            continue decode;
                    }
                }
                stage = 0;
            }
        }
    }

    protected LitRedstoneBlock(boolean lit) {

        super(Material.circuits);
        this.setTickRandomly(true);
        this.setCreativeTab(CreativeTabs.tabRedstone);
        this.lit = lit;
    }

    @Override
    public AxisAlignedBB createTileEntity(World3 world, int x, int y, int z) {

        // No box is returned for any position.
        return null;
    }

    @Override
    public int getTickRate(World3 world) {

        // Delay in ticks between a press and the scheduled tick that releases or rechecks it.
        return this.lit ? 30 : 20;
    }

    @Override
    public boolean isFullCube() {

        return false;
    }

    @Override
    public boolean canProvidePower() {

        return false;
    }

    @Override
    public boolean canAttachToSide(World3 world, int x, int y, int z, int side) {

        // Side 2 needs a solid block at z+1, 3 at z-1, 4 at x+1 and 5 at x-1.
        return side == 2 && world.getBlock(x, y, z + 1).isNormalCube() ? true : (side == 3 && world.getBlock(x, y, z - 1).isNormalCube() ? true : (side == 4 && world.getBlock(x + 1, y, z).isNormalCube() ? true : side == 5 && world.getBlock(x - 1, y, z).isNormalCube()));
    }

    @Override
    public boolean hasSolidNeighbor(World3 world, int x, int y, int z) {

        // True when any of the four horizontal neighbours is a normal cube; blocks above and below
        // are not checked.
        return world.getBlock(x - 1, y, z).isNormalCube() ? true : (world.getBlock(x + 1, y, z).isNormalCube() ? true : (world.getBlock(x, y, z - 1).isNormalCube() ? true : world.getBlock(x, y, z + 1).isNormalCube()));
    }

    @Override
    public int onBlockPlaced(World3 world, int x, int y, int z, int side, float clickX, float clickY, float clickZ, int metadata) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

        // Keeps the pressed bit of whatever metadata is already stored here and replaces only the
        // facing.
        int existing = world.getBlockMetadata(x, y, z);
        int flag = existing & 8;
        int base = existing & 7;
        int handle;

        // With LivingEntity2.loopBreakFlag false, the first matching side returns: side 2 gives
        // facing 4, 3 gives 3, 4 gives 2 and 5 gives 1, so side 4 with a solid block at x+1 yields
        // 2 plus the kept bit.
        if (side == 2 && world.getBlock(x, y, z + 1).isNormalCube()) {
            handle = 4;
            if (!loopBreakFlag) return handle + flag;
        }

        if (side == 3 && world.getBlock(x, y, z - 1).isNormalCube()) {
            handle = 3;
            if (!loopBreakFlag) return handle + flag;
        }

        if (side == 4 && world.getBlock(x + 1, y, z).isNormalCube()) {
            handle = 2;
            if (!loopBreakFlag) return handle + flag;
        }

        // A side that matches none of these, or whose support is not solid, falls back to the
        // first solid neighbour.
        if (side == 5 && world.getBlock(x - 1, y, z).isNormalCube()) {
            handle = 1;
            if (loopBreakFlag) {
                handle = this.getFacingMetadata(world, x, y, z);
            }
        } else {
            handle = this.getFacingMetadata(world, x, y, z);
        }

        return handle + flag;
    }

    private int getFacingMetadata(World3 world, int x, int y, int z) {

        // Checks x-1, x+1, z-1 and z+1 in that order and returns 1 to 4 for the first solid one,
        // or 1 when none is solid.
        return world.getBlock(x - 1, y, z).isNormalCube() ? 1 : (world.getBlock(x + 1, y, z).isNormalCube() ? 2 : (world.getBlock(x, y, z - 1).isNormalCube() ? 3 : (world.getBlock(x, y, z + 1).isNormalCube() ? 4 : 1)));
    }

    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {

        // breakIfUnsupported has already removed the block when no side is solid; this branch
        // handles a block whose own support is gone while another neighbour is still solid.
        if (breakIfUnsupported(world, x, y, z)) {
            int meta = world.getBlockMetadata(x, y, z);
            int facing = meta & 7;
            boolean unsupported = false;
            // Facing 1 rests on x-1, 2 on x+1, 3 on z-1 and 4 on z+1, matching getFacingMetadata.
            if (!world.getBlock(x - 1, y, z).isNormalCube() && facing == 1) {
                unsupported = true;
            }

            if (!world.getBlock(x + 1, y, z).isNormalCube() && facing == 2) {
                unsupported = true;
            }

            if (!world.getBlock(x, y, z - 1).isNormalCube() && facing == 3) {
                unsupported = true;
            }

            if (!world.getBlock(x, y, z + 1).isNormalCube() && facing == 4) {
                unsupported = true;
            }

            if (unsupported) {
                // Drops with the current metadata before clearing the position, so the drop still
                // sees the block's state.
                this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
                world.setBlockToAir(x, y, z);
            }
        }
    }

    private boolean breakIfUnsupported(World3 world, int x, int y, int z) {

        // Returns false after removing the block so the caller skips its facing check.
        if (!this.hasSolidNeighbor(world, x, y, z)) {
            this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess access, int x, int y, int z) {

        int meta = access.getBlockMetadata(x, y, z);
        this.setBoundsForMeta(meta);
    }

    private void setBoundsForMeta(int meta) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

        int facing = meta & 7;
        // Bit 8 marks pressed, which halves the depth from 0.125 to 0.0625 so the pressed box sits
        // flatter against its support.
        boolean pressed = (meta & 8) > 0;
        float minY = 0.375F;
        float maxY = 0.625F;
        float halfWidth = 0.1875F;
        float depth = 0.125F;

        if (pressed) {
            depth = 0.0625F;
        }

        // Each facing places a 0.375-wide, 0.25-tall box flush with the supporting face: facing 1
        // spans x 0 to depth, facing 2 spans x 1-depth to 1, and 3 and 4 do the same on z. Any
        // other facing leaves the previous bounds in place.
        if (facing == 1) {
            this.setBlockBounds(0.0F, minY, 0.5F - halfWidth, depth, maxY, 0.5F + halfWidth);
            if (!loopBreakFlag) return;
        }

        if (facing == 2) {
            this.setBlockBounds(1.0F - depth, minY, 0.5F - halfWidth, 1.0F, maxY, 0.5F + halfWidth);
            if (!loopBreakFlag) return;
        }

        if (facing == 3) {
            this.setBlockBounds(0.5F - halfWidth, minY, 0.0F, 0.5F + halfWidth, maxY, depth);
            if (!loopBreakFlag) return;
        }

        if (facing == 4) {
            this.setBlockBounds(0.5F - halfWidth, minY, 1.0F - depth, 0.5F + halfWidth, maxY, 1.0F);
        }
    }

    @Override
    public void onClicked(World3 world, int x, int y, int z, PlayerEntity player) {
        return;
    }

    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {

        int meta = world.getBlockMetadata(x, y, z);
        int facing = meta & 7;
        // Equals 8 when unpressed and 0 when pressed: meta 3 gives 8 and new metadata 11, while
        // meta 11 gives 0 and the press is ignored.
        int pressedBit = 8 - (meta & 8);

        if (pressedBit == 0) {
            return true;
        } else {
            // Neighbours, including the support block, are notified after the change so they see
            // the new power, and the tick scheduled last performs the release.
            world.setBlockMetadataWithNotify(x, y, z, facing + pressedBit, 3);
            world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            world.playSoundEffect(x + 0.5D, y + 0.5D, z + 0.5D, soundName, 0.3F, 0.6F);
            this.notifyNeighbors(world, x, y, z, facing);
            world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
            return true;
        }
    }

    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int metadata) {

        // A pressed block notifies its neighbours before removal so they update for the power it
        // stops giving.
        if ((metadata & 8) > 0) {
            int facing = metadata & 7;
            this.notifyNeighbors(world, x, y, z, facing);
        }

        super.breakBlock(world, x, y, z, block, metadata);
    }

    @Override
    public int getWeakPower(IBlockAccess access, int x, int y, int z, int side) {

        // Weak power is 15 on every side while pressed and 0 otherwise.
        return (access.getBlockMetadata(x, y, z) & 8) > 0 ? 15 : 0;
    }

    @Override
    public int getStrongPower(IBlockAccess access, int x, int y, int z, int side) {

        int meta = access.getBlockMetadata(x, y, z);

        if ((meta & 8) == 0) {
            return 0;
        } else {
            int facing = meta & 7;
            // Strong power goes out only through one side per facing: facing 1 with side 5, 2 with
            // 4, 3 with 3, 4 with 2, and 5 with 1.
            return facing == 5 && side == 1 ? 15 : (facing == 4 && side == 2 ? 15 : (facing == 3 && side == 3 ? 15 : (facing == 2 && side == 4 ? 15 : (facing == 1 && side == 5 ? 15 : 0))));
        }
    }

    @Override
    public boolean isSignalSource() {

        return true;
    }

    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random) {

        // Runs only where world.isRemote is false.
        if (!world.isRemote) {
            int meta = world.getBlockMetadata(x, y, z);

            if ((meta & 8) != 0) {
                // The arrow variant rechecks arrows instead of releasing, and checkForBurnout
                // releases only once none is inside; when LivingEntity2.loopBreakFlag is true it
                // falls through and releases as well.
                if (this.lit) {
                    this.checkForBurnout(world, x, y, z);

                    if (!LivingEntity2.loopBreakFlag) return;
                }

                // Clearing bit 8 keeps the facing, so meta 11 becomes 3.
                world.setBlockMetadataWithNotify(x, y, z, meta & 7, 3);
                this.notifyNeighbors(world, x, y, z, meta & 7);
                world.playSoundEffect(x + 0.5D, y + 0.5D, z + 0.5D, soundName, 0.3F, 0.5F);
                world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            }
        }
    }

    @Override
    public void setBlockBoundsForItemRender() {

        // Centred box 0.375 wide and 0.25 tall and deep for the item form.
        float halfWidth = 0.1875F;
        float halfHeight = 0.125F;
        float halfDepth = 0.125F;
        this.setBlockBounds(0.5F - halfWidth, 0.5F - halfHeight, 0.5F - halfDepth, 0.5F + halfWidth, 0.5F + halfHeight, 0.5F + halfDepth);
    }

    @Override
    public void onBlockAdded(World3 world, int x, int y, int z) {

        // An unpressed arrow variant checks as soon as it is added, so an arrow already inside
        // presses it.
        if (!world.isRemote && this.lit && (world.getBlockMetadata(x, y, z) & 8) == 0) {
            this.checkForBurnout(world, x, y, z);
        }
    }

    private void checkForBurnout(World3 world, int x, int y, int z) {

        int meta = world.getBlockMetadata(x, y, z);
        int facing = meta & 7;
        int pressed = meta & 8;
        // Sets minX to maxZ from the metadata first, because the query box below reads those
        // fields; skipping it would use bounds left by an earlier call.
        this.setBoundsForMeta(meta);
        // The query box is the block's bounds moved to its world position, e.g. facing 1 unpressed
        // at x 10 spans x 10.0 to 10.125.
        List arrows = world.getEntitiesWithinAABB(Arrow.class, AxisAlignedBB.create().setBounds(x + this.minX, y + this.minY, z + this.minZ, x + this.maxX, y + this.maxY, z + this.maxZ));
        boolean hasArrows = !arrows.isEmpty();

        // Arrow present and unpressed: facing | 8 sets the flag, then neighbours are notified and
        // the press sound plays.
        if (hasArrows && pressed == 0) {
            world.setBlockMetadataWithNotify(x, y, z, facing | 8, 3);
            this.notifyNeighbors(world, x, y, z, facing);
            world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            world.playSoundEffect(x + 0.5D, y + 0.5D, z + 0.5D, soundName, 0.3F, 0.6F);
        }

        // No arrow and pressed: the flag is cleared and the release sound plays.
        if (!hasArrows && pressed != 0) {
            world.setBlockMetadataWithNotify(x, y, z, facing, 3);
            this.notifyNeighbors(world, x, y, z, facing);
            world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            world.playSoundEffect(x + 0.5D, y + 0.5D, z + 0.5D, soundName, 0.3F, 0.5F);
        }

        // While arrows remain the check repeats every tick rate; with none, no further tick is
        // scheduled.
        if (hasArrows) {
            world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
        }
    }

    private void notifyNeighbors(World3 world, int x, int y, int z, int facing) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

        // Notifies around the block itself, then around the support block so the change reaches
        // what it powers through that block.
        world.notifyBlocksOfNeighborChange(x, y, z, this);

        if (facing == 1) {
            world.notifyBlocksOfNeighborChange(x - 1, y, z, this);
            if (!loopBreakFlag) return;
        }

        if (facing == 2) {
            world.notifyBlocksOfNeighborChange(x + 1, y, z, this);
            if (!loopBreakFlag) return;
        }

        if (facing == 3) {
            world.notifyBlocksOfNeighborChange(x, y, z - 1, this);
            if (!loopBreakFlag) return;
        }

        // With LivingEntity2.loopBreakFlag false, facings 1 to 4 return after their support, so
        // the block below at y-1 is notified only for other facing values.
        if (facing == 4) {
            world.notifyBlocksOfNeighborChange(x, y, z + 1, this);
            if (!loopBreakFlag) return;
        }

        world.notifyBlocksOfNeighborChange(x, y - 1, z, this);
    }

    @Override
    public void registerIcons(NameResolver resolver) {

        return;
    }
}
