/*
 * Defines the block that occupies a cell while a piston moves another block through it. The moved
 * block and its metadata live in a TileEntityPiston built by createMovingBlock, and this block's
 * own createTileEntity returns null. Bounds, selection box and drops come from that stored block,
 * shifted along the piston direction by the tile's progress, which is inverted while extending.
 * Without such a tile, it has no selection box, keeps its bounds unchanged and drops nothing, and
 * a server-side click turns it into air.
 */
package unnamed;

import java.util.Random;

public class PistonBase extends AbstractLayerPiece {
   private static final String registryKey;
   private static final String lookupKey;

   static {
      lookupKey = decode("");
      registryKey = decode("");
   }

   // Reverses the XOR applied to the string constants.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 11;
               break;
            case 1:
               key = 25;
               break;
            case 2:
               key = 88;
               break;
            case 3:
               key = 34;
               break;
            default:
               key = 71;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public PistonBase() {
      super(Material.piston);
      this.setHardness(-1.0F);
   }

   @Override
   public TileEntity createTileEntity(World3 world, int metadata) {
      return null;
   }

   @Override
   public void onNeighborUpdate(World3 world, int x, int y, int z) {
   }

   @Override
   public void breakBlock(World3 world, int x, int y, int z, Block block, int metadata) {
      TileEntity tileEntity = world.getTileEntity(x, y, z);
      // The moving tile is cleared instead of running the superclass removal; the superclass path
      // runs when there is no TileEntityPiston, or when loopBreakFlag is set.
      if (tileEntity instanceof TileEntityPiston) {
         ((TileEntityPiston)tileEntity).clearPistonTileEntity();
         if (!LivingEntity2.loopBreakFlag) {
            return;
         }
      }

      super.breakBlock(world, x, y, z, block, metadata);
   }

   @Override
   public boolean canConnectRedstone(World3 world, int x, int y, int z) {
      return false;
   }

   @Override
   public boolean canSustainPlant(World3 world, int x, int y, int z, int side) {
      return false;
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

   @Override
   public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
      // Acts only on the server side and only on a block left without a tile entity: it removes
      // the block and reports the click as handled. Otherwise it returns false.
      if (!world.isRemote && world.getTileEntity(x, y, z) == null) {
         world.setBlockToAir(x, y, z);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public Item getItemDrop(int metadata, Random random, int fortune) {
      return null;
   }

   @Override
   public void dropBlockAsItemWithChance(World3 world, int x, int y, int z, int metadata, float chance, int fortune) {
      // Drops the stored block's items with the stored metadata, not anything of this block's own;
      // chance is not used and fortune is passed as 0.
      if (!world.isRemote) {
         TileEntityPiston tile = this.getMovingTile(world, x, y, z);
         if (tile != null) {
            Block storedBlock = tile.getStoredBlock();
            storedBlock.dropBlockAsItem(world, x, y, z, tile.getStoredMetadata(), 0);
         }
      }
   }

   @Override
   public void onBlockAdded(World3 world, int x, int y, int z, Block neighbor) {
      if (!world.isRemote) {
         world.getTileEntity(x, y, z);
      }
   }

   /**
    * Builds the tile that carries the moved block, its metadata, direction and the two flags; this
    * is the only place in this class that creates a TileEntityPiston.
    */
   public static TileEntity createMovingBlock(Block block, int metadata, int direction, boolean extending, boolean renderHead) {
      return new TileEntityPiston(block, metadata, direction, extending, renderHead);
   }

   @Override
   public AxisAlignedBB getSelectedBoundingBox(World3 world, int x, int y, int z) {
      TileEntityPiston tile = this.getMovingTile(world, x, y, z);
      if (tile == null) {
         return null;
      } else {
         // While extending, progress is inverted, so 0.25 becomes 0.75; while retracting, 0.25 is
         // used as it is.
         float progress = tile.getProgress(0.0F);
         if (tile.isExtending()) {
            progress = 1.0F - progress;
         }

         return this.getBoundingBoxOffset(world, x, y, z, tile.getStoredBlock(), progress, tile.getDirection());
      }
   }

   @Override
   public void setBlockBoundsBasedOnState(IBlockAccess blockAccess, int x, int y, int z) {
      TileEntityPiston tile = this.getMovingTile(blockAccess, x, y, z);
      if (tile != null) {
         Block storedBlock = tile.getStoredBlock();
         // The block itself and air are skipped, because a stored block equal to this would call
         // this same method again; in that case the bounds stay as they were.
         if (storedBlock != this && storedBlock.getMaterial() != Material.air) {
            storedBlock.setBlockBoundsBasedOnState(blockAccess, x, y, z);
            float f = tile.getProgress(0.0F);
            if (tile.isExtending()) {
               f = 1.0F - f;
            }

            int v = tile.getDirection();
            // All six bounds shift by the same amount, so the box moves without changing size. For
            // example, a direction with X offset 1 and f of 0.25 lowers both minX and maxX by
            // 0.25.
            this.minX = storedBlock.getBlockBoundsMinX() - (double)((float) Facing.offsetsXForSide[v] * f);
            this.minY = storedBlock.getBlockBoundsMinY() - (double)((float) Facing.offsetsYForSide[v] * f);
            this.minZ = storedBlock.getBlockBoundsMinZ() - (double)((float) Facing.offsetsZForSide[v] * f);
            this.maxX = storedBlock.getBlockBoundsMaxX() - (double)((float) Facing.offsetsXForSide[v] * f);
            this.maxY = storedBlock.getBlockBoundsMaxY() - (double)((float) Facing.offsetsYForSide[v] * f);
            this.maxZ = storedBlock.getBlockBoundsMaxZ() - (double)((float) Facing.offsetsZForSide[v] * f);
         }
      }
   }

   /**
    * Unlike setBlockBoundsBasedOnState, this trims one face per axis: a negative offset raises the
    * minimum, a non-negative one lowers the maximum, and a zero offset changes nothing. For
    * example, X offset -1 with progress 0.25 raises minX by 0.25. The fields of the box returned
    * by the stored block are modified directly; a null box, this block or air gives null.
    */
   public AxisAlignedBB getBoundingBoxOffset(World3 world, int x, int y, int z, Block block, float progress, int direction) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      if (block != this && block.getMaterial() != Material.air) {
         AxisAlignedBB box = block.getSelectedBoundingBox(world, x, y, z);
         if (box == null) {
            return null;
         } else {
            if (Facing.offsetsXForSide[direction] < 0) {
               box.minX -= (double)((float) Facing.offsetsXForSide[direction] * progress);
               if (loopBreakFlag) {
                  box.maxX -= (double)((float) Facing.offsetsXForSide[direction] * progress);
               }
            } else {
               box.maxX -= (double)((float) Facing.offsetsXForSide[direction] * progress);
            }

            if (Facing.offsetsYForSide[direction] < 0) {
               box.minY -= (double)((float) Facing.offsetsYForSide[direction] * progress);
               if (loopBreakFlag) {
                  box.maxY -= (double)((float) Facing.offsetsYForSide[direction] * progress);
               }
            } else {
               box.maxY -= (double)((float) Facing.offsetsYForSide[direction] * progress);
            }

            if (Facing.offsetsZForSide[direction] < 0) {
               box.minZ -= (double)((float) Facing.offsetsZForSide[direction] * progress);
               if (!loopBreakFlag) {
                  return box;
               }
            }

            // Reached for a non-negative Z offset; with a negative one, the method has already
            // returned unless loopBreakFlag is set.
            box.maxZ -= (double)((float) Facing.offsetsZForSide[direction] * progress);
            return box;
         }
      } else {
         return null;
      }
   }

   private TileEntityPiston getMovingTile(IBlockAccess blockAccess, int x, int y, int z) {
      TileEntity tileEntity = blockAccess.getTileEntity(x, y, z);
      // A tile of any other type, or no tile at all, counts as no moving tile.
      return !(tileEntity instanceof TileEntityPiston) ? null : (TileEntityPiston)tileEntity;
   }

   @Override
   public Item getPickedItem(World3 world, int x, int y, int z) {
      // Picking this block yields the item with id 0, not the stored block.
      return Item.getItemById(0);
   }

   @Override
   public void registerIcons(NameResolver resolver) {
      this.blockIcon = resolver.resolve(lookupKey);
   }
}
