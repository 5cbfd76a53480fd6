/*
 * Serves as an abstract base for one piece of a generated structure: it holds the piece's
 * world-space bounding box, an orientation mode and a component type. It writes these to an NBT
 * compound and reads them back, with subclass hooks for extra data. Its placement helpers take
 * local coordinates, map them through the orientation mode onto the bounding box, and write only
 * where the result lies inside a clipping box supplied by the caller. The bounding box and mode
 * must be set before these helpers run; mode -1 passes x, y and z through unchanged.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public abstract class StructurePiece {
   /**
    * World-space extent of the piece; the coordinate transforms offset local positions from its
    * min and max corners.
    */
   protected BoundingBox boundingBox;
   /**
    * Orientation selector: 0 to 3 choose a rotation or mirroring in the transforms, -1 means local
    * coordinates are used as world coordinates.
    */
   protected int coordBaseMode;
   protected int componentType;
   private static final String spareKey;
   /**
    * Indices 0, 1 and 2 hold the NBT keys for the bounding box, the component type and the piece
    * id.
    */
   private static final String[] nbtKeys;

   public StructurePiece() {
   }

   /**
    * Mode starts at -1, so the transforms pass coordinates through until a subclass sets a real
    * orientation.
    */
   protected StructurePiece(int componentType) {
      this.componentType = componentType;
      this.coordBaseMode = -1;
   }

   /**
    * Writes the piece id, the bounding box, the mode and the component type, then lets the
    * subclass append its own fields to the same compound.
    */
   public NBTTagCompound toNbt() {
      NBTTagCompound tag = new NBTTagCompound();
      tag.setString(nbtKeys[2], EntityList.getPieceId(this));
      tag.setTag(nbtKeys[0], this.boundingBox.toNbtTag());
      tag.setInteger("", this.coordBaseMode);
      tag.setInteger(nbtKeys[1], this.componentType);
      this.writeNbtExtra(tag);
      return tag;
   }

   protected abstract void writeNbtExtra(NBTTagCompound tag);

   /**
    * The bounding box is replaced only when its key is present, so a compound without it keeps
    * whatever box the piece already had.
    */
   public void readFromNbt(World3 world, NBTTagCompound tag) {
      if (tag.hasKey(nbtKeys[0])) {
         this.boundingBox = new BoundingBox(tag.getIntArray(nbtKeys[0]));
      }

      this.coordBaseMode = tag.getInteger("");
      this.componentType = tag.getInteger(nbtKeys[1]);
      // Subclass data is read after the base fields, matching the order in toNbt; readNbtExtra
      // must read back what writeNbtExtra wrote.
      this.readNbtExtra(tag);
   }

   protected abstract void readNbtExtra(NBTTagCompound tag);

   public void addChildren(StructurePiece start, List pieces, Random random) {
   }

   public abstract boolean generate(World3 world, Random random, BoundingBox box);

   public BoundingBox getBoundingBox() {
      return this.boundingBox;
   }

   public int getComponentType() {
      return this.componentType;
   }

   /**
    * Returns the first piece in list order whose box is non-null and intersects the given box; an
    * empty list or no match gives null.
    */
   public static StructurePiece findIntersecting(List pieces, BoundingBox box) {
      Iterator iterator = pieces.iterator();

      StructurePiece piece;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         piece = (StructurePiece)iterator.next();
      } while(piece.getBoundingBox() == null || !piece.getBoundingBox().intersectsWith(box));

      return piece;
   }

   /**
    * Builds the position from the bounding box's center accessors on all three axes.
    */
   public BlockPos2 getCornerPos() {
      return new BlockPos2(this.boundingBox.getCenterX(), this.boundingBox.getCenterY(), this.boundingBox.getCenterZ());
   }

   /**
    * Checks the outer shell of the piece's box grown by one block on every side and clipped to the
    * given box, returning true on the first liquid found. The bottom and top layers are scanned
    * first, then the two z faces, then the two x faces. For example, a piece spanning x 10..20
    * inside a box spanning x 0..15 checks x 9..15.
    */
   protected boolean isAdjacentToLiquid(World3 world, BoundingBox box) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int minX = Math.max(this.boundingBox.minX - 1, box.minX);
      int minY = Math.max(this.boundingBox.minY - 1, box.minY);
      int minZ = Math.max(this.boundingBox.minZ - 1, box.minZ);
      int maxX = Math.min(this.boundingBox.maxX + 1, box.maxX);
      int maxY = Math.min(this.boundingBox.maxY + 1, box.maxY);
      int maxZ = Math.min(this.boundingBox.maxZ + 1, box.maxZ);

      int outer;
      int inner;
      for(outer = minX; outer <= maxX; ++outer) {
         for(inner = minZ; inner <= maxZ; ++inner) {
            if (world.getBlock(outer, minY, inner).getMaterial().isLiquid()) {
               return true;
            }

            if (world.getBlock(outer, maxY, inner).getMaterial().isLiquid()) {
               return true;
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

      for(outer = minX; outer <= maxX; ++outer) {
         for(inner = minY; inner <= maxY; ++inner) {
            if (world.getBlock(outer, inner, minZ).getMaterial().isLiquid()) {
               return true;
            }

            if (world.getBlock(outer, inner, maxZ).getMaterial().isLiquid()) {
               return true;
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

      for(outer = minZ; outer <= maxZ; ++outer) {
         for(inner = minY; inner <= maxY; ++inner) {
            if (world.getBlock(minX, inner, outer).getMaterial().isLiquid()) {
               return true;
            }

            if (world.getBlock(maxX, inner, outer).getMaterial().isLiquid()) {
               return true;
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

      return false;
   }

   /**
    * Mode 0 and 2 add x to minX; mode 1 uses maxX - z; mode 3 uses minX + z. For example, with
    * mode 1, maxX 20 and local z 5, world x is 15.
    */
   protected int getXWithRotation(int x, int z) {
      switch(this.coordBaseMode) {
      case 0:
      case 2:
         return this.boundingBox.minX + x;
      case 1:
         return this.boundingBox.maxX - z;
      case 3:
         return this.boundingBox.minX + z;
      default:
         return x;
      }
   }

   /**
    * Mode -1 returns y unchanged; every other mode adds the box's minY.
    */
   protected int getYWithOffset(int y) {
      return this.coordBaseMode == -1 ? y : y + this.boundingBox.minY;
   }

   /**
    * Mode 0 adds z to minZ; mode 2 mirrors with maxZ - z; modes 1 and 3 add x to minZ. For
    * example, with mode 2, maxZ 40 and local z 3, world z is 37.
    */
   protected int getZWithRotation(int x, int z) {
      switch(this.coordBaseMode) {
      case 0:
         return this.boundingBox.minZ + z;
      case 1:
         return this.boundingBox.minZ + x;
      case 2:
         return this.boundingBox.maxZ - z;
      case 3:
         return this.boundingBox.minZ + x;
      default:
         return z;
      }
   }

   /**
    * Turns a block's local metadata into world metadata to match the orientation mode. Mode 2
    * leaves every value unchanged, and any value not listed for a block and mode is also returned
    * as is.
    */
   protected int getMetaWithRotation(Block block, int meta) {
      // Rails change only in modes 1 and 3: metadata 1 becomes 0 and every other value becomes 1.
      if (block == Blocks.rail) {
         if (this.coordBaseMode != 1 && this.coordBaseMode != 3) {
            return meta;
         } else if (meta == 1) {
            return 0;
         } else {
            return 1;
         }
      } else if (block != Blocks.woodenDoor && block != Blocks.ironDoor) {
         // For these stairs, mode 0 swaps 2 and 3. Modes 1 and 3 map 0 and 1 to 2 and 3, then send
         // 2 and 3 to 0 and 1, with mode 3 crossing the last pair.
         if (block == Blocks.oakStairs || block == Blocks.stoneStairs || block == Blocks.netherBrickStairs || block == Blocks.stoneBrickStairs || block == Blocks.sandstoneStairs) {
            if (this.coordBaseMode == 0) {
               if (meta == 2) {
                  return 3;
               }

               if (meta == 3) {
                  return 2;
               }
            } else if (this.coordBaseMode == 1) {
               if (meta == 0) {
                  return 2;
               }

               if (meta == 1) {
                  return 3;
               }

               if (meta == 2) {
                  return 0;
               }

               if (meta == 3) {
                  return 1;
               }
            } else if (this.coordBaseMode == 3) {
               if (meta == 0) {
                  return 2;
               }

               if (meta == 1) {
                  return 3;
               }

               if (meta == 2) {
                  return 1;
               }

               if (meta == 3) {
                  return 0;
               }
            }
         } else if (block == Blocks.ladder) {
            if (this.coordBaseMode == 0) {
               if (meta == 2) {
                  return 3;
               }

               if (meta == 3) {
                  return 2;
               }
            } else if (this.coordBaseMode == 1) {
               if (meta == 2) {
                  return 4;
               }

               if (meta == 3) {
                  return 5;
               }

               if (meta == 4) {
                  return 2;
               }

               if (meta == 5) {
                  return 3;
               }
            } else if (this.coordBaseMode == 3) {
               if (meta == 2) {
                  return 5;
               }

               if (meta == 3) {
                  return 4;
               }

               if (meta == 4) {
                  return 2;
               }

               if (meta == 5) {
                  return 3;
               }
            }
         } else if (block == Blocks.stoneButton) {
            if (this.coordBaseMode == 0) {
               if (meta == 3) {
                  return 4;
               }

               if (meta == 4) {
                  return 3;
               }
            } else if (this.coordBaseMode == 1) {
               if (meta == 3) {
                  return 1;
               }

               if (meta == 4) {
                  return 2;
               }

               if (meta == 2) {
                  return 3;
               }

               if (meta == 1) {
                  return 4;
               }
            } else if (this.coordBaseMode == 3) {
               if (meta == 3) {
                  return 2;
               }

               if (meta == 4) {
                  return 1;
               }

               if (meta == 2) {
                  return 3;
               }

               if (meta == 1) {
                  return 4;
               }
            }
         } else if (block != Blocks.tripwireHook && !(block instanceof BlockTileEntity)) {
            // Mode 0 replaces 2 and 3 with their opposite side. Modes 1 and 3 trade the 2/3
            // facings with the 4/5 ones.
            if (block == Blocks.piston || block == Blocks.stickyPiston || block == Blocks.lever || block == Blocks.dispenser) {
               if (this.coordBaseMode == 0) {
                  if (meta == 2 || meta == 3) {
                     return Facing.oppositeSide[meta];
                  }
               } else if (this.coordBaseMode == 1) {
                  if (meta == 2) {
                     return 4;
                  }

                  if (meta == 3) {
                     return 5;
                  }

                  if (meta == 4) {
                     return 2;
                  }

                  if (meta == 5) {
                     return 3;
                  }
               } else if (this.coordBaseMode == 3) {
                  if (meta == 2) {
                     return 5;
                  }

                  if (meta == 3) {
                     return 4;
                  }

                  if (meta == 4) {
                     return 2;
                  }

                  if (meta == 5) {
                     return 3;
                  }
               }
            }
         } else if (this.coordBaseMode == 0) {
            if (meta == 0 || meta == 2) {
               return Direction.rotateOpposite[meta];
            }
         } else if (this.coordBaseMode == 1) {
            if (meta == 2) {
               return 1;
            }

            if (meta == 0) {
               return 3;
            }

            if (meta == 1) {
               return 2;
            }

            if (meta == 3) {
               return 0;
            }
         } else if (this.coordBaseMode == 3) {
            if (meta == 2) {
               return 3;
            }

            if (meta == 0) {
               return 1;
            }

            if (meta == 1) {
               return 2;
            }

            if (meta == 3) {
               return 0;
            }
         }

         return meta;
      } else {
         // Door metadata is a two-bit turn: mode 0 swaps 0 and 2, mode 1 adds one, and mode 3 adds
         // three, both wrapped with & 3. For example, mode 1 turns 3 into 0, and mode 3 turns 0
         // into 3.
         if (this.coordBaseMode == 0) {
            if (meta == 0) {
               return 2;
            }

            if (meta == 2) {
               return 0;
            }
         } else {
            if (this.coordBaseMode == 1) {
               return meta + 1 & 3;
            }

            if (this.coordBaseMode == 3) {
               return meta + 3 & 3;
            }
         }

         return meta;
      }
   }

   /**
    * Maps the local position to the world and writes with flag 2 only if the result lies inside
    * the clipping box; positions outside it are silently skipped.
    */
   protected void placeBlockRotated(World3 world, Block block, int meta, int x, int y, int z, BoundingBox box) {
      int worldX = this.getXWithRotation(x, z);
      int worldY = this.getYWithOffset(y);
      int worldZ = this.getZWithRotation(x, z);
      if (box.contains(worldX, worldY, worldZ)) {
         world.setBlock(worldX, worldY, worldZ, block, meta, 2);
      }

   }

   /**
    * Positions outside the clipping box read as air, so the skipAir checks below also skip them.
    */
   protected Block getBlockRotated(World3 world, int x, int y, int z, BoundingBox box) {
      int worldX = this.getXWithRotation(x, z);
      int worldY = this.getYWithOffset(y);
      int worldZ = this.getZWithRotation(x, z);
      return !box.contains(worldX, worldY, worldZ) ? Blocks.air : world.getBlock(worldX, worldY, worldZ);
   }

   /**
    * Writes air over the inclusive local cuboid, one cell at a time through placeBlockRotated, so
    * only cells inside the clipping box change.
    */
   protected void fillWithAir(World3 world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(int y = minY; y <= maxY; ++y) {
         for(int x = minX; x <= maxX; ++x) {
            for(int z = minZ; z <= maxZ; ++z) {
               this.placeBlockRotated(world, Blocks.air, 0, x, y, z, box);
               if (breakLoops) {
                  break;
               }
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

   }

   /**
    * Fills an inclusive local cuboid. Cells on any face get boundaryBlock and interior cells get
    * insideBlock, both with metadata 0. With skipAir, only cells that are currently non-air are
    * replaced. A 3x3x3 cuboid gives 26 boundary cells and 1 interior cell.
    */
   protected void fillWithBlocks(World3 world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block boundaryBlock, Block insideBlock, boolean skipAir) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(int y = minY; y <= maxY; ++y) {
         for(int x = minX; x <= maxX; ++x) {
            for(int z = minZ; z <= maxZ; ++z) {
               if (!skipAir || this.getBlockRotated(world, x, y, z, box).getMaterial() != Material.air) {
                  // A cell is interior only if none of its three coordinates is at either bound.
                  if (y != minY && y != maxY && x != minX && x != maxX && z != minZ && z != maxZ) {
                     this.placeBlockRotated(world, insideBlock, 0, x, y, z, box);
                     if (breakLoops) {
                        this.placeBlockRotated(world, boundaryBlock, 0, x, y, z, box);
                     }
                  } else {
                     this.placeBlockRotated(world, boundaryBlock, 0, x, y, z, box);
                  }
               }

               if (breakLoops) {
                  break;
               }
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

   }

   /**
    * Same face and interior split as fillWithBlocks, but each block keeps its own metadata.
    */
   protected void fillWithBlocksMeta(World3 world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block boundaryBlock, int boundaryMeta, Block insideBlock, int insideMeta, boolean skipAir) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(int y = minY; y <= maxY; ++y) {
         for(int x = minX; x <= maxX; ++x) {
            for(int z = minZ; z <= maxZ; ++z) {
               if (!skipAir || this.getBlockRotated(world, x, y, z, box).getMaterial() != Material.air) {
                  if (y != minY && y != maxY && x != minX && x != maxX && z != minZ && z != maxZ) {
                     this.placeBlockRotated(world, insideBlock, insideMeta, x, y, z, box);
                     if (breakLoops) {
                        this.placeBlockRotated(world, boundaryBlock, boundaryMeta, x, y, z, box);
                     }
                  } else {
                     this.placeBlockRotated(world, boundaryBlock, boundaryMeta, x, y, z, box);
                  }
               }

               if (breakLoops) {
                  break;
               }
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

   }

   /**
    * For each cell, calls decorate with a flag that is true on any face of the cuboid. Only after
    * that call does it read the decorator's block and level and place them with placeBlockRotated.
    */
   protected void fillWithRandomBlocks(World3 world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, boolean skipAir, Random random, BaseDecorator decorator) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(int y = minY; y <= maxY; ++y) {
         for(int x = minX; x <= maxX; ++x) {
            for(int z = minZ; z <= maxZ; ++z) {
               if (!skipAir || this.getBlockRotated(world, x, y, z, box).getMaterial() != Material.air) {
                  decorator.decorate(random, x, y, z, y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ);
                  this.placeBlockRotated(world, decorator.getDefaultBlock(), decorator.getLevel(), x, y, z, box);
               }

               if (breakLoops) {
                  break;
               }
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

   }

   /**
    * Uses the same face and interior fill, but each cell is kept only when a random float is at
    * most chance.
    */
   protected void fillWithChance(World3 world, BoundingBox box, Random random, float chance, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block boundaryBlock, Block insideBlock, boolean skipAir) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      for(int y = minY; y <= maxY; ++y) {
         for(int x = minX; x <= maxX; ++x) {
            for(int z = minZ; z <= maxZ; ++z) {
               // The random draw comes first, so every cell in the cuboid uses exactly one float
               // whether or not it is skipped.
               if (random.nextFloat() <= chance && (!skipAir || this.getBlockRotated(world, x, y, z, box).getMaterial() != Material.air)) {
                  if (y != minY && y != maxY && x != minX && x != maxX && z != minZ && z != maxZ) {
                     this.placeBlockRotated(world, insideBlock, 0, x, y, z, box);
                     if (breakLoops) {
                        this.placeBlockRotated(world, boundaryBlock, 0, x, y, z, box);
                     }
                  } else {
                     this.placeBlockRotated(world, boundaryBlock, 0, x, y, z, box);
                  }
               }

               if (breakLoops) {
                  break;
               }
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

   }

   /**
    * Draws one float and places the block only if it is strictly below chance.
    */
   protected void placeRandomBlock(World3 world, BoundingBox box, Random random, float chance, int x, int y, int z, Block block, int meta) {
      if (random.nextFloat() < chance) {
         this.placeBlockRotated(world, block, meta, x, y, z, box);
      }

   }

   /**
    * Places block where a scaled distance from the center is at most 1.05. The x and z terms are
    * centered, while the y term runs from 0 at minY toward 1 at maxY, so the shape is a dome on
    * the bottom layer.
    */
   protected void fillWithSphere(World3 world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block block, boolean skipAir) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      float width = maxX - minX + 1;
      float height = maxY - minY + 1;
      float depth = maxZ - minZ + 1;
      float centerX = minX + width / 2.0F;
      float centerZ = minZ + depth / 2.0F;

      for(int y = minY; y <= maxY; ++y) {
         // For example, a height of 4 gives dy of 0, 0.25, 0.5 and 0.75 for the four layers.
         float dy = (y - minY) / height;

         for(int x = minX; x <= maxX; ++x) {
            // For example, with minX 0 and maxX 4, the width is 5 and the center is 2.5, so x = 0
            // gives dx = -1.
            float dx = (x - centerX) / (width * 0.5F);

            for(int z = minZ; z <= maxZ; ++z) {
               float dz = (z - centerZ) / (depth * 0.5F);
               if (!skipAir || this.getBlockRotated(world, x, y, z, box).getMaterial() != Material.air) {
                  float distance = dx * dx + dy * dy + dz * dz;
                  if (distance <= 1.05F) {
                     this.placeBlockRotated(world, block, 0, x, y, z, box);
                  }
               }

               if (breakLoops) {
                  break;
               }
            }

            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

   }

   /**
    * Only the starting position is tested against the clipping box. From there, non-air blocks are
    * cleared upward until air is met or y reaches 255.
    */
   protected void fillColumnUp(World3 world, int x, int y, int z, BoundingBox box) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int worldX = this.getXWithRotation(x, z);
      int worldY = this.getYWithOffset(y);
      int worldZ = this.getZWithRotation(x, z);
      if (box.contains(worldX, worldY, worldZ)) {
         while(!world.isAirBlock(worldX, worldY, worldZ) && worldY < 255) {
            world.setBlock(worldX, worldY, worldZ, Blocks.air, 0, 2);
            ++worldY;
            if (breakLoops) {
               break;
            }
         }
      }

   }

   /**
    * Only the start is clipped. The loop writes the block into air or liquid and moves down while
    * y stays above 1, so the lowest cell it can fill is y = 2.
    */
   protected void fillColumnDown(World3 world, Block block, int meta, int x, int y, int z, BoundingBox box) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int worldX = this.getXWithRotation(x, z);
      int worldY = this.getYWithOffset(y);
      int worldZ = this.getZWithRotation(x, z);
      if (box.contains(worldX, worldY, worldZ)) {
         while((world.isAirBlock(worldX, worldY, worldZ) || world.getBlock(worldX, worldY, worldZ).getMaterial().isLiquid()) && worldY > 1) {
            world.setBlock(worldX, worldY, worldZ, block, meta, 2);
            --worldY;
            if (breakLoops) {
               break;
            }
         }
      }

   }

   /**
    * Returns true only when a new chest is placed inside the clipping box; an existing chest at
    * that spot is left untouched.
    */
   protected boolean placeChest(World3 world, BoundingBox box, Random random, int x, int y, int z, LootHelper[] loot, int count) {
      int worldX = this.getXWithRotation(x, z);
      int worldY = this.getYWithOffset(y);
      int worldZ = this.getZWithRotation(x, z);
      if (box.contains(worldX, worldY, worldZ) && world.getBlock(worldX, worldY, worldZ) != Blocks.chest) {
         world.setBlock(worldX, worldY, worldZ, Blocks.chest, 0, 2);
         // Loot is generated only if a tile entity is present after placement.
         TileChest chest = (TileChest)world.getTileEntity(worldX, worldY, worldZ);
         if (chest != null) {
            LootHelper.generateChestContents(random, loot, chest, count);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Like placeChest, but places a dispenser whose facing is first mapped through
    * getMetaWithRotation for the current mode.
    */
   protected boolean placeDispenser(World3 world, BoundingBox box, Random random, int x, int y, int z, int facing, LootHelper[] loot, int count) {
      int worldX = this.getXWithRotation(x, z);
      int worldY = this.getYWithOffset(y);
      int worldZ = this.getZWithRotation(x, z);
      if (box.contains(worldX, worldY, worldZ) && world.getBlock(worldX, worldY, worldZ) != Blocks.dispenser) {
         world.setBlock(worldX, worldY, worldZ, Blocks.dispenser, this.getMetaWithRotation(Blocks.dispenser, facing), 2);
         TileDispenser dispenser = (TileDispenser)world.getTileEntity(worldX, worldY, worldZ);
         if (dispenser != null) {
            LootHelper.generateChestContents(random, loot, dispenser, count);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Places a wooden door through ItemDoor.placeDoor at the mapped position when it is inside the
    * clipping box; the facing is passed on without rotation.
    */
   protected void placeSupportedBlock(World3 world, BoundingBox box, Random random, int x, int y, int z, int facing) {
      int worldX = this.getXWithRotation(x, z);
      int worldY = this.getYWithOffset(y);
      int worldZ = this.getZWithRotation(x, z);
      if (box.contains(worldX, worldY, worldZ)) {
         ItemDoor.placeDoor(world, worldX, worldY, worldZ, facing, Blocks.woodenDoor);
      }

   }

   static {
      // Decodes the XOR-obfuscated string constants.
      String[] encoded = new String[]{"", "", "", ""};
      String[] decoded = new String[encoded.length];

      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();

         // Each character is XORed with one of five key values chosen by its position modulo 5,
         // and each result is interned.
         for(int pos = 0; pos < chars.length; ++pos) {
            int key;
            switch(pos % 5) {
            case 0:
               key = 108;
               break;
            case 1:
               key = 39;
               break;
            case 2:
               key = 21;
               break;
            case 3:
               key = 91;
               break;
            default:
               key = 94;
            }

            chars[pos] = (char)(chars[pos] ^ key);
         }

         decoded[index] = (new String(chars)).intern();
      }

      // Decoded entry 0 goes to spareKey; entries 1 to 3 fill nbtKeys in order.
      spareKey = decoded[0];
      String[] keys = new String[3];
      keys[0] = decoded[1];
      keys[1] = decoded[2];
      keys[2] = decoded[3];
      nbtKeys = keys;
   }
}
