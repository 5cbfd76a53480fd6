/*
 * Grows a small tree into the world at a given base: first it checks that the space the tree will
 * fill holds only replaceable blocks, then it requires grass, dirt or farmland below. It writes
 * the leaf canopy, then the trunk, and when vines are enabled it adds trunk vines, vines hanging
 * from the canopy and occasional cocoa pods. generate returns true only after blocks are placed
 * and false when bounds, space or ground rule the tree out.
 */
package unnamed;

import java.util.Random;

public class TreeGenerator extends Feature {
   private final int baseHeight;
   private final boolean generateVines;
   private final int trunkMeta;
   private final int leafMeta;
   private static final String descriptionKey;

   public TreeGenerator(boolean notify) {
      // Defaults to a base height of 4, metadata 0 for both logs and leaves, and no vines.
      this(notify, 4, 0, 0, false);
   }

   public TreeGenerator(boolean notify, int baseHeight, int trunkMeta, int leafMeta, boolean generateVines) {
      super(notify);
      this.baseHeight = baseHeight;
      this.trunkMeta = trunkMeta;
      this.leafMeta = leafMeta;
      this.generateVines = generateVines;
   }

   @Override
   public boolean generate(World3 world, Random random, int x, int y, int z) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // Trunk height is baseHeight plus 0 to 2, so 4 to 6 by default.
      int height = random.nextInt(3) + this.baseHeight;
      boolean canGrow = true;
      // The tree plus one block above it must fit below the world ceiling of 256, and the base
      // cannot be at y 0.
      if(y >= 1 && y + height + 1 <= 256) {
         checkLoop:
         for(int checkY = y; checkY <= y + 1 + height; ++checkY) {
            int radius = 1;
            if(checkY == y) {
               radius = 0;
            }

            // The checked radius is 0 at the base, 1 along the trunk and 2 over the top two
            // layers; for y 64 and height 5 that is radius 2 from 68 to 70.
            if(checkY >= y + 1 + height - 2) {
               radius = 2;
            }

            // Once one block fails, the && canGrow conditions end both inner loops, but the outer
            // loop still steps through the remaining layers.
            for(int checkX = x - radius; checkX <= x + radius && canGrow; ++checkX) {
               for(int checkZ = z - radius; checkZ <= z + radius && canGrow; ++checkZ) {
                  if(checkY >= 0 && checkY < 256) {
                     Block block = world.getBlock(checkX, checkY, checkZ);
                     if(!isReplaceable(block)) {
                        canGrow = false;
                        if(loopBreak) {
                           canGrow = false;
                        }
                        continue;
                     }
                  } else {
                     canGrow = false;
                  }

                  if(loopBreak) {
                     break;
                  }
               }

               if(loopBreak) {
                  break checkLoop;
               }
            }

            if(loopBreak) {
               break;
            }
         }

         if(!canGrow) {
            return false;
         } else {
            Block below = world.getBlock(x, y - 1, z);
            if((below == Blocks.grass || below == Blocks.dirt || below == Blocks.farmland) && y < 256 - height - 1) {
               // Ground under the trunk is converted to dirt, so grass or farmland beneath it does
               // not remain.
               setBlock(world, x, y - 1, z, Blocks.dirt);
               int leafLayers = 3;
               int baseRadius = 0;

               for(int leafY = y - leafLayers + height; leafY <= y + height; ++leafY) {
                  int layerOffset = leafY - (y + height);
                  // Java division truncates toward zero, so layer offsets -3, -2, -1 and 0 give
                  // radii 2, 2, 1 and 1.
                  int leafRadius = baseRadius + 1 - layerOffset / 2;

                  for(int leafX = x - leafRadius; leafX <= x + leafRadius; ++leafX) {
                     int offsetX = leafX - x;

                     for(int leafZ = z - leafRadius; leafZ <= z + leafRadius; ++leafZ) {
                        // Corner blocks of the top layer are always skipped; on lower layers each
                        // corner is kept with a 1 in 2 chance.
                        if(Math.abs(offsetX) != leafRadius || Math.abs(leafZ - z) != leafRadius || random.nextInt(2) != 0 && layerOffset != 0) {
                           Block block = world.getBlock(leafX, leafY, leafZ);
                           // Leaves only fill air or existing leaves, so nearby solid blocks are
                           // left in place.
                           if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                              setBlockAndMetadata(world, leafX, leafY, leafZ, Blocks.leaves, this.leafMeta);
                           }
                        }

                        if(loopBreak) {
                           break;
                        }
                     }

                     if(loopBreak) {
                        break;
                     }
                  }

                  if(loopBreak) {
                     break;
                  }
               }

               // The trunk is placed after the canopy so that it replaces the leaves placed in its
               // own column.
               for(int trunkY = 0; trunkY < height; ++trunkY) {
                  Block block = world.getBlock(x, y + trunkY, z);
                  if(block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                     setBlockAndMetadata(world, x, y + trunkY, z, Blocks.log, this.trunkMeta);
                     // Vines skip the bottom log, and each of the four sides gets one with a 2 in
                     // 3 chance when that side is air; metadata 8, 2, 1 and 4 match -X, +X, -Z and
                     // +Z.
                     if(this.generateVines && trunkY > 0) {
                        if(random.nextInt(3) > 0 && world.isAirBlock(x - 1, y + trunkY, z)) {
                           setBlockAndMetadata(world, x - 1, y + trunkY, z, Blocks.vine, 8);
                        }

                        if(random.nextInt(3) > 0 && world.isAirBlock(x + 1, y + trunkY, z)) {
                           setBlockAndMetadata(world, x + 1, y + trunkY, z, Blocks.vine, 2);
                        }

                        if(random.nextInt(3) > 0 && world.isAirBlock(x, y + trunkY, z - 1)) {
                           setBlockAndMetadata(world, x, y + trunkY, z - 1, Blocks.vine, 1);
                        }

                        if(random.nextInt(3) > 0 && world.isAirBlock(x, y + trunkY, z + 1)) {
                           setBlockAndMetadata(world, x, y + trunkY, z + 1, Blocks.vine, 4);
                        }
                     }
                  }

                  if(loopBreak) {
                     break;
                  }
               }

               if(this.generateVines) {
                  for(int vineY = y - 3 + height; vineY <= y + height; ++vineY) {
                     int layerOffset = vineY - (y + height);
                     // The scan reaches one block beyond each leaf radius (3, 3, 2, 2), covering
                     // every leaf block of the canopy.
                     int vineRadius = 2 - layerOffset / 2;

                     for(int vineX = x - vineRadius; vineX <= x + vineRadius; ++vineX) {
                        for(int vineZ = z - vineRadius; vineZ <= z + vineRadius; ++vineZ) {
                           if(world.getBlock(vineX, vineY, vineZ).getMaterial() == Material.leaves) {
                              // Each leaf face that borders air starts a hanging vine with a 1 in
                              // 4 chance.
                              if(random.nextInt(4) == 0 && world.getBlock(vineX - 1, vineY, vineZ).getMaterial() == Material.air) {
                                 placeLogColumn(world, vineX - 1, vineY, vineZ, 8);
                              }

                              if(random.nextInt(4) == 0 && world.getBlock(vineX + 1, vineY, vineZ).getMaterial() == Material.air) {
                                 placeLogColumn(world, vineX + 1, vineY, vineZ, 2);
                              }

                              if(random.nextInt(4) == 0 && world.getBlock(vineX, vineY, vineZ - 1).getMaterial() == Material.air) {
                                 placeLogColumn(world, vineX, vineY, vineZ - 1, 1);
                              }

                              if(random.nextInt(4) == 0 && world.getBlock(vineX, vineY, vineZ + 1).getMaterial() == Material.air) {
                                 placeLogColumn(world, vineX, vineY, vineZ + 1, 4);
                              }
                           }

                           if(loopBreak) {
                              break;
                           }
                        }

                        if(loopBreak) {
                           break;
                        }
                     }

                     if(loopBreak) {
                        break;
                     }
                  }

                  // Cocoa appears on a fifth of vine trees, and only when the trunk is taller than
                  // 5.
                  if(random.nextInt(5) == 0 && height > 5) {
                     for(int layer = 0; layer < 2; ++layer) {
                        for(int side = 0; side < 4; ++side) {
                           // Each side has a 1 in 4 chance on the lower layer and 1 in 3 on the
                           // upper.
                           if(random.nextInt(4 - layer) == 0) {
                              int age = random.nextInt(3);
                              // Metadata packs a growth age of 0 to 2 into the bits above the
                              // 2-bit side value, so age 2 on side 1 gives 9.
                              setBlockAndMetadata(world, x + Direction.offsetX[Direction.rotateOpposite[side]], y + height - 5 + layer, z + Direction.offsetZ[Direction.rotateOpposite[side]], Blocks.cocoa, age << 2 | side);
                           }

                           if(loopBreak) {
                              break;
                           }
                        }

                        if(loopBreak) {
                           break;
                        }
                     }
                  }
               }

               return true;
            } else {
               return false;
            }
         }
      } else {
         return false;
      }
   }

   private void placeLogColumn(World3 world, int x, int y, int z, int meta) {
      setBlockAndMetadata(world, x, y, z, Blocks.vine, meta);

      // Each step moves one block down before testing for air, so a start at y 70 over open air
      // adds vines at 69 down to 66, five in total.
      for(int remaining = 4; world.getBlock(x, --y, z).getMaterial() == Material.air && remaining > 0; --remaining) {
         setBlockAndMetadata(world, x, y, z, Blocks.vine, meta);
      }
   }

   // Undoes the XOR masking of the string constants
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 55;
            break;
         case 1:
            key = 31;
            break;
         case 2:
            key = 26;
            break;
         case 3:
            key = 11;
            break;
         default:
            key = 91;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }
      return new String(chars).intern();
   }

   static {
      descriptionKey = decode("");
   }
}
