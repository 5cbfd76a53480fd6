/*
 * Builds one straight mineshaft corridor piece. createBoundingBox sizes a box that avoids pieces
 * already in the list, and the constructor rolls rails or spiders and counts 5-block sections.
 * addChildren adds continuing pieces and side branches through PieceGenerator, and generate carves
 * and furnishes the tunnel. The rail, spider, spawner and section fields are written to and read
 * from NBT, so a reloaded corridor keeps its choices, including whether its spawner already
 * exists.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class MineshaftCorridor extends StructurePiece {
   /**
    * Rolled once in the constructor; rails are laid only when true.
    */
   private boolean hasRails;
   /**
    * Never true together with hasRails; enables the cobweb fill and one spawner.
    */
   private boolean hasSpiders;
   /**
    * Set once a spawner lands inside a generate call's box, which stops any further spawner.
    */
   private boolean spawnerPlaced;
   /**
    * Number of 5-block sections along the corridor; generate uses sectionCount * 5 - 1 as the last
    * local Z.
    */
   private int sectionCount;
   private static final String typeKey;
   private static final String[] nbtKeys4;

   /**
    * Same scheme as the other decode helpers: each char is XORed with one of five values chosen by
    * index modulo 5, then interned.
    */
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 121;
            break;
         case 1:
            key = 2;
            break;
         case 2:
            key = 100;
            break;
         case 3:
            key = 106;
            break;
         default:
            key = 91;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return new String(chars).intern();
   }

   public MineshaftCorridor() {
   }

   @Override
   protected void writeNbtExtra(NBTTagCompound compound) {
      // The nbtKeys4 indices used here must match those in readNbtExtra; index 0 is used for the
      // spawner variant instead.
      compound.setBoolean(nbtKeys4[3], this.hasRails);
      compound.setBoolean(nbtKeys4[1], this.hasSpiders);
      compound.setBoolean(nbtKeys4[2], this.spawnerPlaced);
      compound.setInteger(nbtKeys4[4], this.sectionCount);
   }

   @Override
   protected void readNbtExtra(NBTTagCompound compound) {
      this.hasRails = compound.getBoolean(nbtKeys4[3]);
      this.hasSpiders = compound.getBoolean(nbtKeys4[1]);
      this.spawnerPlaced = compound.getBoolean(nbtKeys4[2]);
      this.sectionCount = compound.getInteger(nbtKeys4[4]);
   }

   public MineshaftCorridor(int i, Random random, BoundingBox boundingBox, int j) {
      super(i);
      this.coordBaseMode = j;
      this.boundingBox = boundingBox;
      // One in three corridors gets rails. Only rail-less ones then take a 1 in 23 spider roll, so
      // about 2 in 69 corridors have spiders.
      this.hasRails = random.nextInt(3) == 0;
      this.hasSpiders = !this.hasRails && random.nextInt(23) == 0;
      // Orientations 0 and 2 run along Z, so their section count comes from the Z size; the others
      // use the X size. A length of 15 gives 3 sections.
      if (this.coordBaseMode != 2 && this.coordBaseMode != 0) {
         this.sectionCount = boundingBox.getXSize() / 5;
         if (!LivingEntity2.loopBreakFlag) {
            return;
         }
      }

      this.sectionCount = boundingBox.getZSize() / 5;
   }

   /**
    * Starts with 2 to 4 sections and, while the box overlaps a piece in list, retries one section
    * shorter. The box is 3 wide and 3 tall. Starting at 3 with overlaps at lengths 15 and 10
    * leaves a 5-long box; overlapping at every length down to 5 returns null.
    */
   public static BoundingBox createBoundingBox(List list, Random random, int x, int y, int z, int coordBaseMode) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      BoundingBox boundingBox = new BoundingBox(x, y, z, x, y + 2, z);

      int sections = random.nextInt(3) + 2;
      int length;
      while(sections > 0) {
         length = sections * 5;
         // Each orientation grows the box from (x, z) toward its facing: 0 toward +Z, 1 toward -X,
         // 2 toward -Z, 3 toward +X.
         switch(coordBaseMode) {
         case 0:
            boundingBox.maxX = x + 2;
            boundingBox.maxZ = z + (length - 1);
            if (!loopBreakFlag) {
               break;
            }
         case 1:
            boundingBox.minX = x - (length - 1);
            boundingBox.maxZ = z + 2;
            if (!loopBreakFlag) {
               break;
            }
         case 2:
            boundingBox.maxX = x + 2;
            boundingBox.minZ = z - (length - 1);
            if (!loopBreakFlag) {
               break;
            }
         case 3:
            boundingBox.maxX = x + (length - 1);
            boundingBox.maxZ = z + 2;
         }

         if (StructurePiece.findIntersecting(list, boundingBox) == null && !loopBreakFlag) {
            break;
         }

         --sections;
         if (loopBreakFlag) {
            break;
         }
      }

      return sections > 0 ? boundingBox : null;
   }

   @Override
   public void addChildren(StructurePiece parent, List list, Random random) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      int componentType = this.getComponentType();
      // A roll of 0 to 3 picks the far-end exit: 0 or 1 continue straight, 2 turns to one side and
      // 3 to the other. Each exit sits at a random height from one below to one above the floor.
      // These end pieces keep this piece's componentType.
      int choice = random.nextInt(4);
      int pos;
      int roll;
      switch(this.coordBaseMode) {
      case 0:
         if (choice <= 1) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.maxZ + 1, this.coordBaseMode, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         if (choice == 2) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX - 1, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.maxZ - 3, 1, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.maxX + 1, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.maxZ - 3, 3, componentType);
         if (!loopBreakFlag) {
            break;
         }
      case 1:
         if (choice <= 1) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX - 1, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.minZ, this.coordBaseMode, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         if (choice == 2) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.minZ - 1, 2, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.maxZ + 1, 0, componentType);
         if (!loopBreakFlag) {
            break;
         }
      case 2:
         if (choice <= 1) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.minZ - 1, this.coordBaseMode, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         if (choice == 2) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX - 1, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.minZ, 1, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.maxX + 1, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.minZ, 3, componentType);
         if (!loopBreakFlag) {
            break;
         }
      case 3:
         if (choice <= 1) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.maxX + 1, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.minZ, this.coordBaseMode, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         if (choice == 2) {
            PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.maxX - 3, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.minZ - 1, 2, componentType);
            if (!loopBreakFlag) {
               break;
            }
         }

         PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.maxX - 3, this.boundingBox.minY - 1 + random.nextInt(3), this.boundingBox.maxZ + 1, 0, componentType);
      }

      // Side branches are created with componentType + 1, so pieces at 8 or more add none, which
      // bounds the branching depth.
      if (componentType < 8) {
         if (this.coordBaseMode != 2 && this.coordBaseMode != 0) {
            // Running past the end finishes the method without the Z-axis pass
            for(pos = this.boundingBox.minX + 3; ; pos += 5) {
               if (pos + 3 > this.boundingBox.maxX) {
                  return;
               }

               // Branch points sit every 5 blocks from minX + 3 while pos + 3 fits; minX 0 and
               // maxX 14 give points 3 and 8. A roll of 0 branches past minZ, 1 past maxZ, and 2
               // to 4 add nothing.
               roll = random.nextInt(5);
               if (roll == 0) {
                  PieceGenerator.createChildPiece(parent, list, random, pos, this.boundingBox.minY, this.boundingBox.minZ - 1, 2, componentType + 1);
                  if (loopBreakFlag) {
                     break;
                  }
               }

               if (roll == 1) {
                  PieceGenerator.createChildPiece(parent, list, random, pos, this.boundingBox.minY, this.boundingBox.maxZ + 1, 0, componentType + 1);
               }

               if (loopBreakFlag) {
                  break;
               }
            }
         }

         // Same spacing along Z for corridors facing 0 or 2, with roll 0 branching past minX and
         // roll 1 past maxX.
         for(pos = this.boundingBox.minZ + 3; pos + 3 <= this.boundingBox.maxZ; pos += 5) {
            roll = random.nextInt(5);
            if (roll == 0) {
               PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.minX - 1, this.boundingBox.minY, pos, 1, componentType + 1);
               if (loopBreakFlag) {
                  break;
               }
            }

            if (roll == 1) {
               PieceGenerator.createChildPiece(parent, list, random, this.boundingBox.maxX + 1, this.boundingBox.minY, pos, 3, componentType + 1);
            }

            if (loopBreakFlag) {
               break;
            }
         }
      }

   }

   @Override
   protected boolean placeChest(World3 iBlockAccess, BoundingBox boundingBox, Random random, int i, int j, int k, LootHelper[] lootItems, int p) {
      // Instead of a chest, places a rail with shape 0 or 1, rotated to the piece's orientation,
      // and spawns a RideableMinecart at the block's center with the loot put into it. Returns
      // false, placing nothing, when the rotated position is outside boundingBox or is not air.
      int worldX = this.getXWithRotation(i, k);
      int worldY = this.getYWithOffset(j);
      int worldZ = this.getZWithRotation(i, k);
      if (boundingBox.contains(worldX, worldY, worldZ) && iBlockAccess.getBlock(worldX, worldY, worldZ).getMaterial() == Material.AIR) {
         int railMeta = random.nextBoolean() ? 1 : 0;
         iBlockAccess.setBlock(worldX, worldY, worldZ, Blocks.rail, this.getMetaWithRotation(Blocks.rail, railMeta), 2);
         RideableMinecart minecart = new RideableMinecart(iBlockAccess, (float)worldX + 0.5F, (float)worldY + 0.5F, (float)worldZ + 0.5F);
         LootHelper.generateChestContents(random, lootItems, minecart, p);
         iBlockAccess.spawnEntityInWorld(minecart);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean generate(World3 world, Random random, BoundingBox boundingBox) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      // A box touching liquid builds nothing and reports false.
      if (this.isAdjacentToLiquid(world, boundingBox)) {
         return false;
      } else {
         boolean startFlag = false;
         boolean endFlag = true;
         boolean lowFlag = false;
         boolean highFlag = true;
         // Last local Z of the tunnel: 3 sections give 14, so it spans local Z 0 to 14.
         int lastZ = this.sectionCount * 5 - 1;
         // Clears a 3-wide, 2-high passage, then clears the top layer at 80% per block, leaving
         // some ceiling blocks in place. Spider corridors also get cobwebs at 60% in the lower two
         // layers.
         this.fillWithBlocks(world, boundingBox, 0, 0, 0, 2, 1, lastZ, Blocks.air, Blocks.air, false);
         this.fillWithChance(world, boundingBox, random, 0.8F, 0, 2, 0, 2, 2, lastZ, Blocks.air, Blocks.air, false);
         if (this.hasSpiders) {
            this.fillWithChance(world, boundingBox, random, 0.6F, 0, 0, 0, 2, 1, lastZ, Blocks.web, Blocks.air, false);
         }

         int outer;
         int inner;
         for(outer = 0; outer < this.sectionCount; ++outer) {
            // Frames stand at local Z 2, 7, 12 and so on, the middle of each section. Each has
            // plank posts on both walls, topped in 1 of 4 cases by just two corner fences and
            // otherwise by a full three-wide fence beam.
            inner = 2 + outer * 5;
            this.fillWithBlocks(world, boundingBox, 0, 0, inner, 0, 1, inner, Blocks.planks, Blocks.air, false);
            this.fillWithBlocks(world, boundingBox, 2, 0, inner, 2, 1, inner, Blocks.planks, Blocks.air, false);
            if (random.nextInt(4) == 0) {
               this.fillWithBlocks(world, boundingBox, 0, 2, inner, 0, 2, inner, Blocks.fence, Blocks.air, false);
               this.fillWithBlocks(world, boundingBox, 2, 2, inner, 2, 2, inner, Blocks.fence, Blocks.air, false);
               if (loopBreakFlag) {
                  this.fillWithBlocks(world, boundingBox, 0, 2, inner, 2, 2, inner, Blocks.fence, Blocks.air, false);
               }
            } else {
               this.fillWithBlocks(world, boundingBox, 0, 2, inner, 2, 2, inner, Blocks.fence, Blocks.air, false);
            }

            // Cobwebs near the ceiling around each frame appear at 10% one block away and 5% two
            // blocks away; torches appear at 5% on the center ceiling beside the frame.
            this.placeRandomBlock(world, boundingBox, random, 0.1F, 0, 2, inner - 1, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.1F, 2, 2, inner - 1, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.1F, 0, 2, inner + 1, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.1F, 2, 2, inner + 1, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.05F, 0, 2, inner - 2, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.05F, 2, 2, inner - 2, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.05F, 0, 2, inner + 2, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.05F, 2, 2, inner + 2, Blocks.web, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.05F, 1, 2, inner - 1, Blocks.torch, 0);
            this.placeRandomBlock(world, boundingBox, random, 0.05F, 1, 2, inner + 1, Blocks.torch, 0);
            // Each side of a frame has a 1 in 100 chance of a loot minecart. The loot list
            // includes one random enchanted book, and 3 + nextInt(4), that is 3 to 6, is passed on
            // to the loot fill.
            if (random.nextInt(100) == 0) {
               this.placeChest(world, boundingBox, random, 2, 0, inner - 1, LootHelper.merge(PieceGenerator.chestLoot, Items.enchanted_book.pickRandomForTrade(random)), 3 + random.nextInt(4));
            }

            if (random.nextInt(100) == 0) {
               this.placeChest(world, boundingBox, random, 0, 0, inner + 1, LootHelper.merge(PieceGenerator.chestLoot, Items.enchanted_book.pickRandomForTrade(random)), 3 + random.nextInt(4));
            }

            // The spawner spot is on the center line at local Z inner - 1 to inner + 1. Only a
            // spot inside the current boundingBox places it, so the first frame whose spot falls
            // inside gets the spawner and spawnerPlaced blocks any second one.
            if (this.hasSpiders && !this.spawnerPlaced) {
               int spawnY = this.getYWithOffset(0);
               int localZ = inner - 1 + random.nextInt(3);
               int spawnX = this.getXWithRotation(1, localZ);
               int spawnZ = this.getZWithRotation(1, localZ);
               if (boundingBox.contains(spawnX, spawnY, spawnZ)) {
                  this.spawnerPlaced = true;
                  world.setBlock(spawnX, spawnY, spawnZ, Blocks.mob_spawner, 0, 2);
                  // The block entity is fetched after setBlock and skipped if absent; its logic
                  // receives the variant stored in nbtKeys4[0].
                  ChestBlockEntity blockEntity = (ChestBlockEntity)world.getTileEntity(spawnX, spawnY, spawnZ);
                  if (blockEntity != null) {
                     blockEntity.getLogic().setVariant(nbtKeys4[0]);
                  }
               }
            }

            if (loopBreakFlag) {
               break;
            }
         }

         // Every floor column with air beneath it gets a fence column filled in from below the
         // floor, so the floor never rests on open air.
         for(outer = 0; outer <= 2; ++outer) {
            for(inner = 0; inner <= lastZ; ++inner) {
               Block below = this.getBlockRotated(world, outer, -1, inner, boundingBox);
               if (below.getMaterial() == Material.AIR) {
                  this.fillColumnDown(world, Blocks.fence, 0, outer, -1, inner, boundingBox);
               }

               if (loopBreakFlag) {
                  break;
               }
            }

            if (loopBreakFlag) {
               break;
            }
         }

         // Rails go only on the center line, over a solid non-air block, each at 70%, so gaps in
         // the track are expected.
         if (this.hasRails) {
            for(outer = 0; outer <= lastZ; ++outer) {
               Block below = this.getBlockRotated(world, 1, -1, outer, boundingBox);
               if (below.getMaterial() != Material.AIR && below.isSolid()) {
                  this.placeRandomBlock(world, boundingBox, random, 0.7F, 1, 0, outer, Blocks.rail, this.getMetaWithRotation(Blocks.rail, 0));
               }

               if (loopBreakFlag) {
                  break;
               }
            }
         }

         return true;
      }
   }

   static {
      // Runs once at class load, so the keys exist before any instance writes or reads NBT.
      typeKey = decode("");
      String[] keys = new String[5];
      keys[0] = decode("");
      keys[1] = decode("");
      keys[2] = decode("");
      keys[3] = decode("");
      keys[4] = decode("");
      nbtKeys4 = keys;
   }
}
