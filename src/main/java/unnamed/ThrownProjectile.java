/*
 * Projectile whose impact deals zero damage to any entity struck and spawns 32 particles. On the
 * server side it then moves its shooter to the impact point and removes itself. The teleport
 * applies only to an Entity3 shooter whose network channel is still open and who is in the same
 * world as the projectile.
 */
package unnamed;

public class ThrownProjectile extends EntityArrowLike {
   private static final String entityKey = "".intern();
   private static final String particleKey = "".intern();

   public ThrownProjectile(World3 world) {
      super(world);
   }

   public ThrownProjectile(World3 world, LivingEntity2 shooter) {
      super(world, shooter);
   }

   public ThrownProjectile(World3 world, double x, double y, double z) {
      super(world, x, y, z);
   }

   @Override
   protected void onHit(MovingObjectPosition hit) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      if (hit.entityHit != null) {
         byte damage = 0;
         // The damage source still names this projectile and its shooter, even though the amount
         // is zero.
         hit.entityHit.attackEntityFrom(DamageSource.causeThrownDamage(this, this.getShooter()), (float)damage);
      }

      int count = 0;

      while(count < 32) {
         // Particles start at random heights 0 to 2 above the impact point, with Gaussian
         // horizontal velocity.
         this.worldObj.spawnParticle(particleKey, this.posX, this.posY + this.rand.nextDouble() * 2.0D, this.posZ, this.rand.nextGaussian(), 0.0D, this.rand.nextGaussian());
         ++count;
         if (loopBreak) {
            break;
         }
      }

      if (!this.worldObj.isRemote) {
         // Move a connected shooter in the same world to the impact point and apply fall damage
         if (this.getShooter() != null && this.getShooter() instanceof Entity3) {
            Entity3 player = (Entity3)this.getShooter();
            // The connection field must be a PlayNetHandler for this cast to succeed.
            if (((PlayNetHandler) player.connection).getNetworkManager().isChannelOpen() && player.worldObj == this.worldObj) {
               if (this.getShooter().isRiding()) {
                  // The shooter is dismounted before the move so that it moves alone.
                  this.getShooter().mountEntity((Entity4)null);
               }

               this.getShooter().setPositionAndUpdate(this.posX, this.posY, this.posZ);
               ((LivingEntity2)this.getShooter()).fallDistance = 0.0F;
               this.getShooter().attackEntityFrom(DamageSource.FALL, 5.0F);
            }
         }

         // Removal happens only on the server.
         this.setDead();
      }

   }

}
