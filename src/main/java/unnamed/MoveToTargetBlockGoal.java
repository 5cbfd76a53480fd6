/*
 * AI goal that makes a tamed mob that is not sitting walk to a nearby chest nobody has open, a lit
 * furnace or the foot of a bed, and then sit on it. shouldExecute rolls a small chance, then
 * findTarget picks the nearest such block at the mob's height that has air above it.
 * startExecuting paths there and sets a random time limit, and updateTask steers the mob and seats
 * it. continueExecuting ends the goal on timeout, after too many net ticks away from the target,
 * or when the block no longer qualifies.
 */
package unnamed;

public class MoveToTargetBlockGoal extends EntityAIBase {
   private final TameableMob mob;
   private final double speed;
   private int ticksRunning;
   private int failedAttempts;
   private int maxRunTime;
   private int targetX;
   private int targetY;
   private int targetZ;
   private static final String decodedKey;

   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] source = chars;
      int phase;
      if (length == 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      while(true) {
         if (phase == 0) {
            char[] target = source;
            int position = index;

            while(true) {
               char ch = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 95;
                  break;
               case 1:
                  key = 49;
                  break;
               case 2:
                  key = 97;
                  break;
               case 3:
                  key = 48;
                  break;
               default:
                  key = 8;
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

   public MoveToTargetBlockGoal(TameableMob mob, double speed) {
      this.mob = mob;
      this.speed = speed;
      // The mutex value 5, binary 101, keeps this goal from running at the same time as other
      // goals that share either bit.
      this.setMutexBits(5);
   }

   @Override
   public boolean shouldExecute() {
      // The random roll comes before findTarget, so the area scan runs on only about 0.65 percent
      // of checks.
      return this.mob.isTamed() && !this.mob.isSitting() && this.mob.getRandom().nextDouble() <= 0.006500000134110451D ? this.findTarget() : false;
   }

   @Override
   public boolean continueExecuting() {
      // failedAttempts is a net count: each tick away from the target adds one and each seated
      // tick subtracts one. The goal gives up once that balance exceeds 60.
      return this.ticksRunning > this.maxRunTime ? false : (this.failedAttempts > 60 ? false : this.isValidTarget(this.mob.world, this.targetX, this.targetY, this.targetZ));
   }

   @Override
   public void startExecuting() {
      this.mob.getNavigation().tryMoveTo((float)this.targetX + 0.5, (double)(this.targetY + 1), (float)this.targetZ + 0.5, this.speed);
      this.ticksRunning = 0;
      this.failedAttempts = 0;
      // The limit is 1200 plus a random number below a random bound between 1200 and 2399, which
      // gives 1200 to 3598 ticks.
      this.maxRunTime = this.mob.getRandom().nextInt(this.mob.getRandom().nextInt(1200) + 1200) + 1200;
      this.mob.getSitGoal().setShouldSit(false);
   }

   @Override
   public void resetTask() {
      this.mob.setSitting(false);
   }

   @Override
   public void updateTask() {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      ++this.ticksRunning;
      this.mob.getSitGoal().setShouldSit(false);
      // The distance is squared and measured to the block's corner at y + 1, so the mob counts as
      // arrived within one block of that point.
      if (this.mob.getDistanceSq((double)this.targetX, (double)(this.targetY + 1), (double)this.targetZ) > 1.0D) {
         this.mob.setSitting(false);
         this.mob.getNavigation().tryMoveTo((float)this.targetX + 0.5, (double)(this.targetY + 1), (float)this.targetZ + 0.5, this.speed);
         ++this.failedAttempts;
         if (!breakLoops) {
            return;
         }
      }

      if (!this.mob.isSitting()) {
         this.mob.setSitting(true);
         if (!breakLoops) {
            return;
         }
      }

      --this.failedAttempts;
   }

   private boolean findTarget() {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      int y = (int)this.mob.posY;
      double closestDistance = 2.147483647E9D;
      // The scan covers columns around the mob at its own y. For posX 100.3, x runs from 92 up to
      // 108, because x must stay below 108.3.
      int x = (int)this.mob.posX - 8;

      while((double)x < this.mob.posX + 8.0D) {
         int z = (int)this.mob.posZ - 8;

         while((double)z < this.mob.posZ + 8.0D) {
            if (this.isValidTarget(this.mob.world, x, y, z) && this.mob.world.isAirBlock(x, y + 1, z)) {
               double distance = this.mob.getDistanceSq((double)x, (double)y, (double)z);
               if (distance < closestDistance) {
                  this.targetX = x;
                  this.targetY = y;
                  this.targetZ = z;
                  closestDistance = distance;
               }
            }

            ++z;
            if (breakLoops) {
               break;
            }
         }

         ++x;
         if (breakLoops) {
            break;
         }
      }

      // If no block qualifies, the sentinel distance is still in place, so the method returns
      // false and the target fields keep their previous values.
      return closestDistance < 2.147483647E9D;
   }

   private boolean isValidTarget(World3 world, int x, int y, int z) {
      Block block = world.getBlock(x, y, z);
      int metadata = world.getBlockMetadata(x, y, z);
      if (block == Blocks.chest) {
         // A chest counts only while playersUsing is below 1; the tile entity at a chest block is
         // cast to TileChest.
         if (((TileChest)world.getTileEntity(x, y, z)).playersUsing < 1) {
            return true;
         }

         if (!LivingEntity2.loopBreakFlag) {
            return false;
         }
      }

      // A lit furnace always counts; a bed counts only at a block whose metadata is not the head
      // of the bed.
      return block == Blocks.litFurnace ? true : block == Blocks.bed && !BlockBed.isHeadOfBed(metadata) ? true : false;
   }
}
