/*
 * Implements a lamp block in two variants chosen by the constructor flag: the unlit one becomes
 * the lit one as soon as it is indirectly powered, while the lit one schedules an update 4 ticks
 * later and turns back to unlit only if it is still unpowered then. State changes happen only on
 * the server, and every way of getting the block as an item yields the unlit lamp.
 */
package unnamed;

import java.util.Random;

public class RedstoneBlock extends Block {
   /**
    * Which variant this instance is; the two variants replace each other in the world rather than
    * changing metadata.
    */
   private final boolean powered;
   private static final String nameKey;

   public RedstoneBlock(boolean powered) {
      super(Material.redstoneLamp);
      this.powered = powered;
      // Only the lit variant emits light, at the full level.
      if (powered) {
         this.setLightLevel(1.0F);
      }

   }

   @Override
   public void onBlockAdded(World3 world, int x, int y, int z) {
      if (!world.isRemote) {
         // Placement runs the same check as a neighbour change, so a lamp placed into a powered
         // spot lights at once.
         if (this.powered && !world.isBlockIndirectlyGettingPowered(x, y, z)) {
            world.scheduleBlockUpdate(x, y, z, this, 4);
            if (!LivingEntity2.loopBreakFlag) {
               return;
            }
         }

         if (!this.powered && world.isBlockIndirectlyGettingPowered(x, y, z)) {
            world.setBlock(x, y, z, Blocks.litRedstoneLamp, 0, 2);
         }

      }
   }

   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
      if (!world.isRemote) {
         // The lit lamp waits 4 ticks instead of switching off; if power returns before then,
         // updateTick finds it powered and keeps it lit.
         if (this.powered && !world.isBlockIndirectlyGettingPowered(x, y, z)) {
            world.scheduleBlockUpdate(x, y, z, this, 4);
            if (!LivingEntity2.loopBreakFlag) {
               return;
            }
         }

         // Turning on happens immediately, with no scheduled delay.
         if (!this.powered && world.isBlockIndirectlyGettingPowered(x, y, z)) {
            world.setBlock(x, y, z, Blocks.litRedstoneLamp, 0, 2);
         }

      }
   }

   @Override
   public void updateTick(World3 world, int x, int y, int z, Random random) {
      // Power is checked again because it may have returned since the update was scheduled.
      if (!world.isRemote && this.powered && !world.isBlockIndirectlyGettingPowered(x, y, z)) {
         world.setBlock(x, y, z, Blocks.redstoneLamp, 0, 2);
      }

   }

   @Override
   public Item getItemDrop(int meta, Random random, int fortune) {
      // The lit variant has no item of its own; drops, pick-block and createStackedBlock all give
      // the unlit lamp.
      return Item.getItemFromBlock(Blocks.redstoneLamp);
   }

   @Override
   public Item getPickedItem(World3 world, int x, int y, int z) {
      return Item.getItemFromBlock(Blocks.redstoneLamp);
   }

   @Override
   protected ItemStack createStackedBlock(int meta) {
      return new ItemStack(Blocks.redstoneLamp);
   }

   static {
      // Decodes the XOR-masked name string.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int mode;
      // Same two-mode loop as in HangingEntity: mode 0 unmasks one character with a key that
      // repeats every 5 positions, and mode 1 stops once every character is done.
      if (length == 1) {
         mode = 0;
      } else {
         mode = 1;
      }

      String decoded;
      while (true) {
         if (mode == 0) {
            char[] out = buffer;
            int at = pos;

            while (true) {
               char c = out[at];
               int mask;
               switch (pos % 5) {
               case 0:
                  mask = 48;
                  break;
               case 1:
                  mask = 80;
                  break;
               case 2:
                  mask = 38;
                  break;
               case 3:
                  mask = 9;
                  break;
               default:
                  mask = 23;
                  break;
               }

               out[at] = (char)(c ^ mask);
               ++pos;
               if (limit != 0) {
                  break;
               }

               out = buffer;
               at = limit;
            }

            mode = 1;
            continue;
         }

         if (limit <= pos) {
            decoded = new String(buffer).intern();
            break;
         }

         mode = 0;
      }

      nameKey = decoded;
   }
}
