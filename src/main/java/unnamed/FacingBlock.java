/*
 * Implements a diode block whose delay setting lives in metadata bits 2 and 3, while the low two
 * bits, which activation preserves, feed getDirection. Each right-click advances the setting,
 * getDelayFromMeta turns it into a delay through delays, and randomDisplayTick uses it to pick a
 * particle spot from offsets. The block locks whenever getInputPower reports side power, and
 * isSolid accepts only diode blocks. Its idle and active forms are Blocks.idleRepeater and
 * Blocks.activeRepeater.
 */
package unnamed;

import java.util.Random;

public class FacingBlock extends RedstoneDiodeBlock
{
   /**
    * Particle offsets along the facing axis, one per delay setting 0 to 3, indexed by (metadata &
    * 12) >> 2.
    */
   public static final double[] offsets;
   /**
    * Delay multipliers per setting, which getDelayFromMeta doubles to 2, 4, 6 or 8.
    */
   private static final int[] delays;
   private static final String label;
   private static final String particleName;
   // Decodes the obfuscated string constants.
   static {
      String particleValue = null;
      String encoded = "";
      int pass = -1;

      // The first pass stores into particleValue, which becomes particleName; the second stores
      // label.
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
                  switch(index % 5) {
                  case 0:
                     key = 3;
                     break;
                  case 1:
                     key = 34;
                     break;
                  case 2:
                     key = 3;
                     break;
                  case 3:
                     key = 52;
                     break;
                  default:
                     key = 6;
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
                  label = decoded;
                  // The arrays are assigned in the same branch that ends the loop, so they are set
                  // once this block has finished.
                  offsets = new double[]{-0.0625D, 0.0625D, 0.1875D, 0.3125D};
                  delays = new int[]{1, 2, 3, 4};
                  break decode;
               default:
                  particleValue = decoded;
                  encoded = "";
                  pass = 0;
                  continue decode;
               }
            }

            state = 0;
         }
      }

      particleName = particleValue;
   }

   protected FacingBlock(boolean powered) {
      super(powered);
   }

   @Override
   public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
      int metadata = world.getBlockMetadata(x, y, z);
      // Increments the 2-bit delay field, wrapping 3 to 0, and keeps the low two bits. For
      // example, metadata 13 (1101b) has field 3; adding 1 gives 4, shifting gives 16, masking
      // with 12 gives 0, and OR with 1 gives 1.
      int delay = (metadata & 12) >> 2;
      ++delay;
      delay <<= 2;
      delay &= 12;
      world.setBlockMetadata(x, y, z, delay | metadata & 3, 3);
      return true;
   }

   @Override
   protected int getDelayFromMeta(int metadata) {
      // For example, metadata 9 (1001b) has setting 2, which gives 3 * 2 = 6.
      return delays[(metadata & 12) >> 2] * 2;
   }

   @Override
   protected RedstoneDiodeBlock getIdleBlock() {
      return Blocks.idleRepeater;
   }

   @Override
   protected RedstoneDiodeBlock getActiveBlock() {
      return Blocks.activeRepeater;
   }

   @Override
   public Item getItemDropped(int metadata, Random random, int fortune) {
      return Items.repeater;
   }

   @Override
   public Item getPickedItem(World3 world, int x, int y, int z) {
      return Items.repeater;
   }

   @Override
   public int getRenderType() {
      return 15;
   }

   @Override
   public boolean isLocked(IBlockAccess access, int x, int y, int z, int metadata) {
      // The block is locked whenever getInputPower returns anything above 0 for this position and
      // metadata.
      return this.getInputPower(access, x, y, z, metadata) > 0;
   }

   @Override
   protected boolean isSolid(Block block) {
      return isDiodeBlock(block);
   }

   @Override
   public void randomDisplayTick(World3 world, int x, int y, int z, Random random) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if(this.powered) {
         int metadata = world.getBlockMetadata(x, y, z);
         int direction = getDirection(metadata);
         // The base position is the block centre at 0.4 height, jittered by up to ±0.1 on each
         // axis.
         double particleX = (double)((float)x + 0.5F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
         double particleY = (double)((float)y + 0.4F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
         double particleZ = (double)((float)z + 0.5F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
         double offsetX = 0.0D;
         double offsetZ = 0.0D;
         // Half the time the particle is shifted 0.3125 from centre along the facing axis.
         // Otherwise it takes the offsets entry for the current delay setting, with the sign set
         // by direction.
         boolean atFront = random.nextInt(2) == 0;
         if(atFront) {
            switch(direction) {
            case 0:
               offsetZ = -0.3125D;
               if(!loopBreak) {
                  break;
               }
            case 1:
               offsetX = 0.3125D;
               if(!loopBreak) {
                  break;
               }
            case 2:
               offsetZ = 0.3125D;
               if(!loopBreak) {
                  break;
               }
            case 3:
               offsetX = -0.3125D;
               if(!loopBreak) {
                  break;
               }
            }
         }

         if(!atFront || loopBreak) {
            // For example, direction 1 with setting 2 gives offsetX = -0.1875.
            int delayIndex = (metadata & 12) >> 2;
            switch(direction) {
            case 0:
               offsetZ = offsets[delayIndex];
               if(!loopBreak) {
                  break;
               }
            case 1:
               offsetX = -offsets[delayIndex];
               if(!loopBreak) {
                  break;
               }
            case 2:
               offsetZ = -offsets[delayIndex];
               if(!loopBreak) {
                  break;
               }
            case 3:
               offsetX = offsets[delayIndex];
            }
         }

         world.spawnParticle(particleName, particleX + offsetX, particleY, particleZ + offsetZ, 0.0D, 0.0D, 0.0D);
      }

   }

   @Override
   public void breakBlock(World3 world, int x, int y, int z, Block block, int metadata) {
      super.breakBlock(world, x, y, z, block, metadata);
      // Neighbours are notified only after the superclass has handled the removal.
      this.notifyNeighbors(world, x, y, z);
   }
}
