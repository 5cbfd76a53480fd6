/*
 * Walks a creature back toward its home position once it has strayed outside its home distance.
 * shouldExecute picks a random reachable point toward home and stores it in the target fields.
 * startExecuting then starts navigation to that point at the fixed speed, and continueExecuting
 * keeps the goal running until navigation is done. That stored state makes shouldExecute a
 * precondition for startExecuting.
 */
package unnamed;

public class MoveToChestGoal extends EntityAIBase {
   private Creature creature;
   private double targetX;
   private double targetY;
   private double targetZ;
   private double speed;
   private static final String spareText = decode("");

   public MoveToChestGoal(Creature creature, double speed) {
      this.creature = creature;
      this.speed = speed;
      // Mutex bit 1 stops this goal running alongside other tasks that claim the same bit.
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      // Inside the home range there is nothing to do, so the goal never starts.
      if (this.creature.isWithinHomeDistance()) {
         return false;
      } else {
         BlockPos3 chunkCoordinates = this.creature.getHomePosition();
         // Searches toward the home position with ranges 16 and 7.
         Vec3 target = RandomPositionGenerator.findRandomTargetTowards(this.creature, 16, 7, this.creature.worldObj.getVecPool().create(chunkCoordinates.x, chunkCoordinates.y, chunkCoordinates.z));
         // A null result means no suitable point was found, so the goal is skipped this time.
         if (target == null) {
            return false;
         } else {
            // These cached values are read by startExecuting, which runs only after shouldExecute
            // returns true.
            this.targetX = target.x;
            this.targetY = target.y;
            this.targetZ = target.z;
            return true;
         }
      }
   }

   @Override
   public boolean continueExecuting() {
      // Keeps running while the navigator still has a path, and stops as soon as it reports done.
      return !this.creature.getNavigation().isDone();
   }

   @Override
   public void startExecuting() {
      this.creature.getNavigation().tryMoveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }

   // XOR-decodes a string constant with this class's five-value key
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      // Index mod 5 selects the key, so index 8 uses key 47.
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 116;
               break;
            case 1:
               key = 95;
               break;
            case 2:
               key = 29;
               break;
            case 3:
               key = 47;
               break;
            default:
               key = 111;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }
}
