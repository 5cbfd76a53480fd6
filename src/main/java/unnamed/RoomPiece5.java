/*
 * Builds a stronghold room that is 9 wide, 5 tall and 11 deep in local coordinates, split by a
 * wall of stone and iron bars with two iron doors. create builds the box rotated by direction and
 * returns a piece only if isLargeBox accepts the box and it overlaps nothing in pieces.
 * addChildren asks for one forward child, and generate builds the shell, the entrance, the exit
 * and the dividing wall.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoomPiece5 extends AbstractRoomPiece {
   private static final String label;
   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if(length <= 1) {
         state = 1;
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
               switch(index % 5) {
               case 0:
                  key = 87;
                  break;
               case 1:
                  key = 119;
                  break;
               case 2:
                  key = 45;
                  break;
               case 3:
                  key = 73;
                  break;
               default:
                  key = 93;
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
            label = decoded;
            break;
         }

         state = 0;
      }
   }

   public RoomPiece5() {
   }

   public RoomPiece5(int componentType, Random random, BoundingBox box, int coordBaseMode) {
      super(componentType);
      this.coordBaseMode = coordBaseMode;
      // facing is chosen at random and later passed to generateRoom for the entrance.
      this.facing = this.randomDirection(random);
      this.boundingBox = box;
   }

   @Override
   public void addChildren(StructurePiece parent, List pieces, Random random) {
      // The child is requested at offsets 1,1, the same x/y start as the exit cleared at z = 10.
      this.createForward((PieceHolder)parent, pieces, random, 1, 1);
   }

   public static RoomPiece5 create(List pieces, Random random, int x, int y, int z, int direction, int componentType) {
      // Offsets -1,-1,0 and sizes 9,5,11 give a local box of 0 to 8 by 0 to 4 by 0 to 10, matching
      // the outer fill in generate.
      BoundingBox box = BoundingBox.createBox(x, y, z, -1, -1, 0, 9, 5, 11, direction);
      // Returns null when isLargeBox rejects the box or it intersects an existing piece.
      return isLargeBox(box) && StructurePiece.findIntersecting(pieces, box) == null?new RoomPiece5(componentType, random, box, direction):null;
   }

   @Override
   public boolean generate(World3 world, Random random, BoundingBox bounds) {
      if(this.isAdjacentToLiquid(world, bounds)) {
         return false;
      } else {
         // Fills the outer shell over the full local box from the random stronghold stone set.
         this.fillWithRandomBlocks(world, bounds, 0, 0, 0, 8, 4, 10, true, random, BlockStates.strongholdStones);
         this.generateRoom(world, random, bounds, this.facing, 1, 1, 0);
         // Clears a 3 by 3 exit opening in the far wall.
         this.fillWithBlocks(world, bounds, 1, 1, 10, 3, 3, 10, Blocks.air, Blocks.air, false);
         // Builds the stone pillars of the dividing wall at x = 4, z = 1, 3, 7 and 9. The gaps at
         // z = 2 and 8 take doors, and z = 4 to 6 takes bars.
         this.fillWithRandomBlocks(world, bounds, 4, 1, 1, 4, 3, 1, false, random, BlockStates.strongholdStones);
         this.fillWithRandomBlocks(world, bounds, 4, 1, 3, 4, 3, 3, false, random, BlockStates.strongholdStones);
         this.fillWithRandomBlocks(world, bounds, 4, 1, 7, 4, 3, 7, false, random, BlockStates.strongholdStones);
         this.fillWithRandomBlocks(world, bounds, 4, 1, 9, 4, 3, 9, false, random, BlockStates.strongholdStones);
         this.fillWithBlocks(world, bounds, 4, 1, 4, 4, 3, 6, Blocks.IRON_BARS, Blocks.IRON_BARS, false);
         // Bars from x = 5 to 7 at z = 5 split one side of the dividing wall into two cells.
         this.fillWithBlocks(world, bounds, 5, 1, 5, 7, 3, 5, Blocks.IRON_BARS, Blocks.IRON_BARS, false);
         // Bars fill y = 3 above each door.
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, 4, 3, 2, bounds);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, 4, 3, 8, bounds);
         // Each door takes two blocks: the lower half at y = 1 with the rotated metadata for
         // direction 3, and the upper half at y = 2 with the same value plus 8.
         this.placeBlockRotated(world, Blocks.ironDoor, this.getMetaWithRotation(Blocks.ironDoor, 3), 4, 1, 2, bounds);
         this.placeBlockRotated(world, Blocks.ironDoor, this.getMetaWithRotation(Blocks.ironDoor, 3) + 8, 4, 2, 2, bounds);
         this.placeBlockRotated(world, Blocks.ironDoor, this.getMetaWithRotation(Blocks.ironDoor, 3), 4, 1, 8, bounds);
         this.placeBlockRotated(world, Blocks.ironDoor, this.getMetaWithRotation(Blocks.ironDoor, 3) + 8, 4, 2, 8, bounds);
         return true;
      }
   }
}
