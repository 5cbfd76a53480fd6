/*
 * Base for structure pieces that keep a facing value, save it to NBT and share helpers for
 * building doorways and attaching neighbouring pieces. Subclasses call generateRoom to fill a 3x3
 * opening in one of four styles, which randomDirection can choose. They call createForward,
 * createLeft or createRight to pass BlockStates.createPiece a position just outside this piece's
 * bounding box. facing starts as a in both constructors.
 */
package unnamed;

import java.util.List;
import java.util.Random;

abstract class AbstractRoomPiece extends StructurePiece {

    protected Direction2 facing;
    private static final String UNUSED_KEY;

    static {
        FACING_KEY = decode("");
        UNUSED_KEY = decode("");
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key position repeats every five characters, so index 7 uses the case-2 value
            // just as index 2 does.
            switch (i % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

   public AbstractRoomPiece() {
      this.facing = Direction2.a;
   }

   protected AbstractRoomPiece(int componentType) {
      super(componentType);
      this.facing = Direction2.a;
   }

   @Override
   protected void writeNbtExtra(NBTTagCompound nbt) {
      // Stores the constant's name rather than its ordinal, so readNbtExtra can map it back with
      // valueOf.
      nbt.setString(FACING_KEY, this.facing.name());
   }

   @Override
   protected void readNbtExtra(NBTTagCompound nbt) {
      // Enum.valueOf throws IllegalArgumentException when the stored name matches no Direction2
      // constant.
      this.facing = Direction2.valueOf(nbt.getString(FACING_KEY));
   }

   /**
    * Builds a doorway three blocks wide and three high in the plane at z, with (x, y, z) as its
    * lower-left cell; doorType picks the style.
    */
   protected void generateRoom(World3 world, Random random, BoundingBox box, Direction2 doorType, int x, int y, int z) {
      boolean flag = LivingEntity2.loopBreakFlag;
      // each branch returns unless the shared flag is set, in which case it falls through to the next
      switch(doorType) {
      // Any value other than b, c or d, including a, leaves the whole 3x3 opening as air.
      default:
         this.fillWithBlocks(world, box, x, y, z, x + 3 - 1, y + 3 - 1, z, Blocks.AIR, Blocks.AIR, false);
         if(!flag) {
            return;
         }
      // Stone-brick arch over the left, top and right cells with a wooden door in the middle
      // column: metadata 0 for the lower half at y and 8 for the upper half at y + 1.
      case b:
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x, y, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 1, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 2, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 2, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 2, y, z, box);
         this.placeBlockRotated(world, Blocks.woodenDoor, 0, x + 1, y, z, box);
         this.placeBlockRotated(world, Blocks.woodenDoor, 8, x + 1, y + 1, z, box);
         if(!flag) {
            return;
         }
      // Clears the two middle-column cells and rings them with iron bars in the same arch shape,
      // leaving an open gap two blocks tall.
      case c:
         this.placeBlockRotated(world, Blocks.AIR, 0, x + 1, y, z, box);
         this.placeBlockRotated(world, Blocks.AIR, 0, x + 1, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, x, y, z, box);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, x, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, x, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, x + 1, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, x + 2, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, x + 2, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.IRON_BARS, 0, x + 2, y, z, box);
         if(!flag) {
            return;
         }
      // Same stone arch as b but with an iron door, plus a stone button beside the frame at x + 2,
      // y + 1 on each side, at z + 1 and z - 1, each oriented through getMetaWithRotation.
      case d:
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x, y, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 1, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 2, y + 2, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 2, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.STONE_BRICKS, 0, x + 2, y, z, box);
         this.placeBlockRotated(world, Blocks.ironDoor, 0, x + 1, y, z, box);
         this.placeBlockRotated(world, Blocks.ironDoor, 8, x + 1, y + 1, z, box);
         this.placeBlockRotated(world, Blocks.stoneButton, this.getMetaWithRotation(Blocks.stoneButton, 4), x + 2, y + 1, z + 1, box);
         this.placeBlockRotated(world, Blocks.stoneButton, this.getMetaWithRotation(Blocks.stoneButton, 3), x + 2, y + 1, z - 1, box);
      }
   }

   protected Direction2 randomDirection(Random random) {
      // nextInt(5) yields 0 to 4, and both 0 and 1 reach default, so a comes back two times in
      // five and b, c and d once each.
      switch(random.nextInt(5)) {
      case 2:
         return Direction2.b;
      case 3:
         return Direction2.c;
      case 4:
         return Direction2.d;
      default:
         return Direction2.a;
      }
   }

   /**
    * Places the next piece just past the face of this box that coordBaseMode points to, keeping
    * that mode and this piece's component type; for example, mode 0 with minX 10, maxZ 20 and
    * offsets 2 and 0 asks for x 12, z 21. Other modes give null.
    */
   protected StructurePiece createForward(PieceHolder holder, List pieces, Random random, int horizontalOffset, int verticalOffset) {
      switch(this.coordBaseMode) {
      case 0:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX + horizontalOffset, this.boundingBox.minY + verticalOffset, this.boundingBox.maxZ + 1, this.coordBaseMode, this.getComponentType());
      case 1:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ + horizontalOffset, this.coordBaseMode, this.getComponentType());
      case 2:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX + horizontalOffset, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ - 1, this.coordBaseMode, this.getComponentType());
      case 3:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ + horizontalOffset, this.coordBaseMode, this.getComponentType());
      default:
         return null;
      }
   }

   /**
    * verticalOffset comes before horizontalOffset here, unlike createForward. Modes 0 and 2 place
    * the new piece at minX - 1 with mode 1, and modes 1 and 3 place it at minZ - 1 with mode 2.
    */
   protected StructurePiece createLeft(PieceHolder holder, List pieces, Random random, int verticalOffset, int horizontalOffset) {
      switch(this.coordBaseMode) {
      case 0:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ + horizontalOffset, 1, this.getComponentType());
      case 1:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX + horizontalOffset, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ - 1, 2, this.getComponentType());
      case 2:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ + horizontalOffset, 1, this.getComponentType());
      case 3:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX + horizontalOffset, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ - 1, 2, this.getComponentType());
      default:
         return null;
      }
   }

   /**
    * Same argument order as createLeft. Modes 0 and 2 place the new piece at maxX + 1 with mode 3,
    * and modes 1 and 3 at maxZ + 1 with mode 0; other modes give null.
    */
   protected StructurePiece createRight(PieceHolder holder, List pieces, Random random, int verticalOffset, int horizontalOffset) {
      switch(this.coordBaseMode) {
      case 0:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ + horizontalOffset, 3, this.getComponentType());
      case 1:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX + horizontalOffset, this.boundingBox.minY + verticalOffset, this.boundingBox.maxZ + 1, 0, this.getComponentType());
      case 2:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + verticalOffset, this.boundingBox.minZ + horizontalOffset, 3, this.getComponentType());
      case 3:
         return BlockStates.createPiece(holder, pieces, random, this.boundingBox.minX + horizontalOffset, this.boundingBox.minY + verticalOffset, this.boundingBox.maxZ + 1, 0, this.getComponentType());
      default:
         return null;
      }
   }

   /**
    * A null box gives false. Otherwise the result is true only when minY is above 10, so minY 10
    * gives false and 11 gives true.
    */
   protected static boolean isLargeBox(BoundingBox box) {
      return box == null?false:box.minY > 10;
   }

   private static final String FACING_KEY;
}
