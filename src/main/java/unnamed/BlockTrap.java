/*
 * Implements a small wall- or floor-mounted block whose state is split between metadata and a
 * SkullTileEntity created for each placement. The low three metadata bits pick the bounding box.
 * Bit 8 marks a block that must not drop an item when broken: harvestBlock and spawnTrapStructure
 * set it, and breakBlock reads it. The item drop is built in breakBlock from the tile entity's
 * skull type and extra type, because the usual drop path is left empty. When a type-1 block
 * completes a soul sand T-shape topped by three type-1 blocks, spawnTrapStructure clears the shape
 * and spawns a FireballShooterMob in its place.
 */
package unnamed;

import java.util.Iterator;
import java.util.Random;

public class BlockTrap extends AbstractLayerPiece {
    /**
     * Filled by the static block: entry 0 is the NBT key under which breakBlock stores the extra
     * type, and entry 1 is the particle name used by spawnTrapStructure.
     */
    private static final String[] lookupStrings;
    private static String descriptionKey;

    // XOR-decodes the class's string constants
    static {
        // tables becomes lookupStrings once the loop ends; tableRef and slot say where the next
        // decoded text is stored.
        String[] tables = new String[2];
        String[] tableRef = tables;
        int slot = 0;
        String chunk = "";
        // Passes run in mode order 1, -1, 0. Mode 1 sets descriptionKey. Mode -1, the default
        // branch, fills slot 0 and moves on to slot 1. Mode 0 fills slot 1, publishes the array
        // and leaves the loop.
        int nextMode = 1;
        l1: while (true) {
            int mode = nextMode;
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] chars1 = chars;
            int needsDecode;
            // A one-character chunk goes straight to the XOR step; longer chunks first check
            // whether pos has reached end.
            if (length == 1) {
                needsDecode = 0;
            } else {
                needsDecode = 1;
            }
            while (true) {
                if (needsDecode == 0) {
                    char[] chars2 = chars1;
                    int idx = pos;
                    while (true) {
                        char ch = chars2[idx];
                        int key;
                        // The key repeats every five positions; for example, the character at
                        // position 7 uses 7 % 5 = 2, which is key 17.
                        switch (pos % 5) {
                            case 0:
                                key = 8;
                                break;
                            case 1:
                                key = 53;
                                break;
                            case 2:
                                key = 17;
                                break;
                            case 3:
                                key = 75;
                                break;
                            default:
                                key = 90;
                                break;
                        }
                        chars2[idx] = (char) (ch ^ key);
                        pos++;
                        // Whenever end is nonzero this breaks after a single character, so each
                        // pass XORs one character and then checks pos against end again.
                        if ((end = end) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        idx = end;
                    }
                    needsDecode = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    // Only once pos reaches end is the buffer turned into an interned string and
                    // routed by mode.
                    String text = new String(chars1).intern();
                    int idx = end;
                    switch (mode) {
                        case 0:
                            tableRef[slot] = text;
                            lookupStrings = tables;
                            break l1;
                        case 1:
                            descriptionKey = text;
                            chunk = "";
                            nextMode = -1;
                            continue l1;
                        default:
                            tableRef[slot] = text;
                            tableRef = tables;
                            slot = 1;
                            chunk = "";
                            nextMode = 0;
                            continue l1;
                    }
                }
                needsDecode = 0;
            }
        }
    }

    /**
     * The starting bounds are the floor box: half a block wide in x and z, centred, and half a
     * block tall.
     */
    protected BlockTrap() {
        super(Material.decoration);
        this.setBlockBounds(0.25F, 0.0F, 0.25F, 0.75F, 0.5F, 0.75F);
    }

    @Override
    public int getRenderType() {
        return -1;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    /**
     * Picks the bounds from the facing in metadata. 2 gives the box against the z = 1 side, 3
     * against z = 0, 4 against x = 1, 5 against x = 0, and every other value gives the floor box.
     * When LivingEntity2.loopBreakFlag is set, cases 2, 3, 4 and the default fall through every
     * later call and end with the x = 0..0.5 box.
     */
    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess access, int x, int y, int z) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        label0: {
            label1: {
                // Masking with 7 drops the no-drop bit, so metadata 10 still selects case 2.
                switch (access.getBlockMetadata(x, y, z) & 7) {
                    case 2:
                        break;
                    case 3:
                        break label1;
                    case 4:
                        break label0;
                    case 5:
                        this.setBlockBounds(0.0F, 0.25F, 0.25F, 0.5F, 0.75F, 0.75F);
                        return;
                    default:
                        this.setBlockBounds(0.25F, 0.0F, 0.25F, 0.75F, 0.5F, 0.75F);
                        if (loopBreakFlag) {
                            break;
                        }
                        return;
                }
                this.setBlockBounds(0.25F, 0.25F, 0.5F, 0.75F, 0.75F, 1.0F);
                if (!loopBreakFlag) {
                    return;
                }
            }
            this.setBlockBounds(0.25F, 0.25F, 0.0F, 0.75F, 0.75F, 0.5F);
            if (!loopBreakFlag) {
                return;
            }
        }
        this.setBlockBounds(0.5F, 0.25F, 0.25F, 1.0F, 0.75F, 0.75F);
        if (!loopBreakFlag) {
            return;
        }
        this.setBlockBounds(0.0F, 0.25F, 0.25F, 0.5F, 0.75F, 0.75F);
    }

    /**
     * Bounds are stored on the shared block object, so they are recomputed for this position
     * before super builds the selection box from them.
     */
    @Override
    public AxisAlignedBB getSelectedBoundingBox(World3 world, int x, int y, int z) {
        this.setBlockBoundsBasedOnState(world, x, y, z);
        return super.getSelectedBoundingBox(world, x, y, z);
    }

    /**
     * Maps the placer's yaw to 0..3. Yaw 90 gives floor(1 + 2.5) = 3, yaw 0 gives 2, and yaw 270
     * gives 5 & 3 = 1; the & 3 also wraps negative results. Values 2 and 3 select wall boxes,
     * while 0 and 1 select the floor box.
     */
    @Override
    public void onBlockPlacedBy(World3 world, int targetX, int targetY, int targetZ, LivingEntity2 clickedEntity, ItemStack stack) {
        world.setBlockMetadataWithNotify(targetX, targetY, targetZ, MathHelper.floor((double) (clickedEntity.rotationYaw * 4.0F / 360.0F) + 2.5) & 3, 2);
    }

    /**
     * Each placed block gets its own SkullTileEntity, which the other methods read back by
     * casting.
     */
    @Override
    public TileEntity createTileEntity(World3 world, int meta) {
        return new SkullTileEntity();
    }

    @Override
    public Item getSpawnInfo(World3 world, int x, int y, int z) {
        return Items.trapItem;
    }

    /**
     * Returns the tile entity's skull type, so items built from this value carry the type; without
     * a SkullTileEntity it defers to super.
     */
    @Override
    public int getDamageValue(World3 world, int x, int y, int z) {
        TileEntity tileEntity = world.getTileEntity(x, y, z);
        return tileEntity != null && tileEntity instanceof SkullTileEntity ? ((SkullTileEntity) tileEntity).getSkullType() : super.getDamageValue(world, x, y, z);
    }

    @Override
    public int damageDropped(int i) {
        return i;
    }

    /**
     * Left empty, so the standard drop path yields nothing and the item is dropped from breakBlock
     * instead.
     */
    @Override
    public void dropBlockAsItemWithChance(World3 world, int targetX, int targetY, int y, int subscriptionId, float zList, int receivedId) {
    }

    /**
     * In creative mode, bit 8 is ORed into the metadata and stored with flag 4 before super runs.
     * breakBlock skips its drop whenever bit 8 is set in the metadata it is given.
     */
    @Override
    public void harvestBlock(World3 world, int x, int y, int z, int blockMeta, PlayerEntity player) {
        if (player.abilities.isCreativeMode) {
            blockMeta |= 8;
            world.setBlockMetadataWithNotify(x, y, z, blockMeta, 4);
        }

        super.harvestBlock(world, x, y, z, blockMeta, player);
    }

    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block neighbor, int current) {
        if (!world.isRemote) {
            // Bit 8 is the no-drop marker set by harvestBlock in creative mode and by
            // spawnTrapStructure.
            if ((current & 8) == 0) {
                ItemStack stack = new ItemStack(Items.trapItem, 1, this.getDamageValue(world, x, y, z));
                // The cast requires the tile entity at this position to be a SkullTileEntity, as
                // createTileEntity supplies; it is read here, before super.breakBlock runs.
                SkullTileEntity tileEntity = (SkullTileEntity) world.getTileEntity(x, y, z);
                // Only skull type 3 with a non-null, non-empty extra type gets an NBT tag holding
                // that text under lookupStrings[0]; every other stack stays untagged.
                if (tileEntity.getSkullType() == 3 && tileEntity.getExtraType() != null && tileEntity.getExtraType().length() > 0) {
                    stack.setTagCompound(new NBTTagCompound());
                    stack.getTagCompound().setString(lookupStrings[0], tileEntity.getExtraType());
                }

                this.dropStack(world, x, y, z, stack);
            }

            super.breakBlock(world, x, y, z, neighbor, current);
        }
    }

    /**
     * Always the trap item, whatever the metadata or fortune.
     */
    @Override
    public Item getItemDropped(int meta, Random rand, int fortune) {
        return Items.trapItem;
    }

    // Looks for a soul sand T-shape topped by three type-1 trap blocks, first along z, then along x
    public void spawnTrapStructure(World3 world, int x, int y0, int y, SkullTileEntity entity) {
        // The parameter y is passed as the z coordinate in every world call. The shape is sought
        // only for a skull-type-1 block, only when y0 is at least 2 so that y0 - 2 is not
        // negative, only outside peaceful difficulty, and only on the server.
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        if (entity.getSkullType() == 1 && y0 >= 2 && world.difficulty != Difficulty.PEACEFUL && !world.isRemote) {
            // y1 runs from -2 to 0, so the triggering block may be the last, middle or first of
            // the three-block row; for y1 = -2 the row covers z = y - 2 to y.
            for (int y1 = -2; y1 <= 0; y1++) {
                // Requires soul sand in the three cells under the row at y0 - 1 and in one more
                // cell under its middle at y0 - 2, forming a T, plus three type-1 trap blocks on
                // top.
                if (world.getBlock(x, y0 - 1, y1 + y) == Blocks.soulSand && world.getBlock(x, y0 - 1, y1 + y + 1) == Blocks.soulSand && world.getBlock(x, y0 - 2, y + y1 + 1) == Blocks.soulSand && world.getBlock(x, y0 - 1, y + y1 + 2) == Blocks.soulSand && this.isTrapMeta(world, x, y0, y + y1, 1) && this.isTrapMeta(world, x, y0, y + y1 + 1, 1) && this.isTrapMeta(world, x, y0, y + y1 + 2, 1)) {
                    // Bit 8 is set on the three trap blocks first, so their breakBlock drops no
                    // item when they are replaced. All seven cells of the shape are then set to
                    // getBlockById(0) with flag 2.
                    world.setBlockMetadataWithNotify(x, y0, y1 + y, 8, 2);
                    world.setBlockMetadataWithNotify(x, y0, y + y1 + 1, 8, 2);
                    world.setBlockMetadataWithNotify(x, y0, y + y1 + 2, 8, 2);
                    world.setBlock(x, y0, y + y1, this.getBlockById(0), 0, 2);
                    world.setBlock(x, y0, y + y1 + 1, this.getBlockById(0), 0, 2);
                    world.setBlock(x, y0, y + y1 + 2, this.getBlockById(0), 0, 2);
                    world.setBlock(x, y0 - 1, y + y1, this.getBlockById(0), 0, 2);
                    world.setBlock(x, y0 - 1, y + y1 + 1, this.getBlockById(0), 0, 2);
                    world.setBlock(x, y0 - 1, y + y1 + 2, this.getBlockById(0), 0, 2);
                    world.setBlock(x, y0 - 2, y + y1 + 1, this.getBlockById(0), 0, 2);
                    if (!world.isRemote) {
                        FireballShooterMob entity0 = new FireballShooterMob(world);
                        // The mob is centred on the middle column at y0 - 1.45 and faces yaw 90
                        // for a row along z; the x-axis branch uses yaw 0.
                        entity0.setPositionAndRotation(x + 0.5, y0 - 1.45, y + y1 + 1.5, 90.0F, 0.0F);
                        entity0.headYaw = 90.0F;
                        entity0.rescaleToHealth();
                        if (!world.isRemote) {
                            // Every player within 50 blocks of the mob's box on each axis receives
                            // the stat; with LivingEntity2.loopBreakFlag set, only the first
                            // player does.
                            Iterator iterator = world.getEntitiesWithinAABB(PlayerEntity.class, entity0.boundingBox.expand(50.0, 50.0, 50.0)).iterator();

                            while (iterator.hasNext()) {
                                PlayerEntity player = (PlayerEntity) iterator.next();
                                player.addStat(Registry2.spawnAchievement);
                                if (loopBreakFlag) {
                                    break;
                                }
                            }
                        }

                        world.spawnEntityInWorld(entity0);
                    }

                    // 120 particles are scattered through the middle column, from y0 - 2 up to 3.9
                    // blocks higher.
                    for (int i = 0; i < 120; i++) {
                        world.spawnParticle(lookupStrings[1], x + world.random.nextDouble(), y0 - 2 + world.random.nextDouble() * 3.9, y + y1 + 1 + world.random.nextDouble(), 0.0, 0.0, 0.0);
                        if (loopBreakFlag) {
                            break;
                        }
                    }

                    // Neighbours are notified only after all seven cells have been replaced.
                    world.notifyBlockChange(x, y0, y + y1, this.getBlockById(0));
                    world.notifyBlockChange(x, y0, y + y1 + 1, this.getBlockById(0));
                    world.notifyBlockChange(x, y0, y + y1 + 2, this.getBlockById(0));
                    world.notifyBlockChange(x, y0 - 1, y + y1, this.getBlockById(0));
                    world.notifyBlockChange(x, y0 - 1, y + y1 + 1, this.getBlockById(0));
                    world.notifyBlockChange(x, y0 - 1, y + y1 + 2, this.getBlockById(0));
                    world.notifyBlockChange(x, y0 - 2, y + y1 + 1, this.getBlockById(0));
                    // Returning after the first match means the x-axis search below is skipped.
                    return;
                }

                // With the flag set, only the y1 = -2 window is tried.
                if (loopBreakFlag) {
                    break;
                }
            }

            // Runs the same search with the row laid along x at the given z.
            for (int y1 = -2; y1 <= 0; y1++) {
                if (world.getBlock(x + y1, y0 - 1, y) == Blocks.soulSand && world.getBlock(x + y1 + 1, y0 - 1, y) == Blocks.soulSand && world.getBlock(x + y1 + 1, y0 - 2, y) == Blocks.soulSand && world.getBlock(x + y1 + 2, y0 - 1, y) == Blocks.soulSand && this.isTrapMeta(world, x + y1, y0, y, 1) && this.isTrapMeta(world, x + y1 + 1, y0, y, 1) && this.isTrapMeta(world, x + y1 + 2, y0, y, 1)) {
                    world.setBlockMetadataWithNotify(x + y1, y0, y, 8, 2);
                    world.setBlockMetadataWithNotify(x + y1 + 1, y0, y, 8, 2);
                    world.setBlockMetadataWithNotify(x + y1 + 2, y0, y, 8, 2);
                    world.setBlock(x + y1, y0, y, this.getBlockById(0), 0, 2);
                    world.setBlock(x + y1 + 1, y0, y, this.getBlockById(0), 0, 2);
                    world.setBlock(x + y1 + 2, y0, y, this.getBlockById(0), 0, 2);
                    world.setBlock(x + y1, y0 - 1, y, this.getBlockById(0), 0, 2);
                    world.setBlock(x + y1 + 1, y0 - 1, y, this.getBlockById(0), 0, 2);
                    world.setBlock(x + y1 + 2, y0 - 1, y, this.getBlockById(0), 0, 2);
                    world.setBlock(x + y1 + 1, y0 - 2, y, this.getBlockById(0), 0, 2);
                    if (!world.isRemote) {
                        FireballShooterMob entity0 = new FireballShooterMob(world);
                        entity0.setPositionAndRotation(x + y1 + 1.5, y0 - 1.45, y + 0.5, 0.0F, 0.0F);
                        entity0.rescaleToHealth();
                        if (!world.isRemote) {
                            Iterator iterator = world.getEntitiesWithinAABB(PlayerEntity.class, entity0.boundingBox.expand(50.0, 50.0, 50.0)).iterator();

                            while (iterator.hasNext()) {
                                PlayerEntity player = (PlayerEntity) iterator.next();
                                player.addStat(Registry2.spawnAchievement);
                                if (loopBreakFlag) {
                                    break;
                                }
                            }
                        }

                        world.spawnEntityInWorld(entity0);
                    }

                    for (int i = 0; i < 120; i++) {
                        world.spawnParticle(lookupStrings[1], x + y1 + 1 + world.random.nextDouble(), y0 - 2 + world.random.nextDouble() * 3.9, y + world.random.nextDouble(), 0.0, 0.0, 0.0);
                        if (loopBreakFlag) {
                            break;
                        }
                    }

                    world.notifyBlockChange(x + y1, y0, y, this.getBlockById(0));
                    world.notifyBlockChange(x + y1 + 1, y0, y, this.getBlockById(0));
                    world.notifyBlockChange(x + y1 + 2, y0, y, this.getBlockById(0));
                    world.notifyBlockChange(x + y1, y0 - 1, y, this.getBlockById(0));
                    world.notifyBlockChange(x + y1 + 1, y0 - 1, y, this.getBlockById(0));
                    world.notifyBlockChange(x + y1 + 2, y0 - 1, y, this.getBlockById(0));
                    world.notifyBlockChange(x + y1 + 1, y0 - 2, y, this.getBlockById(0));
                    return;
                }

                if (loopBreakFlag) {
                    break;
                }
            }
        }
    }

    /**
     * True only when the block here is this block and its SkullTileEntity's skull type equals the
     * meta argument; any other tile entity, or none, gives false.
     */
    private boolean isTrapMeta(World3 world, int x, int y, int z, int meta) {
        if (world.getBlock(x, y, z) != this) {
            return false;
        } else {
            TileEntity tileEntity = world.getTileEntity(x, y, z);
            return tileEntity != null && tileEntity instanceof SkullTileEntity ? ((SkullTileEntity) tileEntity).getSkullType() == meta : false;
        }
    }

    @Override
    public void registerIcons(NameResolver nameResolvers) {
    }

    /**
     * Every side and metadata value reuses the soul sand icon; registerIcons registers none of its
     * own.
     */
    @Override
    public IIcon getIcon(int side, int meta) {
        return Blocks.soulSand.getIcon(side);
    }

    /**
     * Appends LocaleKeys.entries[0] to the inherited name.
     */
    @Override
    public String getName() {
        return super.getName() + LocaleKeys.entries[0];
    }
}
