/*
 * A thrown projectile built on EntityArrowLike that overrides its gravity (0.07), launch velocity
 * scale (0.7) and pitch offset (-20). On impact the server plays aux effect 2002 at the rounded
 * position and spawns FireOrb entities there, then removes the projectile.
 */
package unnamed;

public class SlimeEntity extends EntityArrowLike {
   private static final String unusedText;

   // Decodes the class's string constant.
   static {
      char[] chars = "".toCharArray();
      int i = 0;

      while (i < chars.length) {
         int xc;
         switch(i % 5) {
         case 0:
            xc = 29;
            break;
         case 1:
            xc = 99;
            break;
         case 2:
            xc = 49;
            break;
         case 3:
            xc = 13;
            break;
         default:
            xc = 77;
         }

         chars[i] = (char)(chars[i] ^ xc);
         ++i;
      }

      unusedText = (new String(chars)).intern();
   }

   public SlimeEntity(World3 worldIn) {
      super(worldIn);
   }

   public SlimeEntity(World3 worldIn, LivingEntity2 shooter) {
      super(worldIn, shooter);
   }

   public SlimeEntity(World3 worldIn, double x, double y, double z) {
      super(worldIn, x, y, z);
   }

   @Override
   protected float getGravityVelocity() {
      return 0.07F;
   }

   @Override
   protected float getVelocityScale() {
      return 0.7F;
   }

   @Override
   protected float getPitchOffset() {
      return -20.0F;
   }

   @Override
   protected void onHit(MovingObjectPosition orbPosition) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      if(!this.world.isRemote) {
         this.world.playAuxEffect(2002, (int)Math.round(this.posX), (int)Math.round(this.posY), (int)Math.round(this.posZ), 0);
         // The total is 3 plus two rolls of 0 to 4, so 3 to 11, e.g. rolls 2 and 4 give 9.
         int i = 3 + this.world.rand.nextInt(5) + this.world.rand.nextInt(5);

         // Splits the total into FireOrbs using FireOrb.getSplitValue, each taking the returned
         // amount until the remainder reaches zero.
         while(i > 0) {
            int amount = FireOrb.getSplitValue(i);
            i -= amount;
            this.world.spawnEntity(new FireOrb(this.world, this.posX, this.posY, this.posZ, amount));
            if(loopBreakFlag) {
               break;
            }
         }

         // Removal happens only on the server, after the orbs are spawned.
         this.setDead();
      }

   }
}
