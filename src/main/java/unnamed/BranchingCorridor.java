/*
 * Builds a randomly sized room piece that spawns child pieces from all four walls and carves
 * passages to them. addChildren steps along each wall in random jumps and asks PieceGenerator for
 * a child at each stop. For every child created, it records a two-layer opening box in
 * branchBoxes. generate then clears the floor-level space, each recorded opening and a domed upper
 * volume. It carves only the openings already held in branchBoxes, which addChildren or
 * readNbtExtra fill, and writeNbtExtra saves them so they survive a reload.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class BranchingCorridor extends StructurePiece
{
   /**
    * One box per child created in addChildren or loaded in readNbtExtra. Each keeps the child's
    * extent along the wall and its height, but only the two layers of this piece's wall.
    */
   private List branchBoxes = new LinkedList();
   private static final String altKey;
   /**
    * NBT key under which writeNbtExtra and readNbtExtra store branchBoxes.
    */
   private static final String boxesKey;
   // Decodes the obfuscated string constants.
   static {
      String boxesValue = null;
      String encoded = "";
      int pass = -1;

      // Runs two passes: the first stores its result for boxesKey, then pass is set to 0 so the
      // second stores altKey and leaves the labeled loop.
      decode:
      while(true) {
         int currentPass = pass;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] buffer = chars;
         int state;
         if(length == 1) {
            state = 0;
         } else {
            state = 1;
         }

         while(true) {
            if(state == 0) {
               char[] target = buffer;
               int position = index;

               while(true) {
                  char ch = target[position];
                  int key;
                  // Each character is XORed with one of five keys, chosen by its index modulo 5.
                  switch(index % 5) {
                  case 0:
                     key = 109;
                     break;
                  case 1:
                     key = 22;
                     break;
                  case 2:
                     key = 111;
                     break;
                  case 3:
                     key = 39;
                     break;
                  default:
                     key = 85;
                  }

                  target[position] = (char)(ch ^ key);
                  index++;
                  limit = limit;

                  if(limit != 0) {
                     break;
                  }

                  target = buffer;
                  position = limit;
               }

               state = 1;
               continue;
            }

            if(limit <= index) {
               String decoded = (new String(buffer)).intern();
               int decodedLength = limit;
               switch(currentPass) {
               case 0:
                  altKey = decoded;
                  break decode;
               default:
                  boxesValue = decoded;
                  encoded = "";
                  pass = 0;
                  continue decode;
               }
            }

            state = 0;
         }
      }

      boxesKey = boxesValue;
   }

   public BranchingCorridor() {
   }

   public BranchingCorridor(int componentType, Random random, int x, int z) {
      super(componentType);
      // The near corner is (x, 50, z); nextInt(6) adds 0 to 5 to the far corner. For example,
      // rolls 2, 3 and 4 give x to x+9, y 50 to 57 and z to z+11.
      this.boundingBox = new BoundingBox(x, 50, z, x + 7 + random.nextInt(6), 54 + random.nextInt(6), z + 7 + random.nextInt(6));
   }

   @Override
   public void addChildren(StructurePiece parent, List pieces, Random random) {
      // When this shared flag is set, every loop below makes at most one attempt and skips the
      // overflow check.
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int componentType = this.getComponentType();
      // Children sit at y = minY + 1 + nextInt(heightRange). Clamping to 1 keeps nextInt's bound
      // positive, since a bound of zero or less throws, and then places every child at minY + 1.
      int heightRange = this.boundingBox.getYSize() - 3 - 1;
      if(heightRange <= 0) {
         heightRange = 1;
      }

      int offset = 0;

      while(offset < this.boundingBox.getXSize()) {
         // This is a random jump of 0 to size-1, and the side ends once a 3-wide opening would not
         // fit. For example, with xSize 10, a roll of 4 gives offset 4 (4 + 3 ≤ 10) and a child at
         // minX+4, and the offset then becomes 8. A roll of 1 then gives 9, and since 9 + 3 > 10
         // the side is done.
         offset += random.nextInt(this.boundingBox.getXSize());
         if(offset + 3 > this.boundingBox.getXSize() && !loopBreak) {
            break;
         }

         StructurePiece child = PieceGenerator.createChildPiece(parent, pieces, random, this.boundingBox.minX + offset, this.boundingBox.minY + random.nextInt(heightRange) + 1, this.boundingBox.minZ - 1, 2, componentType);
         // createChildPiece can return null, and only real children get an opening.
         if(child != null) {
            BoundingBox childBox = child.getBoundingBox();
            // The opening covers the child's x and y extent but only z = minZ to minZ+1, this
            // piece's wall layers.
            this.branchBoxes.add(new BoundingBox(childBox.minX, childBox.minY, this.boundingBox.minZ, childBox.maxX, childBox.maxY, this.boundingBox.minZ + 1));
         }

         // Each attempt is followed by a gap of 4, so the next attempt starts at least 4 blocks
         // further along.
         offset += 4;
         if(loopBreak) {
            break;
         }
      }

      offset = 0;

      while(offset < this.boundingBox.getXSize()) {
         offset += random.nextInt(this.boundingBox.getXSize());
         if(offset + 3 > this.boundingBox.getXSize() && !loopBreak) {
            break;
         }

         // This matches the first pass but works on the far z wall (maxZ + 1) with side code 0;
         // its openings use layers maxZ-1 to maxZ.
         StructurePiece child = PieceGenerator.createChildPiece(parent, pieces, random, this.boundingBox.minX + offset, this.boundingBox.minY + random.nextInt(heightRange) + 1, this.boundingBox.maxZ + 1, 0, componentType);
         if(child != null) {
            BoundingBox childBox = child.getBoundingBox();
            this.branchBoxes.add(new BoundingBox(childBox.minX, childBox.minY, this.boundingBox.maxZ - 1, childBox.maxX, childBox.maxY, this.boundingBox.maxZ));
         }

         offset += 4;
         if(loopBreak) {
            break;
         }
      }

      offset = 0;

      while(offset < this.boundingBox.getZSize()) {
         offset += random.nextInt(this.boundingBox.getZSize());
         if(offset + 3 > this.boundingBox.getZSize() && !loopBreak) {
            break;
         }

         // This pass runs along z on the minX wall with side code 1. Its opening keeps the child's
         // z and y extent over x = minX to minX+1.
         StructurePiece child = PieceGenerator.createChildPiece(parent, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + random.nextInt(heightRange) + 1, this.boundingBox.minZ + offset, 1, componentType);
         if(child != null) {
            BoundingBox childBox = child.getBoundingBox();
            this.branchBoxes.add(new BoundingBox(this.boundingBox.minX, childBox.minY, childBox.minZ, this.boundingBox.minX + 1, childBox.maxY, childBox.maxZ));
         }

         offset += 4;
         if(loopBreak) {
            break;
         }
      }

      offset = 0;

      while(offset < this.boundingBox.getZSize()) {
         offset += random.nextInt(this.boundingBox.getZSize());
         if(offset + 3 > this.boundingBox.getZSize() && !loopBreak) {
            // This is the last side, so returning ends the method just as a break would.
            return;
         }

         StructurePiece child = PieceGenerator.createChildPiece(parent, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + random.nextInt(heightRange) + 1, this.boundingBox.minZ + offset, 3, componentType);
         if(child != null) {
            BoundingBox childBox = child.getBoundingBox();
            this.branchBoxes.add(new BoundingBox(this.boundingBox.maxX - 1, childBox.minY, childBox.minZ, this.boundingBox.maxX, childBox.maxY, childBox.maxZ));
         }

         offset += 4;
         if(loopBreak) {
            return;
         }
      }

   }

   @Override
   public boolean generate(World3 world, Random random, BoundingBox bounds) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if(this.isAdjacentToLiquid(world, bounds)) {
         return false;
      } else {
         // The bottom layer, y = minY, is filled with dirt across the whole footprint.
         this.fillWithBlocks(world, bounds, this.boundingBox.minX, this.boundingBox.minY, this.boundingBox.minZ, this.boundingBox.maxX, this.boundingBox.minY, this.boundingBox.maxZ, Blocks.dirt, Blocks.air, true);
         // Clears up to three layers above the floor, capped at maxY for short boxes.
         this.fillWithBlocks(world, bounds, this.boundingBox.minX, this.boundingBox.minY + 1, this.boundingBox.minZ, this.boundingBox.maxX, Math.min(this.boundingBox.minY + 3, this.boundingBox.maxY), this.boundingBox.maxZ, Blocks.air, Blocks.air, false);
         Iterator iterator = this.branchBoxes.iterator();

         while(iterator.hasNext()) {
            BoundingBox box = (BoundingBox)iterator.next();
            // Only the top three layers of each opening (maxY-2 to maxY) are cleared, so each cut
            // is at most three blocks tall and aligned to the opening's top.
            this.fillWithBlocks(world, bounds, box.minX, box.maxY - 2, box.minZ, box.maxX, box.maxY, box.maxZ, Blocks.air, Blocks.air, false);
            if(loopBreak) {
               break;
            }
         }

         // Everything from minY+4 up to maxY is carved as an air sphere fitted to the box, which
         // rounds the space above the cleared layers.
         this.fillWithSphere(world, bounds, this.boundingBox.minX, this.boundingBox.minY + 4, this.boundingBox.minZ, this.boundingBox.maxX, this.boundingBox.maxY, this.boundingBox.maxZ, Blocks.air, false);
         return true;
      }
   }

   @Override
   protected void writeNbtExtra(NBTTagCompound tag) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      NBTTagList list = new NBTTagList();
      Iterator iterator = this.branchBoxes.iterator();

      do {
         if(!iterator.hasNext()) {
            tag.setTag(boxesKey, list);
            return;
         }

         BoundingBox box = (BoundingBox)iterator.next();
         list.appendTag(box.toNbtTag());
      } while(!loopBreak);

      tag.setTag(boxesKey, list);
   }

   @Override
   protected void readNbtExtra(NBTTagCompound tag) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      NBTTagList list = tag.getTagList(boxesKey, 11);
      int index = 0;

      while(index < list.tagCount()) {
         this.branchBoxes.add(new BoundingBox(list.getIntArrayAt(index)));
         ++index;
         if(loopBreak) {
            break;
         }
      }

   }
}
