/*
 * Models a block that hangs on the side of a solid block and pairs with a matching hook-type block
 * up to 41 steps away along its facing, with wire blocks between them. Metadata bits 0-1 hold the
 * facing, bit 4 means attached and bit 8 means powered. Placement, neighbor changes, random ticks
 * and breaking all funnel into updateConnections, which scans the line, rewrites both ends and the
 * wires, then calls playSounds and notifyNeighbors. Power is reported as 15 while bit 8 is set,
 * and strongly only toward the supporting block. Several branches change shape when the shared
 * LivingEntity2.loopBreakFlag is set.
 */
package unnamed;

import java.util.Random;

public class RedstoneWireBlock2 extends Block {
    private static final String registryName;
    private static final String[] sounds;

    public RedstoneWireBlock2() {
        super(Material.circuits);
        this.setCreativeTab(CreativeTabs.redstone);
        this.setTickRandomly(true);
    }

    @Override
    public AxisAlignedBB createTileEntity(World3 world, int x, int y, int z) {
        return null;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 29;
    }

    @Override
    public int getTickRate(World3 world) {
        // Delay used when updateConnections schedules a tick on this block after a changed wire is
        // seen.
        return 10;
    }

    @Override
    public boolean canAttachToSide(World3 world, int x, int y, int z, int side) {
        // Side 2 needs a normal cube at z+1, 3 at z-1, 4 at x+1 and 5 at x-1, so the block can
        // only be placed against a solid horizontal neighbor.
        return side == 2 && world.getBlock(x, y, z + 1).isNormalCube() ? true : (side == 3 && world.getBlock(x, y, z - 1).isNormalCube() ? true : (side == 4 && world.getBlock(x + 1, y, z).isNormalCube() ? true : side == 5 && world.getBlock(x - 1, y, z).isNormalCube()));
    }

    @Override
    public boolean hasSolidNeighbor(World3 world, int x, int y, int z) {
        // True if any of the four horizontal neighbors is a normal cube; up and down are not
        // checked.
        return world.getBlock(x - 1, y, z).isNormalCube() ? true : (world.getBlock(x + 1, y, z).isNormalCube() ? true : (world.getBlock(x, y, z - 1).isNormalCube() ? true : world.getBlock(x, y, z + 1).isNormalCube()));
    }

    @Override
    public int onBlockPlaced(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        // Maps the clicked side to a stored facing: 2 gives 2, 3 gives 0, 4 gives 1, 5 gives 3;
        // with no solid backing block the facing stays 0. The result becomes the placed metadata,
        // so the attached and powered bits start clear.
        byte facing = 0;
        if (side == 2 && world.isBlockNormalCubeDefault(x, y, z + 1, true)) {
            facing = 2;
        }
        if (side == 3 && world.isBlockNormalCubeDefault(x, y, z - 1, true)) {
            facing = 0;
        }
        if (side == 4 && world.isBlockNormalCubeDefault(x + 1, y, z, true)) {
            facing = 1;
        }
        if (side == 5 && world.isBlockNormalCubeDefault(x - 1, y, z, true)) {
            facing = 3;
        }
        return facing;
    }

    @Override
    public void onPostBlockPlaced(World3 world, int x, int y, int z, int meta) {
        // Runs a full scan without neighbor notification so a freshly placed block can link to a
        // waiting partner at once.
        this.updateConnections(world, x, y, z, false, meta, false, -1, 0);
    }

    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
        // Changes caused by this same block type are ignored; otherwise checkSurvival first
        // removes the block if no horizontal neighbor is solid.
        if (neighbor != this && this.checkSurvival(world, x, y, z)) {
            int meta = world.getBlockMetadata(x, y, z);
            int facing = meta & 3;
            boolean detached = false;
            // Each facing is tied to the neighbor it was placed against: facing 3 rests on x-1, 1
            // on x+1, 0 on z-1, 2 on z+1, matching the mapping in onBlockPlaced.
            if (!world.getBlock(x - 1, y, z).isNormalCube() && facing == 3) {
                detached = true;
            }
            if (!world.getBlock(x + 1, y, z).isNormalCube() && facing == 1) {
                detached = true;
            }
            if (!world.getBlock(x, y, z - 1).isNormalCube() && facing == 0) {
                detached = true;
            }
            if (!world.getBlock(x, y, z + 1).isNormalCube() && facing == 2) {
                detached = true;
            }
            if (detached) {
                this.dropBlockAsItem(world, x, y, z, meta, 0);
                world.setBlockToAir(x, y, z);
            }
        }
    }

    /**
     * Recomputes this block's attached and powered state from the line in front of it. removing
     * skips writing this block's own metadata, notify sends neighbor updates for it, and
     * changedIndex/changedMeta let a caller supply a wire's metadata at a given step instead of
     * reading it from the world; -1 means none.
     */
    public void updateConnections(World3 world, int x, int y, int z, boolean removing, int meta, boolean notify, int changedIndex, int changedMeta) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int facing = meta & 3;
        boolean wasAttached = (meta & 4) == 4;
        boolean wasPowered = (meta & 8) == 8;
        boolean attached = !removing;
        boolean powered = false;
        // A wire only counts when its bit 2 equals this flag, so wires must agree with whether the
        // block below this one lacks a solid top.
        boolean unsupported = !World3.hasSolidTopSurface(world, x, y - 1, z);
        int stepX = Direction.offsetX[facing];
        int stepZ = Direction.offsetZ[facing];
        int otherHookDistance = 0;
        // Indexes 1 to 41 cache each step's wire metadata, or -1 for a step holding something
        // other than a wire, for the rewrite pass at the end.
        int[] wireMetas = new int[42];
        for(int i = 1; i < 42; ++i) {
            int wireX = x + stepX * i;
            int wireZ = z + stepZ * i;
            Block block = world.getBlock(wireX, y, wireZ);
            if (block == Blocks.tripwireHook) {
                int otherMeta = world.getBlockMetadata(wireX, y, wireZ);
                // A hook that does not face back toward this one ends the scan and is not recorded
                // as a partner.
                if ((otherMeta & 3) != Direction.opposite[facing]) {
                    break;
                }
                otherHookDistance = i;
                if (!loopBreakFlag) {
                    break;
                }
            }
            checkWire: {
                // Any non-wire step before the partner breaks the attachment; with the shared flag
                // clear the rest of the check is skipped for that step.
                if (block != Blocks.tripwire && i != changedIndex) {
                    wireMetas[i] = -1;
                    attached = false;
                    if (!loopBreakFlag) {
                        break checkWire;
                    }
                }
                int wireMeta = i == changedIndex ? changedMeta : world.getBlockMetadata(wireX, y, wireZ);
                // Bit 8 on a wire marks it disarmed and bit 1 marks it triggered; one armed,
                // triggered wire anywhere on the line is enough to power it.
                boolean armed = (wireMeta & 8) != 8;
                boolean triggered = (wireMeta & 1) == 1;
                attached &= ((wireMeta & 2) == 2) == unsupported;
                powered |= armed && triggered;
                wireMetas[i] = wireMeta;
                // A wire supplied by the caller gets a follow-up tick on this block, and if that
                // wire is disarmed the line cannot stay attached.
                if (i == changedIndex) {
                    world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
                    attached &= armed;
                }
            }
            if (loopBreakFlag) {
                break;
            }
        }
        // Attachment needs a partner at least two steps away, so at least one position lies
        // between the two. Example: partner at step 5 with valid wires at 1 to 4 stays attached;
        // partner at step 1 never does.
        attached &= otherHookDistance > 1;
        powered &= attached;
        int poweredBits = powered ? 8 : 0;
        // Example: attached and powered give 4|8 = 12, and with facing 2 the new metadata is 14;
        // the partner gets the same state bits with the opposite facing.
        int stateBits = (attached ? 4 : 0) | poweredBits;
        int newMeta = facing | stateBits;
        // The partner is rewritten and notified even while this block is being removed, so
        // breaking one end releases the other.
        if (otherHookDistance > 0) {
            int otherX = x + stepX * otherHookDistance;
            int otherZ = z + stepZ * otherHookDistance;
            int otherFacing = Direction.opposite[facing];
            world.setBlockMetadataWithNotify(otherX, y, otherZ, otherFacing | stateBits, 3);
            this.notifyNeighbors(world, otherX, y, otherZ, otherFacing);
            this.playSounds(world, otherX, y, otherZ, attached, powered, wasAttached, wasPowered);
        }
        this.playSounds(world, x, y, z, attached, powered, wasAttached, wasPowered);
        if (!removing) {
            world.setBlockMetadataWithNotify(x, y, z, newMeta, 3);
            if (notify) {
                this.notifyNeighbors(world, x, y, z, facing);
            }
        }
        // Wires are only rewritten when attachment changed; steps cached as -1 are left alone, and
        // with no partner found the loop does not run.
        if (wasAttached != attached) {
            for(int i = 1; i < otherHookDistance; ++i) {
                int wireX = x + stepX * i;
                int wireZ = z + stepZ * i;
                int wireMeta = wireMetas[i];
                if (wireMeta >= 0) {
                    if (attached) {
                        wireMeta |= 4;
                        if (loopBreakFlag) {
                            wireMeta &= ~4;
                        }
                    } else {
                        wireMeta &= ~4;
                    }
                    world.setBlockMetadataWithNotify(wireX, y, wireZ, wireMeta, 3);
                }
                if (loopBreakFlag) {
                    break;
                }
            }
        }
    }

    @Override
    public void randomTick(World3 world, int x, int y, int z, Random random) {
        // A random tick re-runs the scan from current metadata and notifies neighbors, correcting
        // any state that drifted.
        this.updateConnections(world, x, y, z, false, world.getBlockMetadata(x, y, z), true, -1, 0);
    }

    /**
     * With the shared flag clear only the first matching change plays: power on (pitch 0.6), power
     * off (0.5), attach (0.7), then detach using the second sound with a pitch between about 1.09
     * and 1.33.
     */
    private void playSounds(World3 world, int x, int y, int z, boolean attached, boolean powered, boolean wasAttached, boolean wasPowered) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        if (powered && !wasPowered) {
            world.playSoundEffect((double)x + 0.5D, (double)y + 0.1D, (double)z + 0.5D, sounds[0], 0.4F, 0.6F);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (!powered && wasPowered) {
            world.playSoundEffect((double)x + 0.5D, (double)y + 0.1D, (double)z + 0.5D, sounds[0], 0.4F, 0.5F);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (attached && !wasAttached) {
            world.playSoundEffect((double)x + 0.5D, (double)y + 0.1D, (double)z + 0.5D, sounds[0], 0.4F, 0.7F);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (!attached && wasAttached) {
            world.playSoundEffect((double)x + 0.5D, (double)y + 0.1D, (double)z + 0.5D, sounds[1], 0.4F, 1.2F / (world.rand.nextFloat() * 0.2F + 0.9F));
        }
    }

    /**
     * Notifies around this block and around the block it is mounted on, so the strong power given
     * toward that support reaches its neighbors too.
     */
    private void notifyNeighbors(World3 world, int x, int y, int z, int facing) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        world.notifyBlocksOfNeighborChange(x, y, z, this);
        if (facing == 3) {
            world.notifyBlocksOfNeighborChange(x - 1, y, z, this);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (facing == 1) {
            world.notifyBlocksOfNeighborChange(x + 1, y, z, this);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (facing == 0) {
            world.notifyBlocksOfNeighborChange(x, y, z - 1, this);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (facing == 2) {
            world.notifyBlocksOfNeighborChange(x, y, z + 1, this);
        }
    }

    /**
     * Drops and clears the block when no horizontal neighbor is solid, returning false so the
     * caller skips its own checks.
     */
    private boolean checkSurvival(World3 world, int x, int y, int z) {
        if (!this.hasSolidNeighbor(world, x, y, z)) {
            this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setBlockBoundsForItemRender(IBlockAccess access, int x, int y, int z) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        int facing = access.getBlockMetadata(x, y, z) & 3;
        // The box is 0.375 wide, spans 0.2 to 0.8 in height, and reaches 0.375 out from the
        // supporting side; for facing 3 x runs from 0 to 0.375.
        float halfWidth = 0.1875F;
        if (facing == 3) {
            this.setBlockBounds(0.0F, 0.2F, 0.5F - halfWidth, 2.0F * halfWidth, 0.8F, 0.5F + halfWidth);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (facing == 1) {
            this.setBlockBounds(1.0F - 2.0F * halfWidth, 0.2F, 0.5F - halfWidth, 1.0F, 0.8F, 0.5F + halfWidth);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (facing == 0) {
            this.setBlockBounds(0.5F - halfWidth, 0.2F, 0.0F, 0.5F + halfWidth, 0.8F, 2.0F * halfWidth);
            if (!loopBreakFlag) {
                return;
            }
        }
        if (facing == 2) {
            this.setBlockBounds(0.5F - halfWidth, 0.2F, 1.0F - 2.0F * halfWidth, 0.5F + halfWidth, 0.8F, 1.0F);
        }
    }

    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int meta) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        boolean attached = (meta & 4) == 4;
        boolean powered = (meta & 8) == 8;
        // An attached or powered block rescans with removing set so the partner and wires lose
        // their attached state before the block goes.
        if (attached || powered) {
            this.updateConnections(world, x, y, z, true, meta, false, -1, 0);
        }
        // Losing power must reach both this position and the supporting block, mirroring
        // notifyNeighbors; every path still ends in exactly one super.breakBlock call.
        if (powered) {
            world.notifyBlocksOfNeighborChange(x, y, z, this);
            int facing = meta & 3;
            if (facing == 3) {
                world.notifyBlocksOfNeighborChange(x - 1, y, z, this);
                if (!loopBreakFlag) {
                    super.breakBlock(world, x, y, z, block, meta);
                    return;
                }
            }
            if (facing == 1) {
                world.notifyBlocksOfNeighborChange(x + 1, y, z, this);
                if (!loopBreakFlag) {
                    super.breakBlock(world, x, y, z, block, meta);
                    return;
                }
            }
            if (facing == 0) {
                world.notifyBlocksOfNeighborChange(x, y, z - 1, this);
                if (!loopBreakFlag) {
                    super.breakBlock(world, x, y, z, block, meta);
                    return;
                }
            }
            if (facing == 2) {
                world.notifyBlocksOfNeighborChange(x, y, z + 1, this);
            }
        }
        super.breakBlock(world, x, y, z, block, meta);
    }

    @Override
    public int isProvidingWeakPower(IBlockAccess access, int x, int y, int z, int side) {
        return (access.getBlockMetadata(x, y, z) & 8) == 8 ? 15 : 0;
    }

    @Override
    public int isProvidingStrongPower(IBlockAccess access, int x, int y, int z, int side) {
        int meta = access.getBlockMetadata(x, y, z);
        if ((meta & 8) != 8) {
            return 0;
        } else {
            int facing = meta & 3;
            // Strong power goes only through the side facing the support: facing 2 on side 2, 0 on
            // 3, 1 on 4, 3 on 5.
            return facing == 2 && side == 2 ? 15 : (facing == 0 && side == 3 ? 15 : (facing == 1 && side == 4 ? 15 : (facing == 3 && side == 5 ? 15 : 0)));
        }
    }

    @Override
    public boolean isSignalSource() {
        return true;
    }

    static {
        // The first sound is used for power and attach changes in playSounds, the second only for
        // detaching.
        String[] names = new String[2];
        registryName = decode("");
        names[0] = decode("");
        names[1] = decode("");
        sounds = names;
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 32;
                break;
            case 1:
                key = 20;
                break;
            case 2:
                key = 7;
                break;
            case 3:
                key = 47;
                break;
            default:
                key = 31;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
