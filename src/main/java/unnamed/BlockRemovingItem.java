/*
 * Item that places a sugar cane block when used on a block, taking one item from the stack for
 * each placement. onItemUse picks the target cell: a clicked snow layer is replaced in place,
 * otherwise the cell beside the clicked face is used and must be air.
 */
package unnamed;

public class BlockRemovingItem extends Item {
   private static final String decodedKey;

   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] source = chars;
      int phase;
      if (length <= 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      while(true) {
         if (phase == 0 && index < limit) {
            char[] target = source;
            int position = index;

            while(true) {
               char ch = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 104;
                  break;
               case 1:
                  key = 22;
                  break;
               case 2:
                  key = 49;
                  break;
               case 3:
                  key = 73;
                  break;
               default:
                  key = 122;
               }

               target[position] = (char)(ch ^ key);
               ++index;
               if ((limit = limit) != 0) {
                  break;
               }

               target = source;
               position = limit;
            }

            phase = 1;
            continue;
         }

         if ((limit = limit) <= index) {
            String decoded = (new String(source)).intern();
            int decodedLength = limit;
            decodedKey = decoded;
            break;
         }

         phase = 0;
      }
   }

   public BlockRemovingItem() {
      this.setCreativeTab(CreativeTabs.materials);
   }

   @Override
   public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
      // Clicking a snow layer skips both the offset and the air check, so the snow cell itself
      // becomes the target.
      if (world.getBlock(x, y, z) != Blocks.snowLayer) {
         // Side numbers 0 to 5 move one block toward -y, +y, -z, +z, -x and +x; for example side 1
         // on the block at (10, 64, 10) targets (10, 65, 10).
         if (side == 0) {
            --y;
         }

         if (side == 1) {
            ++y;
         }

         if (side == 2) {
            --z;
         }

         if (side == 3) {
            ++z;
         }

         if (side == 4) {
            --x;
         }

         if (side == 5) {
            ++x;
         }

         if (!world.isAirBlock(x, y, z)) {
            return false;
         }
      }

      // Edit permission is checked on the final target cell, after any offset has been applied.
      if (!player.canPlayerEdit(x, y, z, side, stack)) {
         return false;
      } else {
         // When the sugar cane placement rule rejects the cell, nothing is consumed, but the
         // method still returns true.
         if (Blocks.sugarCane.canPlaceBlockAt(world, x, y, z)) {
            --stack.stackSize;
            world.setBlock(x, y, z, Blocks.sugarCane);
         }

         return true;
      }
   }
}
