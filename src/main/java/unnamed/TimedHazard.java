/*
 * Models a lightning strike with a short life counter and a number of extra re-strikes. On the
 * server it may set fire at and around its position, then strikes every nearby entity each tick
 * while the counter is non-negative. On the client it only flashes the sky. Fire placement depends
 * on the game rule named by soundKeys[0] and on the area being loaded.
 */
package unnamed;

import java.util.List;

public class TimedHazard extends AbstractContainerBlock {
   private int lifeTicks;
   public long seed;
   private int remaining;
   private static final String biomeKey = "".intern();
   private static final String[] soundKeys = new String[]{"".intern(), "".intern(), "".intern()};

   public TimedHazard(World3 world, double x, double y, double z) {
      super(world);
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.setPositionAndRotation(x, y, z, 0.0F, 0.0F);
      // The strike lasts through counter values 2, 1 and 0, so entities are hit on the first two
      // updates before any re-strike.
      this.lifeTicks = 2;
      this.seed = this.rand.nextLong();
      // nextInt(3) + 1 gives 1 to 3 re-strikes.
      this.remaining = this.rand.nextInt(3) + 1;
      // Fire at spawn also requires NORMAL or HARD difficulty. The re-strikes in onUpdate skip
      // this check.
      if (!world.isRemote && world.getGameRules().getBooleanValue(soundKeys[0]) && (world.difficulty == Difficulty.NORMAL || world.difficulty == Difficulty.HARD) && world.isAreaLoaded(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z), 10)) {
         int blockX = MathHelper.floor(x);
         int blockY = MathHelper.floor(y);
         int blockZ = MathHelper.floor(z);
         if (world.getBlock(blockX, blockY, blockZ).getMaterial() == Material.air && Blocks.fire.canPlaceBlockAt(world, blockX, blockY, blockZ)) {
            world.setBlock(blockX, blockY, blockZ, Blocks.fire);
         }

         int count = 0;

         // Spread a few more fires around the impact point
         while(count < 4) {
            // nextInt(3) - 1 gives -1, 0 or 1, so the four attempts stay within the 3x3x3 cube
            // around the impact block. Occupied or unsuitable spots are simply skipped.
            blockX = MathHelper.floor(x) + this.rand.nextInt(3) - 1;
            blockY = MathHelper.floor(y) + this.rand.nextInt(3) - 1;
            int randomZ = MathHelper.floor(z) + this.rand.nextInt(3) - 1;
            if (world.getBlock(blockX, blockY, randomZ).getMaterial() == Material.air && Blocks.fire.canPlaceBlockAt(world, blockX, blockY, randomZ)) {
               world.setBlock(blockX, blockY, randomZ, Blocks.fire);
            }

            ++count;
            if (loopBreak) {
               return;
            }
         }
      }

   }

   @Override
   public void onUpdate() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      super.onUpdate();
      // The counter is 2 only before the first decrement, so both sounds play once per bolt.
      if (this.lifeTicks == 2) {
         this.worldObj.playSound(this.posX, this.posY, this.posZ, soundKeys[1], 10000.0F, 0.8F + this.rand.nextFloat() * 0.2F);
         this.worldObj.playSound(this.posX, this.posY, this.posZ, soundKeys[2], 2.0F, 0.5F + this.rand.nextFloat() * 0.2F);
      }

      --this.lifeTicks;
      strike: {
         if (this.lifeTicks < 0) {
            // No strikes left: remove without striking again
            if (this.remaining == 0) {
               this.setDead();
               if (!loopBreak) {
                  break strike;
               }
            }

            // After the counter drops below zero, each tick compares it with a fresh -nextInt(10).
            // At -1 only a roll of 0 passes, and later ticks pass more often. A re-strike resets
            // the counter to 1, so the next tick strikes at 0.
            if (this.lifeTicks < -this.rand.nextInt(10)) {
               this.remaining = this.remaining - 1;
               this.lifeTicks = 1;
               this.seed = this.rand.nextLong();
               if (!this.worldObj.isRemote && this.worldObj.getGameRules().getBooleanValue(soundKeys[0]) && this.worldObj.isAreaLoaded(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ), 10)) {
                  int blockX = MathHelper.floor(this.posX);
                  int blockY = MathHelper.floor(this.posY);
                  int blockZ = MathHelper.floor(this.posZ);
                  if (this.worldObj.getBlock(blockX, blockY, blockZ).getMaterial() == Material.air && Blocks.fire.canPlaceBlockAt(this.worldObj, blockX, blockY, blockZ)) {
                     this.worldObj.setBlock(blockX, blockY, blockZ, Blocks.fire);
                  }
               }
            }
         }
      }

      if (this.lifeTicks >= 0) {
         if (this.worldObj.isRemote) {
            this.worldObj.skyFlashTicks = 2;
            if (!loopBreak) {
               return;
            }
         }

         double range = 3.0D;
         // The box reaches 3 blocks out on every side and 9 blocks above the position.
         List entities = this.worldObj.getEntitiesWithinAABB(this, AxisAlignedBB.create().setBounds(this.posX - range, this.posY - range, this.posZ - range, this.posX + range, this.posY + 6.0D + range, this.posZ + range));

         int index = 0;
         while(index < entities.size()) {
            ((Entity4)entities.get(index)).onStruckByLightning(this);
            ++index;
            if (loopBreak) {
               return;
            }
         }
      }

   }

   @Override
   protected void entityInit() {
   }

   @Override
   public void readEntityFromNBT(NBTTagCompound tag) {
   }

   @Override
   public void writeEntityToNBT(NBTTagCompound tag) {
   }

}
