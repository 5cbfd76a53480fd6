/*
 * A climbing plant block whose metadata holds one bit per horizontal side it clings to (1, 2, 4,
 * 8). Those bits shape its thin bounds, which have no collision box. They also decide whether it
 * may stay when a neighbour changes and how it spreads on random ticks: upward, sideways, around
 * corners and downward. A side counts as supported only by a block that is solid and of solid
 * material, as checked by isSupportingNeighbor. When it is cut with shears, harvest drops a vine
 * stack directly, while getItemDropped and quantityDropped yield nothing.
 */
package unnamed;

import java.util.Random;

public class VineBlock extends Block {
    private static final String label = "".intern();

    public VineBlock() {
        super(Material.replaceable);
        // Random ticks drive the growth in updateTick.
        setTickRandomly(true);
        setCreativeTab(CreativeTabs.decorations);
    }

    public void setBlockBoundsForItemRender() {
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public int getTickRate(World3 world) {
        return 20;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess blockAccess, int x, int y, int z) {
        // Each side bit turns the box into a 1/16-thick slab on that face, spanning the full cell
        // on the other two axes, and several bits give their union. Bit 2 gives x 0 to 0.0625, bit
        // 8 gives x 0.9375 to 1, bit 4 gives z 0 to 0.0625, and bit 1 gives z 0.9375 to 1. So meta
        // 2|8 spans x 0 to 1.
        float thickness = 0.0625F;
        int meta = blockAccess.getBlockMetadata(x, y, z);
        float minX = 1.0F;
        float minY = 1.0F;
        float minZ = 1.0F;
        float maxX = 0.0F;
        float maxY = 0.0F;
        float maxZ = 0.0F;
        // Any nonzero meta counts as attached to a side, so the top slab is used only when meta is
        // 0 and a supporting block is above.
        boolean hasSide = meta > 0;
        if ((meta & 2) != 0) {
            maxX = Math.max(maxX, thickness);
            minX = 0.0F;
            minY = 0.0F;
            maxY = 1.0F;
            minZ = 0.0F;
            maxZ = 1.0F;
            hasSide = true;
        }
        if ((meta & 8) != 0) {
            minX = Math.min(minX, 1.0F - thickness);
            maxX = 1.0F;
            minY = 0.0F;
            maxY = 1.0F;
            minZ = 0.0F;
            maxZ = 1.0F;
            hasSide = true;
        }
        if ((meta & 4) != 0) {
            maxZ = Math.max(maxZ, thickness);
            minZ = 0.0F;
            minX = 0.0F;
            maxX = 1.0F;
            minY = 0.0F;
            maxY = 1.0F;
            hasSide = true;
        }
        if ((meta & 1) != 0) {
            minZ = Math.min(minZ, 1.0F - thickness);
            maxZ = 1.0F;
            minX = 0.0F;
            maxX = 1.0F;
            minY = 0.0F;
            maxY = 1.0F;
            hasSide = true;
        }
        if (!hasSide && this.isSupportingNeighbor(blockAccess.getBlock(x, y + 1, z))) {
            minY = Math.min(minY, 1.0F - thickness);
            maxY = 1.0F;
            minX = 0.0F;
            maxX = 1.0F;
            minZ = 0.0F;
            maxZ = 1.0F;
        }
        this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
        // Without a collision box, entities pass through the vine.
        return null;
    }

    @Override
    public boolean canAttachToSide(World3 world, int x, int y, int z, int side) {
        // Side 0 and unknown sides never allow attachment; side 1 checks the block above, and
        // sides 2 to 5 check the matching horizontal neighbour.
        switch (side) {
            case 1:
                return this.isSupportingNeighbor(world.getBlock(x, y + 1, z));
            case 2:
                return this.isSupportingNeighbor(world.getBlock(x, y, z + 1));
            case 3:
                return this.isSupportingNeighbor(world.getBlock(x, y, z - 1));
            case 4:
                return this.isSupportingNeighbor(world.getBlock(x + 1, y, z));
            case 5:
                return this.isSupportingNeighbor(world.getBlock(x - 1, y, z));
            default:
                return false;
        }
    }

    private boolean isSupportingNeighbor(Block block) {
        return block.isSolid() && block.material.isSolid();
    }

    /**
     * Besides answering, this method removes unsupported side bits from the stored metadata, even
     * when it returns true. It returns false only when no side is left and no supporting block is
     * above.
     */
    public boolean canStay(World3 world, int x, int y, int z) {
        int meta = world.getBlockMetadata(x, y, z);
        int remaining = meta;
        if (meta > 0) {
            // drop every side that is neither backed by a block nor hanging from a vine above
            for (int direction = 0; direction <= 3; direction++) {
                int bit = 1 << direction;
                if ((meta & bit) != 0
                    && !this.isSupportingNeighbor(world.getBlock(x + Direction.offsetX[direction], y, z + Direction.offsetZ[direction]))
                    && (world.getBlock(x, y + 1, z) != this || (world.getBlockMetadata(x, y + 1, z) & bit) == 0)) {
                    remaining &= ~bit;
                }
            }
        }
        if (remaining == 0 && !this.isSupportingNeighbor(world.getBlock(x, y + 1, z))) {
            return false;
        } else {
            // Writes only when a bit was actually removed.
            if (remaining != meta) {
                world.setBlockMetadata(x, y, z, remaining, 2);
            }
            return true;
        }
    }

    @Override
    public int getRenderType() {
        return ColorLookup.getPaletteC();
    }

    @Override
    public int getRenderTypeFor(int meta) {
        return ColorLookup.getPaletteC();
    }

    @Override
    public int colorMultiplier(IBlockAccess blockAccess, int x, int y, int z) {
        return blockAccess.getBiome(x, z).getFoliageColor(x, y, z);
    }

    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
        // Only the non-remote side decides on removal; the block then drops as an item and is
        // replaced by air.
        if (!world.isRemote && !this.canStay(world, x, y, z)) {
            this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
        }
    }

    @Override
    public void updateTick(World3 world, int x, int y, int z, Random random) {
        // Growth runs on about one random tick in four, and only on the non-remote side.
        if (!world.isRemote && world.rand.nextInt(4) == 0) {
            byte radius = 4;
            int remaining = 5;
            boolean crowded = false;
            // too many vines nearby stop the growth
            search:
            for (int scanX = x - radius; scanX <= x + radius; scanX++) {
                for (int scanZ = z - radius; scanZ <= z + radius; scanZ++) {
                    for (int scanY = y - 1; scanY <= y + 1; scanY++) {
                        if (world.getBlock(scanX, scanY, scanZ) == this) {
                            remaining--;
                            if (remaining <= 0) {
                                crowded = true;
                                break search;
                            }
                        }
                    }
                }
            }
            int meta = world.getBlockMetadata(x, y, z);
            // facing is a random side from 0 to 5, mapped to a horizontal direction from 0 to 3.
            // When the chosen branch does not apply, control falls through to downward growth:
            // facing 0, a blocked top, or a side this vine already has.
            int facing = world.rand.nextInt(6);
            int direction = Direction.sideToDirection[facing];
            if (facing == 1 && y < 255 && world.isAirBlock(x, y + 1, z)) {
                if (crowded) {
                    return;
                }
                // A random subset of this vine's sides, keeping only those with a supporting block
                // beside the cell above.
                int newMeta = world.rand.nextInt(16) & meta;
                if (newMeta > 0) {
                    for (int side = 0; side <= 3; side++) {
                        if (!this.isSupportingNeighbor(world.getBlock(x + Direction.offsetX[side], y + 1, z + Direction.offsetZ[side]))) {
                            newMeta &= ~(1 << side);
                        }
                    }
                    if (newMeta > 0) {
                        world.setBlock(x, y + 1, z, this, newMeta, 2);
                    }
                }
            } else if (facing >= 2 && facing <= 5 && (meta & 1 << direction) == 0) {
                if (crowded) {
                    return;
                }
                Block neighbor = world.getBlock(x + Direction.offsetX[direction], y, z + Direction.offsetZ[direction]);
                if (neighbor.material == Material.AIR) {
                    // The two sides next to direction, wrapping around the 0 to 3 ring; for
                    // example, direction 3 gives clockwise 0 and counterClockwise 2.
                    int clockwise = direction + 1 & 3;
                    int counterClockwise = direction + 3 & 3;
                    // The options are tried in order. First, attach in the neighbouring cell to a
                    // support beside it. Next, turn the corner into the diagonal cell, attached on
                    // side direction+2, which faces the block that was checked as support. Last,
                    // hang in the neighbouring cell with no side bits, under a support above it.
                    if ((meta & 1 << clockwise) != 0
                        && this.isSupportingNeighbor(
                            world.getBlock(x + Direction.offsetX[direction] + Direction.offsetX[clockwise], y, z + Direction.offsetZ[direction] + Direction.offsetZ[clockwise])
                        )) {
                        world.setBlock(x + Direction.offsetX[direction], y, z + Direction.offsetZ[direction], this, 1 << clockwise, 2);
                    } else if ((meta & 1 << counterClockwise) != 0
                        && this.isSupportingNeighbor(
                            world.getBlock(x + Direction.offsetX[direction] + Direction.offsetX[counterClockwise], y, z + Direction.offsetZ[direction] + Direction.offsetZ[counterClockwise])
                        )) {
                        world.setBlock(x + Direction.offsetX[direction], y, z + Direction.offsetZ[direction], this, 1 << counterClockwise, 2);
                    } else if ((meta & 1 << clockwise) != 0
                        && world.isAirBlock(x + Direction.offsetX[direction] + Direction.offsetX[clockwise], y, z + Direction.offsetZ[direction] + Direction.offsetZ[clockwise])
                        && this.isSupportingNeighbor(world.getBlock(x + Direction.offsetX[clockwise], y, z + Direction.offsetZ[clockwise]))) {
                        world.setBlock(
                            x + Direction.offsetX[direction] + Direction.offsetX[clockwise],
                            y,
                            z + Direction.offsetZ[direction] + Direction.offsetZ[clockwise],
                            this,
                            1 << (direction + 2 & 3),
                            2
                        );
                    } else if ((meta & 1 << counterClockwise) != 0
                        && world.isAirBlock(x + Direction.offsetX[direction] + Direction.offsetX[counterClockwise], y, z + Direction.offsetZ[direction] + Direction.offsetZ[counterClockwise])
                        && this.isSupportingNeighbor(world.getBlock(x + Direction.offsetX[counterClockwise], y, z + Direction.offsetZ[counterClockwise]))) {
                        world.setBlock(
                            x + Direction.offsetX[direction] + Direction.offsetX[counterClockwise],
                            y,
                            z + Direction.offsetZ[direction] + Direction.offsetZ[counterClockwise],
                            this,
                            1 << (direction + 2 & 3),
                            2
                        );
                    } else if (this.isSupportingNeighbor(world.getBlock(x + Direction.offsetX[direction], y + 1, z + Direction.offsetZ[direction]))) {
                        world.setBlock(x + Direction.offsetX[direction], y, z + Direction.offsetZ[direction], this, 0, 2);
                    }
                } else if (neighbor.material.isOpaque() && neighbor.isSolid()) {
                    world.setBlockMetadata(x, y, z, meta | 1 << direction, 2);
                }
            } else if (y > 1) {
                Block below = world.getBlock(x, y - 1, z);
                // Downward growth puts a random subset of sides into an empty cell below. If a
                // vine is below, it merges that subset into the vine's metadata, writing only when
                // this adds a bit.
                if (below.material == Material.AIR) {
                    int newMeta = world.rand.nextInt(16) & meta;
                    if (newMeta > 0) {
                        world.setBlock(x, y - 1, z, this, newMeta, 2);
                    }
                } else if (below == this) {
                    int addedSides = world.rand.nextInt(16) & meta;
                    int belowMeta = world.getBlockMetadata(x, y - 1, z);
                    if (belowMeta != (belowMeta | addedSides)) {
                        world.setBlockMetadata(x, y - 1, z, belowMeta | addedSides, 2);
                    }
                }
            }
        }
    }

    @Override
    public int onBlockPlaced(World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        // Faces 2 to 5 map to the side bit that points toward the block canAttachToSide checks for
        // that face: 2→1, 3→4, 4→8, 5→2. Faces 0 and 1 keep the passed meta.
        byte sides = 0;
        switch (side) {
            case 2:
                sides = 1;
                break;
            case 3:
                sides = 4;
                break;
            case 4:
                sides = 8;
                break;
            case 5:
                sides = 2;
        }
        return sides != 0 ? sides : meta;
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        // Nothing drops through the normal path; harvest handles the shears case.
        return null;
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    public void harvest(World3 world, PlayerEntity player, int x, int y, int z, int meta) {
        // With shears on the non-remote side, the break stat for this block's id is counted and
        // one vine stack is dropped directly, without going through getItemDropped.
        if (!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getItem() == Items.SHEARS) {
            player.addStat(KeyRegistry.breakStats[Block.getIdFromBlock(this)], 1);
            this.dropStack(world, x, y, z, new ItemStack(Blocks.VINE, 1, 0));
        } else {
            super.harvest(world, player, x, y, z, meta);
        }
    }
}
