/*
 * Grows a large tree with a two-by-two trunk. generate picks a height, asks canPlaceTree whether
 * it fits, lays stacked leaf rings down from the top with placeTrunk, then fills the trunk columns
 * with logs. decorate is a separate pass that turns ground around the trunk and at random border
 * spots into dirt. It calls placeSoilBase for each 21-column patch, which calls growRootsDown for
 * each column. The trunk pass replaces only air or leaves, and the ground pass converts only grass
 * or dirt.
 */
package unnamed;

import java.util.Random;

public class BigTreeGenerator2 extends TreeFeature2 {
   /**
    * When true, placeTrunk lengthens its leaf span by the superclass's baseHeight instead of a
    * fixed 3; this boolean hides a superclass field of the same name.
    */
   private boolean extraHeight;

   public BigTreeGenerator2(boolean notifyChanges, boolean extraHeight) {
      super(notifyChanges, 13, 15, 1, 1);
      this.extraHeight = extraHeight;
   }

   @Override
   public boolean generate(World3 world, Random rand, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int height = this.getTreeHeight(rand);
      if (!this.canPlaceTree(world, rand, x, y, z, height)) {
         return false;
      } else {
         // Leaf rings go in before the logs, so the log pass below can overwrite leaves that
         // landed on trunk columns.
         this.placeTrunk(world, x, z, y + height, 0, rand);
         int i = 0;

         while(true) {
            // The (x, z) column gets a log at every level below height, while the other three
            // columns stop one level lower; for height 20 that is levels 0-19 versus 0-18.
            if (i < height) {
               Block block = world.getBlock(x, y + i, z);
               if (block.getMaterial() == Material.AIR || block.getMaterial() == Material.LEAVES) {
                  // The last argument is the superclass's extraHeight field, not the boolean of
                  // this class.
                  this.setBlock(world, x, y + i, z, Blocks.LOG, super.extraHeight);
               }

               if (i < height - 1) {
                  block = world.getBlock(x + 1, y + i, z);
                  if (block.getMaterial() == Material.AIR || block.getMaterial() == Material.LEAVES) {
                     this.setBlock(world, x + 1, y + i, z, Blocks.LOG, super.extraHeight);
                  }

                  block = world.getBlock(x + 1, y + i, z + 1);
                  if (block.getMaterial() == Material.AIR || block.getMaterial() == Material.LEAVES) {
                     this.setBlock(world, x + 1, y + i, z + 1, Blocks.LOG, super.extraHeight);
                  }

                  block = world.getBlock(x, y + i, z + 1);
                  if (block.getMaterial() == Material.AIR || block.getMaterial() == Material.LEAVES) {
                     this.setBlock(world, x, y + i, z + 1, Blocks.LOG, super.extraHeight);
                  }
               }
               ++i;
               if (!loopBreak) {
                  continue;
               }
            }

            return true;
         }
      }
   }

   private void placeTrunk(World3 worldIn, int x, int z, int maxY, int baseRadius, Random rand) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // The leaf span i is 0-4 plus either baseHeight or 3, and rings are laid from maxY - i up to
      // maxY.
      int i = rand.nextInt(5);
      if (this.extraHeight) {
         i += this.baseHeight;
         if (loopBreak) {
            i += 3;
         }
      } else {
         i += 3;
      }

      int j = 0;
      int layerY = maxY - i;

      while(true) {
         if (layerY <= maxY) {
            int k = maxY - layerY;
            // Radius grows with depth k below the top: for i = 5, the layers k = 5, 4, 3, 2, 1, 0
            // get 3, 2, 2, 1, 0, 0.
            int l = baseRadius + MathHelper.floor((float)k / (float)i * 3.5F);
            // j holds the radius of the layer just below, since layers go upward; a non-top layer
            // that repeats it on an even Y is widened by one, so in the example the k = 3 ring
            // becomes 3 when its Y is even.
            this.placeLeafRing(worldIn, x, layerY, z, l + (k > 0 && l == j && (layerY & 1) == 0 ? 1 : 0), rand);
            j = l;
            ++layerY;
            if (!loopBreak) {
               continue;
            }
         }

         return;
      }
   }

   @Override
   public void decorate(World3 worldIn, Random rand, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // The four patch centres sit diagonally off each corner of the trunk, which occupies x..x+1
      // and z..z+1.
      this.placeSoilBase(worldIn, rand, x - 1, y, z - 1);
      this.placeSoilBase(worldIn, rand, x + 2, y, z - 1);
      this.placeSoilBase(worldIn, rand, x - 1, y, z + 2);
      this.placeSoilBase(worldIn, rand, x + 2, y, z + 2);

      for(int i = 0; i < 5; ++i) {
         // j picks a cell of an 8 by 8 grid spanning x-3..x+4 and z-3..z+4, and only border cells
         // are used; j = 15 gives k = 7, l = 1 and a patch at x+4, z-2, while inner picks are
         // skipped, so at most five extra patches.
         int j = rand.nextInt(64);
         int k = j % 8;
         int l = j / 8;
         if (k == 0 || k == 7 || l == 0 || l == 7) {
            this.placeSoilBase(worldIn, rand, x - 3 + k, y, z - 3 + l);
         }

         if (loopBreak) {
            break;
         }
      }

   }

   private void placeSoilBase(World3 worldIn, Random rand, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int dx = -2;

      while(true) {
         if (dx <= 2) {
            for(int dz = -2; dz <= 2; ++dz) {
               // Skips the four corners of the 5 by 5 square, leaving 21 columns.
               if (Math.abs(dx) != 2 || Math.abs(dz) != 2) {
                  this.growRootsDown(worldIn, x + dx, y, z + dz);
               }

               if (loopBreak) {
                  break;
               }
            }

            ++dx;
            if (!loopBreak) {
               continue;
            }
         }

         return;
      }
   }

   private void growRootsDown(World3 worldIn, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int blockY = y + 2;

      while(true) {
         // Scans from two above y down to three below; the first grass or dirt found becomes dirt
         // and ends the scan, any other non-air block below y ends it unchanged, and blocks at or
         // above y are passed over.
         if (blockY >= y - 3) {
            Block block = worldIn.getBlock(x, blockY, z);
            if (block != Blocks.GRASS && block != Blocks.DIRT) {
               if (block.getMaterial() != Material.AIR && blockY < y && !loopBreak) {
                  return;
               }
            } else {
               this.setBlock(worldIn, x, blockY, z, Blocks.DIRT, 2);
               if (!loopBreak) {
                  return;
               }
            }

            --blockY;
            if (!loopBreak) {
               continue;
            }
         }

         return;
      }
   }
}
