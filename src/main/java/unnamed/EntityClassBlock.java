/*
 * Defines a thin, non-colliding block whose tile entity is made by reflection from a given class,
 * and which drops a sign. fixedPlacement picks between two forms. A standing block keeps a centred
 * 0.5-wide box and needs a solid block below it. A wall block takes a thin slab against one side,
 * picked by metadata 2 to 5, and needs a solid block on that side. setBlockBoundsBasedOnState and
 * onNeighborBlockChange read the same metadata, so the slab's side and the side that must stay
 * solid always match.
 */
package unnamed;

import java.util.Random;

public class EntityClassBlock extends AbstractLayerPiece {
  /**
   * Must name a TileEntity subclass that newInstance can create; otherwise createTileEntity throws
   * a RuntimeException.
   */
  private Class entityClass;
  private boolean fixedPlacement;
  private static final String TAG_KEY = "".intern();

  protected EntityClassBlock(final Class entityClass, final boolean fixedPlacement) {
    super(Material.rock);
    this.fixedPlacement = fixedPlacement;
    this.entityClass = entityClass;
    // An offset of 0.25 gives a box from 0.25 to 0.75 in x and z and the full height in y.
    final float offset = 0.25F;
    setBlockBounds(0.5F - offset, 0.0F, 0.5F - offset, 0.5F + offset, 1.0F, 0.5F + offset);
  }

  @Override
  public IIcon getIcon(final int side, final int metadata) {
    // Every side uses the stone texture, whatever the metadata.
    return Blocks.stone.getIcon(side);
  }

  @Override
  public AxisAlignedBB getCollisionBoundingBox(final World3 world, final int x, final int y, final int z) {
    // With no collision box, entities move through the block.
    return null;
  }

  @Override
  public AxisAlignedBB getSelectedBoundingBox(final World3 world, final int blockX, final int blockY, final int blockZ) {
    // Bounds are recomputed from this position's metadata, so the highlight matches this block and
    // not whatever bounds were set last.
    setBlockBoundsBasedOnState(world, blockX, blockY, blockZ);
    return super.getSelectedBoundingBox(world, blockX, blockY, blockZ);
  }

  @Override
  public void setBlockBoundsBasedOnState(final IBlockAccess access, final int blockX, final int blockY, final int blockZ) {
    // Standing blocks keep the box set in the constructor.
    if (!fixedPlacement) {
      final int meta = access.getBlockMetadata(blockX, blockY, blockZ);
      final float inset = 0.28125F;
      final float outset = 0.78125F;
      final float low = 0.0F;
      final float high = 1.0F;
      final float barTh = 0.125F;
      // The reset comes first so that metadata outside 2 to 5 leaves a full cube.
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
      // With meta 2, the slab spans z 0.875 to 1 (1 - 0.125) and y 0.28125 to 0.78125 across the
      // full width. Meta 3 to 5 mirror it onto the other three faces.
      if (meta == 2) {
        this.setBlockBounds(low, inset, 1.0F - barTh, high, outset, 1.0F);
      }
      if (meta == 3) {
        this.setBlockBounds(low, inset, 0.0F, high, outset, barTh);
      }
      if (meta == 4) {
        this.setBlockBounds(1.0F - barTh, inset, low, 1.0F, outset, high);
      }
      if (meta == 5) {
        this.setBlockBounds(0.0F, inset, low, barTh, outset, high);
      }
    }
  }

  @Override
  public int getRenderType() {
    return -1;
  }

  @Override
  public boolean isFullCube() {
    return false;
  }

  @Override
  public boolean isPassable(final IBlockAccess access, final int x, final int y, final int z) {
    return true;
  }

  @Override
  public boolean isOpaque() {
    return false;
  }

  @Override
  public TileEntity createTileEntity(final World3 world, final int metadata) {
    try {
      // Any reflection failure is wrapped in an unchecked RuntimeException.
      return (TileEntity) entityClass.newInstance();
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
  }

  @Override
  public Item getItemDrop(final int metadata, final Random random, final int fortune) {
    return Items.sign;
  }

  @Override
  public void onNeighborBlockChange(final World3 world, final int blockX, final int blockY, final int blockZ, final Block neighborBlock) {
    boolean remove = false;

    // A standing block is removed once the block under it is no longer solid.
    if (fixedPlacement) {
      if (!world.getBlock(blockX, blockY - 1, blockZ).getMaterial().isSolid()) {
        remove = true;
      }
    } else {
      final int meta = world.getBlockMetadata(blockX, blockY, blockZ);
      // Removal is the default, so metadata outside 2 to 5 always removes the block. Each case
      // below keeps it only when the block behind its slab is solid: for example, meta 2 sits at z
      // near 1 and checks z + 1.
      remove = true;

      if (meta == 2 && world.getBlock(blockX, blockY, blockZ + 1).getMaterial().isSolid()) {
        remove = false;
      }

      if (meta == 3 && world.getBlock(blockX, blockY, blockZ - 1).getMaterial().isSolid()) {
        remove = false;
      }

      if (meta == 4 && world.getBlock(blockX + 1, blockY, blockZ).getMaterial().isSolid()) {
        remove = false;
      }

      if (meta == 5 && world.getBlock(blockX - 1, blockY, blockZ).getMaterial().isSolid()) {
        remove = false;
      }
    }

    if (remove) {
      // The drop runs before the block is cleared, because it reads the metadata that
      // setBlockToAir would erase.
      dropBlockAsItem(world, blockX, blockY, blockZ, world.getBlockMetadata(blockX, blockY, blockZ), 0);
      world.setBlockToAir(blockX, blockY, blockZ);
    }

    // The superclass is called even when the block was just removed.
    super.onNeighborBlockChange(world, blockX, blockY, blockZ, neighborBlock);
  }

  @Override
  public Item getPickedItem(final World3 world, final int x, final int y, final int z) {
    return Items.sign;
  }

  @Override
  public void registerIcons(final NameResolver resolver) {
  }
}
