/*
 * Piston block, plain or sticky, driven by redstone. Metadata keeps the facing in the low three
 * bits and an extended flag in bit 8, and getOrientation and isExtended read them everywhere.
 * Placement, neighbor changes and block addition call checkForMove, which on the server queues
 * block event 0 (extend) or 1 (retract). triggerEvent later re-checks power, then either pushes
 * the chain through moveBlocks or replaces the base and head with moving-block tile entities,
 * pulling one block back when sticky. canExtendPath and moveBlocks scan with the same canPushBlock
 * rules, and bounds and icons follow the same metadata.
 */
package unnamed;

import java.util.List;

public class PistonBlock
extends Block {
    /**
     * Decides the base texture, the sticky bit 8 in the head's metadata, and whether retraction
     * pulls a block back.
     */
    private final boolean sticky;
    private IIcon frontIcon;
    private IIcon armIcon;
    private IIcon baseIcon;
    private static String extraKey;
    private static String[] strings;

    // Decodes the class's string constants.
    static {
        // The first decoded string goes to extraKey (state 6). The next seven fill values[0] to
        // values[6] in order through states -1 and 0 to 5, and strings is published only after the
        // last one.
        String[] values = new String[7];
        String[] target = values;
        int index = 0;
        String encoded = "";
        int state = 6;
        decode: while (true) {
            int current = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase = length == 1 ? 0 : 1;
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int mod = pos % 5;
                        int key = mod != 0 ? (mod != 1 ? (mod != 2 ? (mod != 3 ? 31 : 51) : 67) : 16) : 43;
                        work[at] = (char)(c ^ key);
                        ++pos;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= pos) {
                    String decoded = new String(buffer).intern();
                    switch (current) {
                        default: {
                            target[index] = decoded;
                            index = 1;
                            target = values;
                            encoded = "";
                            state = 0;
                            continue decode;
                        }
                        case 0: {
                            target[index] = decoded;
                            index = 2;
                            target = values;
                            encoded = "";
                            state = 1;
                            continue decode;
                        }
                        case 1: {
                            target[index] = decoded;
                            index = 3;
                            target = values;
                            encoded = "";
                            state = 2;
                            continue decode;
                        }
                        case 2: {
                            target[index] = decoded;
                            index = 4;
                            target = values;
                            encoded = "";
                            state = 3;
                            continue decode;
                        }
                        case 3: {
                            target[index] = decoded;
                            index = 5;
                            target = values;
                            encoded = "";
                            state = 4;
                            continue decode;
                        }
                        case 4: {
                            target[index] = decoded;
                            index = 6;
                            target = values;
                            encoded = "";
                            state = 5;
                            continue decode;
                        }
                        case 5: {
                            target[index] = decoded;
                            strings = values;
                            break decode;
                        }
                        case 6: {
                            extraKey = decoded;
                            encoded = "";
                            state = -1;
                            continue decode;
                        }
                    }
                }
                phase = 0;
            }
        }
    }

    public PistonBlock(boolean sticky) {
        super(Material.piston);
        this.sticky = sticky;
        this.setStepSound(soundTypePiston);
        this.setHardness(0.5f);
        this.setCreativeTab(CreativeTabs.redstone);
    }

    public IIcon getBaseIcon() {
        return this.baseIcon;
    }

    public void setShapeBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        int orientation = PistonBlock.getOrientation(meta);
        // Orientations 6 and 7 have no matching face, so every side shows the base texture.
        if (orientation > 5) {
            return this.baseIcon;
        }
        if (side == orientation) {
            // A retracted piston at full-cube bounds shows the base texture on its front; when it
            // is extended, or its bounds are smaller, the front texture is used.
            if (!PistonBlock.isExtended(meta) && this.minX <= 0.0 && this.minY <= 0.0 && this.minZ <= 0.0 && this.maxX >= 1.0 && this.maxY >= 1.0 && this.maxZ >= 1.0) {
                return this.baseIcon;
            }
            return this.frontIcon;
        }
        // The face opposite the front gets armIcon, and the four remaining faces get the generic
        // block icon.
        return side == Facing.oppositeSide[orientation] ? this.armIcon : this.blockIcon;
    }

    public static IIcon getIconByKey(String key) {
        // Compares with == against the interned entries of strings, so only those same instances
        // match; any other key, including null, yields null.
        return key == strings[3] ? Blocks.piston.blockIcon : (key == strings[2] ? Blocks.piston.baseIcon : (key == strings[0] ? Blocks.stickyPiston.baseIcon : (key == strings[1] ? Blocks.piston.frontIcon : null)));
    }

    @Override
    public void registerIcons(NameResolver iIconRegister) {
        this.blockIcon = iIconRegister.resolve(strings[3]);
        // Sticky pistons take strings[0] as their base texture and plain ones take strings[2];
        // getIconByKey reflects this by reading each base icon from the matching piston instance.
        this.baseIcon = iIconRegister.resolve(this.sticky ? strings[0] : strings[2]);
        this.frontIcon = iIconRegister.resolve(strings[1]);
        this.armIcon = iIconRegister.resolve(strings[4]);
    }

    @Override
    public int getRenderType() {
        return 16;
    }

    @Override
    public boolean isNormalCube() {
        return false;
    }

    @Override
    public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    @Override
    public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack itemStack) {
        // Facing is written before checkForMove runs, so the power check already knows which
        // neighbor to skip.
        world.setBlockMetadataWithNotify(x, y, z, PistonBlock.getPlacementFacing(world, x, y, z, placer), 2);
        if (!world.isRemote) {
            this.checkForMove(world, x, y, z);
        }
    }

    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block block) {
        if (!world.isRemote) {
            this.checkForMove(world, x, y, z);
        }
    }

    @Override
    public void onBlockAdded(World3 world, int x, int y, int z) {
        if (!world.isRemote && world.getTileEntity(x, y, z) == null) {
            this.checkForMove(world, x, y, z);
        }
    }

    private void checkForMove(World3 world, int x, int y, int z) {
        int meta = world.getBlockMetadata(x, y, z);
        int orientation = PistonBlock.getOrientation(meta);
        if (orientation != 7) {
            boolean powered = this.isIndirectlyPowered(world, x, y, z, orientation);
            // Extension is queued only if canExtendPath accepts the chain, so an unmovable load
            // leaves the piston retracted with no event.
            if (powered && !PistonBlock.isExtended(meta)) {
                if (!PistonBlock.canExtendPath(world, x, y, z, orientation)) {
                    return;
                }
                world.addBlockEvent(x, y, z, this, 0, orientation);
                if (!LivingEntity2.loopBreakFlag) {
                    return;
                }
            }
            if (!powered && PistonBlock.isExtended(meta)) {
                // The extended bit is cleared at once, before the retract event fires;
                // triggerEvent sets it again if power returns in between.
                world.setBlockMetadataWithNotify(x, y, z, orientation, 2);
                world.addBlockEvent(x, y, z, this, 1, orientation);
            }
        }
    }

    private boolean isIndirectlyPowered(World3 world, int x, int y, int z, int orientation) {
        // Checks the neighbors except the one the piston faces, then the piston's own position and
        // the five neighbors of the block above it other than the piston itself. Power two levels
        // up therefore also counts. Each call passes the side index that matches its offset, for
        // example side 1 for y + 1.
        return orientation != 0 && world.getIndirectPowerOutput(x, y - 1, z, 0)
                || orientation != 1 && world.getIndirectPowerOutput(x, y + 1, z, 1)
                || orientation != 2 && world.getIndirectPowerOutput(x, y, z - 1, 2)
                || orientation != 3 && world.getIndirectPowerOutput(x, y, z + 1, 3)
                || orientation != 5 && world.getIndirectPowerOutput(x + 1, y, z, 5)
                || orientation != 4 && world.getIndirectPowerOutput(x - 1, y, z, 4)
                || world.getIndirectPowerOutput(x, y, z, 0)
                || world.getIndirectPowerOutput(x, y + 2, z, 1)
                || world.getIndirectPowerOutput(x, y + 1, z - 1, 2)
                || world.getIndirectPowerOutput(x, y + 1, z + 1, 3)
                || world.getIndirectPowerOutput(x - 1, y + 1, z, 4)
                || world.getIndirectPowerOutput(x + 1, y + 1, z, 5);
    }

    @Override
    public boolean triggerEvent(World3 world, int x, int y, int z, int eventId, int orientation) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        if (!world.isRemote) {
            // Power may change between queueing and firing, so the server re-checks. A retract
            // that finds power again restores the extended bit and aborts, and an extend that
            // finds no power aborts.
            boolean powered = this.isIndirectlyPowered(world, x, y, z, orientation);
            if (powered && eventId == 1) {
                world.setBlockMetadataWithNotify(x, y, z, orientation | 8, 2);
                return false;
            }
            if (!powered && eventId == 0) {
                return false;
            }
        }
        if (eventId == 0) {
            // If moveBlocks now finds the chain unmovable, the piston stays retracted and no
            // metadata or sound changes.
            if (!this.moveBlocks(world, x, y, z, orientation)) {
                return false;
            }
            world.setBlockMetadataWithNotify(x, y, z, orientation | 8, 2);
            // nextFloat is below 1, so the pitch lies in 0.6 up to 0.85.
            world.playSoundEffect((double)x + 0.5, (double)y + 0.5, (double)z + 0.5, strings[5], 0.5f, world.rand.nextFloat() * 0.25f + 0.6f);
            if (!loopBreak) {
                return true;
            }
        }
        if (eventId == 1) {
            // A head still moving out in front is finalized first, before the base and head
            // positions are rewritten.
            TileEntity headEntity = world.getTileEntity(x + Facing.offsetX[orientation], y + Facing.offsetY[orientation], z + Facing.offsetZ[orientation]);
            if (headEntity instanceof TileEntityPiston) {
                ((TileEntityPiston)headEntity).clearPistonTileEntity();
            }
            // The base becomes a moving block that holds this piston, with plain orientation as
            // metadata, so the extended bit is cleared.
            world.setBlock(x, y, z, Blocks.pistonExtension, orientation, 3);
            world.setTileEntity(x, y, z, PistonBase.createMovingBlock(this, orientation, orientation, false, true));
            if (this.sticky) {
                // The pull source is two steps out, past the head. For a facing with step +1 in y
                // and a piston at y = 10, the source is y = 12 and the block lands at y = 11.
                int pullX = x + Facing.offsetX[orientation] * 2;
                int pullY = y + Facing.offsetY[orientation] * 2;
                int pullZ = z + Facing.offsetZ[orientation] * 2;
                Block pulled = world.getBlock(pullX, pullY, pullZ);
                int pulledMeta = world.getBlockMetadata(pullX, pullY, pullZ);
                boolean caughtMoving = false;
                if (pulled == Blocks.pistonExtension) {
                    TileEntity pulledEntity = world.getTileEntity(pullX, pullY, pullZ);
                    if (pulledEntity instanceof TileEntityPiston) {
                        TileEntityPiston pistonEntity = (TileEntityPiston)pulledEntity;
                        // A block that this piston is still pushing outward in the same direction
                        // is finished at once; caughtMoving then skips both the pull and the
                        // clearing of the head position below.
                        if (pistonEntity.getPistonOrientation() == orientation && pistonEntity.isExtending()) {
                            pistonEntity.clearPistonTileEntity();
                            pulled = pistonEntity.getStoredBlock();
                            pulledMeta = pistonEntity.getStoredMetadata();
                            caughtMoving = true;
                        }
                    }
                }
                pull: {
                    // Only non-air pushable blocks with mobility 0, or pistons, are pulled.
                    // Mobility 1 blocks are refused because canPushBlock is called with
                    // allowDestroy false.
                    if (!caughtMoving && pulled.getMaterial() != Material.air && PistonBlock.canPushBlock(pulled, world, pullX, pullY, pullZ, false) && (pulled.getMobilityFlag() == 0 || pulled == Blocks.piston || pulled == Blocks.stickyPiston)) {
                        // x, y and z now name the head position, which receives the pulled block
                        // as a moving block while the source becomes air.
                        x += Facing.offsetX[orientation];
                        y += Facing.offsetY[orientation];
                        z += Facing.offsetZ[orientation];
                        world.setBlock(x, y, z, Blocks.pistonExtension, pulledMeta, 3);
                        world.setTileEntity(x, y, z, PistonBase.createMovingBlock(pulled, pulledMeta, orientation, false, false));
                        world.setBlockToAir(pullX, pullY, pullZ);
                        if (!loopBreak) {
                            break pull;
                        }
                    }
                    if (!caughtMoving) {
                        // With nothing to pull, the head cell simply becomes air.
                        world.setBlockToAir(x + Facing.offsetX[orientation], y + Facing.offsetY[orientation], z + Facing.offsetZ[orientation]);
                    }
                }
                if (loopBreak) {
                    world.setBlockToAir(x + Facing.offsetX[orientation], y + Facing.offsetY[orientation], z + Facing.offsetZ[orientation]);
                }
            } else {
                world.setBlockToAir(x + Facing.offsetX[orientation], y + Facing.offsetY[orientation], z + Facing.offsetZ[orientation]);
            }
            // Retract sound with a pitch from 0.6 up to 0.75; after a sticky pull, the coordinates
            // have moved one step out to the head position.
            world.playSoundEffect((double)x + 0.5, (double)y + 0.5, (double)z + 0.5, strings[6], 0.5f, world.rand.nextFloat() * 0.15f + 0.6f);
        }
        return true;
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess world, int x, int y, int z) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        int meta = world.getBlockMetadata(x, y, z);
        if (PistonBlock.isExtended(meta)) {
            float extentOffset = 0.25f;
            // An extended piston shrinks by 0.25 on the face it points to, leaving the 0.75 base;
            // for example, orientation 1 keeps y from 0 to 0.75.
            switch (PistonBlock.getOrientation(meta)) {
                case 0: {
                    this.setBlockBounds(0.0f, 0.25f, 0.0f, 1.0f, 1.0f, 1.0f);
                    if (!loopBreak) break;
                }
                case 1: {
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.75f, 1.0f);
                    if (!loopBreak) break;
                }
                case 2: {
                    this.setBlockBounds(0.0f, 0.0f, 0.25f, 1.0f, 1.0f, 1.0f);
                    if (!loopBreak) break;
                }
                case 3: {
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.75f);
                    if (!loopBreak) break;
                }
                case 4: {
                    this.setBlockBounds(0.25f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
                    if (!loopBreak) break;
                }
                case 5: {
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, 0.75f, 1.0f, 1.0f);
                }
            }
            if (!loopBreak) return;
        }
        // A retracted piston uses the full cube.
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public void setBlockBoundsForItemRender() {
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public void addBoxes(World3 world, int x, int y, int z, AxisAlignedBB axisAlignedBB, List list, Entity4 entity) {
        // Bounds live in fields of this block object, so they are reset to the full cube before
        // the boxes are collected.
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        super.addBoxes(world, x, y, z, axisAlignedBB, list, entity);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
        // Bounds are recomputed for this position first, because another position may have left
        // them changed.
        this.setBlockBoundsBasedOnState(world, x, y, z);
        return super.getCollisionBoundingBox(world, x, y, z);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    public static int getOrientation(int meta) {
        // The low three bits give 0 to 7, and only 0 to 5 match faces.
        return meta & 7;
    }

    public static boolean isExtended(int meta) {
        return (meta & 8) != 0;
    }

    public static int getPlacementFacing(World3 world, int x, int y, int z, LivingEntity2 placer) {
        // A placer within 2 blocks horizontally can aim the piston up or down. Eye height is posY
        // + 1.82 - yOffset: more than 2 above the block gives 1, and below the block's y gives 0.
        // For example, an eye at 12.5 with y = 10 gives 1.
        if (MathHelper.abs((float)placer.posX - (float)x) < 2.0f && MathHelper.abs((float)placer.posZ - (float)z) < 2.0f) {
            double eyeY = placer.posY + 1.82 - (double)placer.yOffset;
            if (eyeY - (double)y > 2.0) {
                return 1;
            }
            if ((double)y - eyeY > 0.0) {
                return 0;
            }
        }
        // Otherwise yaw picks a quadrant with floor(yaw * 4 / 360 + 0.5) & 3. Yaw 90 gives
        // floor(1.5) = 1, so facing 5. Yaw -90 gives floor(-0.5) = -1, masked to 3, so facing 4.
        int quadrant = MathHelper.floor((double)(placer.rotationYaw * 4.0f / 360.0f) + 0.5) & 3;
        return quadrant == 0 ? 2 : (quadrant == 1 ? 5 : (quadrant == 2 ? 3 : (quadrant == 3 ? 4 : 0)));
    }

    private static boolean canPushBlock(Block block, World3 world, int x, int y, int z, boolean allowDestroy) {
        if (block == Blocks.obsidian) {
            return false;
        }
        if (block != Blocks.piston && block != Blocks.stickyPiston) {
            // A hardness of -1 marks an unbreakable block, which is never moved.
            if (block.getBlockHardness(world, x, y, z) == -1.0f) {
                return false;
            }
            if (block.getMobilityFlag() == 2) {
                return false;
            }
            // A mobility 1 block counts only when the caller allows breaking it, and it returns
            // before the BlockEntityProvider test.
            if (block.getMobilityFlag() == 1) {
                if (!allowDestroy) {
                    return false;
                }
                return true;
            }
        } else if (PistonBlock.isExtended(world.getBlockMetadata(x, y, z))) {
            return false;
        }
        // A block that reaches this line is refused if it provides a tile entity.
        return !(block instanceof BlockEntityProvider);
    }

    private static boolean canExtendPath(World3 world, int x, int y, int z, int orientation) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        int checkX = x + Facing.offsetX[orientation];
        int checkY = y + Facing.offsetY[orientation];
        int checkZ = z + Facing.offsetZ[orientation];
        int count = 0;
        // Scans at most 13 cells from the face, and air or a destroyable block ends the scan with
        // success. A solid pushable block at count 12 fails, so the chain holds at most 12 blocks:
        // 12 blocks followed by air succeeds, and 13 blocks fails.
        while (count < 13) {
            // Every scanned cell must lie strictly between y = 0 and y = 255.
            if (checkY <= 0 || checkY >= 255) {
                return false;
            }
            Block block = world.getBlock(checkX, checkY, checkZ);
            if (block.getMaterial() == Material.air) break;
            if (!PistonBlock.canPushBlock(block, world, checkX, checkY, checkZ, true)) {
                return false;
            }
            if (block.getMobilityFlag() == 1) break;
            if (count == 12) {
                return false;
            }
            checkX += Facing.offsetX[orientation];
            checkY += Facing.offsetY[orientation];
            checkZ += Facing.offsetZ[orientation];
            count++;
            if (loopBreak) break;
        }
        return true;
    }

    /**
     * Runs the same scan as canExtendPath, rebuilds the chain as moving blocks from the far end
     * back toward the piston, and then notifies the neighbors of each cell that was left. A false
     * return comes only from the scan, before any block is moved.
     */
    private boolean moveBlocks(World3 world, int x, int y, int z, int orientation) {
        boolean loopBreak = LivingEntity2.loopBreakFlag;
        int currentX = x + Facing.offsetX[orientation];
        int currentY = y + Facing.offsetY[orientation];
        int currentZ = z + Facing.offsetZ[orientation];
        int count = 0;
        while (count < 13) {
            if (currentY <= 0 || currentY >= 255) {
                return false;
            }
            Block block = world.getBlock(currentX, currentY, currentZ);
            if (block.getMaterial() == Material.air) break;
            if (!PistonBlock.canPushBlock(block, world, currentX, currentY, currentZ, true)) {
                return false;
            }
            if (block.getMobilityFlag() != 1) {
                if (count == 12) {
                    return false;
                }
                currentX += Facing.offsetX[orientation];
                currentY += Facing.offsetY[orientation];
                currentZ += Facing.offsetZ[orientation];
                count++;
                if (!loopBreak) continue;
            }
            // A destroyable block at the end of the chain drops as an item and turns to air, which
            // gives the chain its free cell.
            block.dropBlockAsItem(world, currentX, currentY, currentZ, world.getBlockMetadata(currentX, currentY, currentZ), 0);
            world.setBlockToAir(currentX, currentY, currentZ);
            break;
        }
        int endX = currentX;
        int endY = currentY;
        int endZ = currentZ;
        int movedCount = 0;
        // The chain holds at most 12 blocks plus the piston itself, hence 13 slots.
        Block[] movedBlocks = new Block[13];
        // Walks back from the free cell, and each step moves the block behind into the current
        // cell. For example, with a piston at x = 0 and a +1 x step, blocks at 1 and 2 and air at
        // 3: the block at 2 goes to 3, the block at 1 goes to 2, and the piston's own cell then
        // yields the head at 1.
        while (currentX != x || currentY != y || currentZ != z) {
            int prevX = currentX - Facing.offsetX[orientation];
            int prevY = currentY - Facing.offsetY[orientation];
            int prevZ = currentZ - Facing.offsetZ[orientation];
            Block block = world.getBlock(prevX, prevY, prevZ);
            int meta = world.getBlockMetadata(prevX, prevY, prevZ);
            if (block == this && prevX == x && prevY == y && prevZ == z) {
                // The cell in front gets a moving head whose metadata carries the orientation plus
                // bit 8 for a sticky piston; the piston block itself stays in place.
                world.setBlock(currentX, currentY, currentZ, Blocks.pistonExtension, orientation | (this.sticky ? 8 : 0), 4);
                world.setTileEntity(currentX, currentY, currentZ, PistonBase.createMovingBlock(Blocks.pistonHead, orientation | (this.sticky ? 8 : 0), orientation, true, false));
                if (loopBreak) {
                    world.setBlock(currentX, currentY, currentZ, Blocks.pistonExtension, meta, 4);
                    world.setTileEntity(currentX, currentY, currentZ, PistonBase.createMovingBlock(block, meta, orientation, true, false));
                }
            } else {
                world.setBlock(currentX, currentY, currentZ, Blocks.pistonExtension, meta, 4);
                world.setTileEntity(currentX, currentY, currentZ, PistonBase.createMovingBlock(block, meta, orientation, true, false));
            }
            movedBlocks[movedCount++] = block;
            currentX = prevX;
            currentY = prevY;
            currentZ = prevZ;
            if (loopBreak) break;
        }
        int notifyX = endX;
        int notifyY = endY;
        int notifyZ = endZ;
        int notifiedCount = 0;
        // Notifications start only after every cell is rewritten. They walk the same path and read
        // movedBlocks in the order it was filled, so each block is reported from the cell it left.
        while (notifyX != x || notifyY != y || notifyZ != z) {
            int prevX = notifyX - Facing.offsetX[orientation];
            int prevY = notifyY - Facing.offsetY[orientation];
            int prevZ = notifyZ - Facing.offsetZ[orientation];
            world.notifyBlocksOfNeighborChange(prevX, prevY, prevZ, movedBlocks[notifiedCount++]);
            notifyX = prevX;
            notifyY = prevY;
            notifyZ = prevZ;
            if (loopBreak) break;
        }
        return true;
    }
}
