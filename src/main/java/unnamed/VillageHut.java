/*
 * A structure piece with two ways to be built. The variant constructor picks a random orientation
 * and places the box at a fixed height of 64 to 74. The regular constructor takes its box and
 * orientation from the caller and picks its facing at random. createPiece checks a candidate box
 * against the existing pieces before building one. addChildren extends forward, and for the
 * variant it first sets BlockStates.pieceType. generate fills a 5x11x5 shell with stronghold
 * stones, cuts two rooms and lays a descending run of planks and logs, and it refuses to build
 * next to liquid. The variant flag is saved and restored through NBT.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class VillageHut extends AbstractRoomPiece {
   /**
    * True only when built by the random-orientation constructor; saved under VARIANT_KEY.
    */
   private boolean isVariant;
   private static final String SPARE_KEY;
   private static final String VARIANT_KEY;

   static {
      VARIANT_KEY = decode("");
      SPARE_KEY = decode("");
   }

   /**
    * XOR-decodes a stored string with this class's five-part key.
    */
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      // Starts at the end check, so an empty array returns at once, and each char is XORed exactly
      // once.
      boolean decodeNext = false;
      while (true) {
         if (decodeNext) {
            int key;
            switch (index % 5) {
               case 0:
                  key = 60;
                  break;
               case 1:
                  key = 109;
                  break;
               case 2:
                  key = 22;
                  break;
               case 3:
                  key = 118;
                  break;
               default:
                  key = 35;
                  break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
            decodeNext = false;
            continue;
         }
         if (chars.length <= index) {
            return new String(chars).intern();
         }
         decodeNext = true;
      }
   }

   public VillageHut() {
   }

   public VillageHut(int type, Random random, int x, int z) {
      super(type);
      this.isVariant = true;
      // Orientation is 0..3, and every case builds the same 5x5 footprint, x..x+4 and z..z+4, from
      // y 64 to 74.
      this.coordBaseMode = random.nextInt(4);
      this.facing = Direction2.a;

      switch (this.coordBaseMode) {
         case 0:
         case 2:
            this.boundingBox = new BoundingBox(x, 64, z, x + 5 - 1, 74, z + 5 - 1);
            if (LivingEntity2.loopBreakFlag) {
               break;
            }
            return;
         default:
            break;
      }
      this.boundingBox = new BoundingBox(x, 64, z, x + 5 - 1, 74, z + 5 - 1);
   }

   public VillageHut(int type, Random random, BoundingBox box, int coordBaseMode) {
      super(type);
      this.isVariant = false;
      this.coordBaseMode = coordBaseMode;
      // The caller gives the orientation, but the facing is picked at random.
      this.facing = this.randomDirection(random);
      this.boundingBox = box;
   }

   /**
    * Helper method to write subclass data to NBT
    */
   @Override
   protected void writeNbtExtra(NBTTagCompound nbt) {
      super.writeNbtExtra(nbt);
      nbt.setBoolean(VARIANT_KEY, this.isVariant);
   }

   /**
    * Helper method to read subclass data from NBT
    */
   @Override
   protected void readNbtExtra(NBTTagCompound nbt) {
      super.readNbtExtra(nbt);
      this.isVariant = nbt.getBoolean(VARIANT_KEY);
   }

   @Override
   public void addChildren(StructurePiece start, List pieces, Random random) {
      if (this.isVariant) {
         // Sets a shared static before createForward runs, for the variant only.
         BlockStates.pieceType = RoomPiece4.class;
      }

      // Extends forward with both offsets set to 1.
      this.createForward((PieceHolder)start, pieces, random, 1, 1);
   }

   public static VillageHut createPiece(List pieces, Random random, int x, int y, int z, int coordBaseMode, int type) {
      // The box is 5 wide, 11 high and 5 deep, starts at offsets -1, -7 and 0 from (x, y, z), and
      // is rotated by coordBaseMode.
      BoundingBox box = BoundingBox.createBox(x, y, z, -1, -7, 0, 5, 11, 5, coordBaseMode);
      // Returns null when the box fails isLargeBox or overlaps an existing piece.
      return isLargeBox(box) && StructurePiece.findIntersecting(pieces, box) == null ? new VillageHut(type, random, box, coordBaseMode) : null;
   }

   /**
    * Places the piece's blocks inside the given bounds; fails next to liquid.
    */
   @Override
   public boolean generate(World3 world, Random random, BoundingBox box) {
      if (this.isAdjacentToLiquid(world, box)) {
         return false;
      } else {
         // Fills local 0..4 by 0..10 by 0..4, the whole box.
         this.fillWithRandomBlocks(world, box, 0, 0, 0, 4, 10, 4, true, random, BlockStates.strongholdStones);
         // The upper room at y 7 uses this piece's facing; the lower room at y 1 and z 4 always
         // uses Direction2.a.
         this.generateRoom(world, random, box, this.facing, 1, 7, 0);
         this.generateRoom(world, random, box, Direction2.a, 1, 1, 4);
         // Planks drop one level per step around the ring at x 1..3 and z 1..3, from y 6 down to y
         // 1. Each corner has a log one above its plank; for example, plank (1,5,1) sits under log
         // (1,6,1).
         this.placeBlockRotated(world, Blocks.planks, 0, 2, 6, 1, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 1, 5, 1, box);
         this.placeBlockRotated(world, Blocks.LOG, 0, 1, 6, 1, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 1, 5, 2, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 1, 4, 3, box);
         this.placeBlockRotated(world, Blocks.LOG, 0, 1, 5, 3, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 2, 4, 3, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 3, 3, 3, box);
         this.placeBlockRotated(world, Blocks.LOG, 0, 3, 4, 3, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 3, 3, 2, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 3, 2, 1, box);
         this.placeBlockRotated(world, Blocks.LOG, 0, 3, 3, 1, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 2, 2, 1, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 1, 1, 1, box);
         this.placeBlockRotated(world, Blocks.LOG, 0, 1, 2, 1, box);
         this.placeBlockRotated(world, Blocks.planks, 0, 1, 1, 2, box);
         this.placeBlockRotated(world, Blocks.LOG, 0, 1, 1, 3, box);
         // true reports that the piece was placed.
         return true;
      }
   }
}
