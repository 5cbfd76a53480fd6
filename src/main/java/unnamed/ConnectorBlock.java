/*
 * Defines a block that cannot be placed by hand and drops nothing, and that lives next to a piston
 * or sticky piston. The low three bits of its metadata give the facing, and bit 8 selects sticky
 * for icons and the picked item. Each neighbour change looks one step back against the facing:
 * with no piston there it removes itself, otherwise it passes the update on to that piston.
 * Breaking it drops an extended piston base, and a creative-mode harvest clears the base. The
 * collision shape is a quarter-thick plate on the facing side plus a thin rod.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ConnectorBlock extends Block {
    /**
     * Optional icon for the facing side, set by setCap and cleared by clearCap; when null, the
     * sticky bit picks the icon.
     */
    private IIcon cap;
    private static final String label;
    private static final String[] resourceNames;

    // Decodes the string constants of this class.
    static {
        // Same XOR pass as the other classes. The steps run 2 (label), -1 (slot 0), 0 (slot 1) and
        // 1 (slot 2), and then the array is published.
        String[] decoded = new String[3];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = 2;
        String labelValue = null;
        String[] namesValue = null;
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 48;
                                break;
                            case 1:
                                key = 114;
                                break;
                            case 2:
                                key = 10;
                                break;
                            case 3:
                                key = 86;
                                break;
                            default:
                                key = 41;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            namesValue = decoded;
                            break decode;
                        case 2:
                            labelValue = value;
                            encoded = "";
                            step = -1;
                            continue decode;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
        label = labelValue;
        resourceNames = namesValue;
    }

    public ConnectorBlock() {
        super(Material.piston);
        // Hardness 0.5, with piston material and sound.
        this.setStepSound(soundTypePiston);
        this.setHardness(0.5F);
    }

    public void setCap(IIcon iicon) {
        this.cap = iicon;
    }

    public void clearCap() {
        this.cap = null;
    }

    @Override
    public void onHarvested(World3 world, int x, int y, int z, int meta, PlayerEntity entityplayer) {
        if (entityplayer.abilities.isCreativeMode) {
            // The base is found by taking the facing offset away from this block's coordinates.
            int direction = getDirection(meta);
            Block block = world.getBlock(x - Facing.offsetX[direction], y - Facing.offsetY[direction], z - Facing.offsetZ[direction]);

            // The base is cleared in place only when it is a piston or sticky piston.
            if (block == Blocks.piston || block == Blocks.stickyPiston) {
                world.setBlockToAir(x - Facing.offsetX[direction], y - Facing.offsetY[direction], z - Facing.offsetZ[direction]);
            }
        }

        super.onHarvested(world, x, y, z, meta, entityplayer);
    }

    @Override
    public void breakBlock(World3 world, int x, int y, int z, Block block, int meta) {
        super.breakBlock(world, x, y, z, block, meta);
        // The base is found by adding the offset of the side opposite the facing.
        int side = Facing.oppositeSide[getDirection(meta)];
        int baseX = x + Facing.offsetX[side];
        int baseY = y + Facing.offsetY[side];
        int baseZ = z + Facing.offsetZ[side];
        Block base = world.getBlock(baseX, baseY, baseZ);

        if (base == Blocks.piston || base == Blocks.stickyPiston) {
            int baseMeta = world.getBlockMetadata(baseX, baseY, baseZ);

            // The base is dropped and removed only while its metadata marks it extended.
            if (PistonBlock.isExtended(baseMeta)) {
                base.dropBlockAsItem(world, baseX, baseY, baseZ, baseMeta, 0);
                world.setBlockToAir(baseX, baseY, baseZ);
            }
        }
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        int direction = getDirection(meta);
        // The facing side shows cap if set, else key 2 when bit 8 is set and key 1 when not. The
        // opposite side (direction below 6) shows key 1, and every other side shows key 0.
        // Example: meta 9 gives direction 1 with bit 8 set, so side 1 shows key 2, side 0 shows
        // key 1 and side 3 shows key 0.
        return side == direction ? (this.cap != null ? this.cap : ((meta & 8) != 0 ? PistonBlock.getIconByKey(resourceNames[2]) : PistonBlock.getIconByKey(resourceNames[1]))) : (direction < 6 && side == Facing.oppositeSide[direction] ? PistonBlock.getIconByKey(resourceNames[1]) : PistonBlock.getIconByKey(resourceNames[0]));
    }

    @Override
    public void registerIcons(NameResolver iiconregister) {
    }

    @Override
    public int getRenderType() {
        return 17;
    }

    @Override
    public boolean isNormalCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
        // Placement checks always fail.
        return false;
    }

    @Override
    public boolean canPlaceOnSide(World3 world, int x, int y, int z, int side) {
        return false;
    }

    @Override
    public int quantityDropped(Random random) {
        // Breaking this block drops nothing.
        return 0;
    }

    @Override
    public void addCollisionBoxes(World3 world, int x, int y, int z, AxisAlignedBB axisalignedbb, List list, Entity4 entity) {
        int meta = world.getBlockMetadata(x, y, z);
        float f = 0.25F;
        float f1 = 0.375F;
        float f2 = 0.625F;
        float f3 = 0.25F;
        float f4 = 0.75F;

        // Each facing adds two boxes: a 0.25-thick plate on the facing side and a 0.25-wide rod
        // across the rest. For direction 0 that is y 0 to 0.25 over the full face, then x and z
        // 0.375 to 0.625 for y 0.25 to 1. Directions 6 and 7 add no box.
        switch (getDirection(meta)) {
            case 0:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25F, 1.0F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                this.setBlockBounds(0.375F, 0.25F, 0.375F, 0.625F, 1.0F, 0.625F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                break;

            case 1:
                this.setBlockBounds(0.0F, 0.75F, 0.0F, 1.0F, 1.0F, 1.0F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                this.setBlockBounds(0.375F, 0.0F, 0.375F, 0.625F, 0.75F, 0.625F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                break;

            case 2:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.25F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                this.setBlockBounds(0.25F, 0.375F, 0.25F, 0.75F, 0.625F, 1.0F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                break;

            case 3:
                this.setBlockBounds(0.0F, 0.0F, 0.75F, 1.0F, 1.0F, 1.0F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                this.setBlockBounds(0.25F, 0.375F, 0.0F, 0.75F, 0.625F, 0.75F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                break;

            case 4:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 0.25F, 1.0F, 1.0F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                this.setBlockBounds(0.375F, 0.25F, 0.25F, 0.625F, 0.75F, 1.0F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                break;

            case 5:
                this.setBlockBounds(0.75F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                this.setBlockBounds(0.0F, 0.375F, 0.25F, 0.75F, 0.625F, 0.75F);
                super.addCollisionBoxes(world, x, y, z, axisalignedbb, list, entity);
                break;
        }

        // setBlockBounds changes state the block shares across calls, so the full cube is restored
        // afterwards.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess iblockaccess, int x, int y, int z) {
        int meta = iblockaccess.getBlockMetadata(x, y, z);
        float f = 0.25F;

        // Only the plate is used here. For directions 6 and 7 the earlier bounds stay in place.
        switch (getDirection(meta)) {
            case 0:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25F, 1.0F);
                break;

            case 1:
                this.setBlockBounds(0.0F, 0.75F, 0.0F, 1.0F, 1.0F, 1.0F);
                break;

            case 2:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.25F);
                break;

            case 3:
                this.setBlockBounds(0.0F, 0.0F, 0.75F, 1.0F, 1.0F, 1.0F);
                break;

            case 4:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 0.25F, 1.0F, 1.0F);
                break;

            case 5:
                this.setBlockBounds(0.75F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        }

    }

    @Override
    public void onNeighborBlockChange(World3 world, int x, int y, int z, Block block) {
        int direction = getDirection(world.getBlockMetadata(x, y, z));
        Block base = world.getBlock(x - Facing.offsetX[direction], y - Facing.offsetY[direction], z - Facing.offsetZ[direction]);

        if (base != Blocks.piston && base != Blocks.stickyPiston) {
            // With no piston or sticky piston behind it, the block removes itself.
            world.setBlockToAir(x, y, z);
        } else {
            // Passes the change to the base, giving the base's own coordinates.
            base.onNeighborBlockChange(world, x - Facing.offsetX[direction], y - Facing.offsetY[direction], z - Facing.offsetZ[direction], block);
        }

    }

    // The low three bits of the metadata hold the facing.
    public static int getDirection(int meta) {
        return meta & 7;
    }

    @Override
    public Item getPickedItem(World3 world, int x, int y, int z) {
        int meta = world.getBlockMetadata(x, y, z);
        // Bit 8 selects a sticky piston item; otherwise a plain piston item is picked.
        return (meta & 8) != 0 ? Item.getItemFromBlock(Blocks.stickyPiston) : Item.getItemFromBlock(Blocks.piston);
    }
}
