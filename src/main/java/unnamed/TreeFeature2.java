/*
 * Base for tree generators that picks a random height, checks that the space is free, turns the
 * ground under a 2x2 trunk into dirt and offers two ways to lay out a leaf layer. canPlaceTree
 * runs the space check first and calls placeSoilBase only when it passes, so the ground changes
 * only for a tree that fits. Both leaf helpers write leaves with leafMetadata, and only where the
 * block is air or already leaves.
 */
package unnamed;

import java.util.Random;

public abstract class TreeFeature2 extends Feature {
   protected final int baseHeight;
   protected final int extraHeight;
   protected final int leafMetadata;
   protected int heightRandomness;
   private static final String decodedText;

   static {
      // XOR-decodes the string constant with a five-value rotating key
      char[] chars = "".toCharArray();
      int i = 0;

      while(i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 49;
            break;
         case 1:
            key = 33;
            break;
         case 2:
            key = 9;
            break;
         case 3:
            key = 41;
            break;
         default:
            key = 88;
            break;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      decodedText = (new String(chars)).intern();
   }

   public TreeFeature2(boolean notify, int baseHeight, int heightRandomness, int extraHeight, int leafMetadata) {
      super(notify);
      this.baseHeight = baseHeight;
      this.heightRandomness = heightRandomness;
      this.extraHeight = extraHeight;
      this.leafMetadata = leafMetadata;
   }

   /**
    * The height is baseHeight plus 0..2, plus 0..heightRandomness-1 when heightRandomness is above
    * 1; base 10 with randomness 15 gives 10 to 26.
    */
   protected int getTreeHeight(Random random) {
      int height = random.nextInt(3) + this.baseHeight;
      if(this.heightRandomness > 1) {
         height += random.nextInt(this.heightRandomness);
      }

      return height;
   }

   /**
    * Scans every layer from y to y + height + 1, using radius 1 at the base layer and radius 2
    * above it. Every block in the scan must be replaceable. Starting below y 1 or reaching above
    * 256 fails at once.
    */
   private boolean hasRoomForTree(World3 world, Random random, int x, int y, int z, int height) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      boolean fits = true;
      if(y >= 1 && y + height + 1 <= 256) {
         int checkY = y;

         while(checkY <= y + 1 + height) {
            int radius = 2;
            if(checkY == y) {
               radius = 1;
            }

            if(checkY >= y + 1 + height - 2) {
               radius = 2;
            }

            int checkX = x - radius;

            while(checkX <= x + radius && fits) {
               int checkZ = z - radius;

               while(checkZ <= z + radius && fits) {
                  // A layer at y 256 counts as blocked, so in effect y + height + 1 must stay
                  // below 256 even though the guard above allows 256.
                  if(checkY >= 0 && checkY < 256) {
                     if(!isReplaceable(world.getBlock(checkX, checkY, checkZ))) {
                        fits = false;
                     }

                     if(breakLoops) {
                        fits = false;
                     }
                  } else {
                     fits = false;
                  }

                  ++checkZ;
                  if(breakLoops) {
                     break;
                  }
               }

               ++checkX;
               if(breakLoops) {
                  break;
               }
            }

            ++checkY;
            if(breakLoops) {
               return fits;
            }
         }

         return fits;
      } else {
         return false;
      }
   }

   /**
    * Only the block under (x, z) is checked for grass or dirt; the other three blocks of the 2x2
    * base at x..x+1, z..z+1 become dirt whatever they were.
    */
   private boolean placeSoilBase(World3 world, Random random, int x, int y, int z) {
      Block below = world.getBlock(x, y - 1, z);
      if((below == Blocks.grass || below == Blocks.dirt) && y >= 2) {
         world.setBlock(x, y - 1, z, Blocks.dirt, 0, 2);
         world.setBlock(x + 1, y - 1, z, Blocks.dirt, 0, 2);
         world.setBlock(x, y - 1, z + 1, Blocks.dirt, 0, 2);
         world.setBlock(x + 1, y - 1, z + 1, Blocks.dirt, 0, 2);
         return true;
      } else {
         return false;
      }
   }

   protected boolean canPlaceTree(World3 world, Random random, int x, int y, int z, int height) {
      // Short-circuits, so the ground is modified only after the space check succeeds.
      return !this.hasRoomForTree(world, random, x, y, z, height)?false:this.placeSoilBase(world, random, x, y, z);
   }

   /**
    * Fills one layer with the union of four circles of the given radius centered on (x,z),
    * (x+1,z), (x,z+1) and (x+1,z+1). This covers a 2x2 trunk, which is why both loops run one
    * block past x + radius and z + radius.
    */
   protected void placeLeafRing(World3 world, int x, int y, int z, int radius, Random random) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int radiusSquared = radius * radius;
      int leafX = x - radius;

      while(leafX <= x + radius + 1) {
         int dx = leafX - x;
         int leafZ = z - radius;

         while(leafZ <= z + radius + 1) {
            int dz = leafZ - z;
            int dxShifted = dx - 1;
            int dzShifted = dz - 1;
            if(dx * dx + dz * dz <= radiusSquared || dxShifted * dxShifted + dzShifted * dzShifted <= radiusSquared || dx * dx + dzShifted * dzShifted <= radiusSquared
                  || dxShifted * dxShifted + dz * dz <= radiusSquared) {
               Block block = world.getBlock(leafX, y, leafZ);
               if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                  setBlockAndMetadata(world, leafX, y, leafZ, Blocks.leaves, this.leafMetadata);
               }
            }

            ++leafZ;
            if(breakLoops) {
               break;
            }
         }

         ++leafX;
         if(breakLoops) {
            return;
         }
      }

   }

   /**
    * Fills a single circle around (x, z); radius 2 covers 13 positions, since offsets like (1,2)
    * give 5, which is more than 4.
    */
   protected void placeLeafDisk(World3 world, int x, int y, int z, int radius, Random random) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int radiusSquared = radius * radius;
      int leafX = x - radius;

      while(leafX <= x + radius) {
         int dx = leafX - x;
         int leafZ = z - radius;

         while(leafZ <= z + radius) {
            int dz = leafZ - z;
            if(dx * dx + dz * dz <= radiusSquared) {
               Block block = world.getBlock(leafX, y, leafZ);
               if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                  setBlockAndMetadata(world, leafX, y, leafZ, Blocks.leaves, this.leafMetadata);
               }
            }

            ++leafZ;
            if(breakLoops) {
               break;
            }
         }

         ++leafX;
         if(breakLoops) {
            return;
         }
      }

   }
}
