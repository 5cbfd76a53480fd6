/*
 * Simulates one falling drop particle whose colour and fate depend on its material. The
 * constructor starts it at rest, picks a random maximum age and a 40-tick hang time, and onUpdate
 * then runs each tick: it recolours the drop, applies gravity and drag, and changes texture index
 * as the drop hangs, falls and lands. Water drops die on landing and spawn a named particle in
 * their place. Any drop also dies when its maximum age runs out or when it sits below the surface
 * height of a liquid or solid block.
 */
package unnamed;

public class DropParticle extends Particle2 {

   private Material particleType;
   private int lifetime;
   private static final String textConstant;
   private static final String particleName;

   static {
      // XOR-decodes the obfuscated string constants; the first one is the spawned particle's name.
      String[] encoded = new String[]{"", ""};
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();
         for(int i = 0; i < chars.length; ++i) {
            int key;
            switch(i % 5) {
            case 0:
               key = 122;
               break;
            case 1:
               key = 16;
               break;
            case 2:
               key = 56;
               break;
            case 3:
               key = 113;
               break;
            default:
               key = 94;
            }

            chars[i] = (char)(chars[i] ^ key);
         }

         decoded[index] = (new String(chars)).intern();
      }

      // particleName is the name passed to spawnParticle when a water drop reaches the ground.
      particleName = decoded[0];
      textConstant = decoded[1];
   }

   public DropParticle(World3 worldObj, double posX, double posY, double posZ, Material material) {
      super(worldObj, posX, posY, posZ, 0.0D, 0.0D, 0.0D);
      // Motion is cleared here and again at the end, so the drop starts at rest whatever the
      // superclass constructor set.
      this.motionX = this.motionZ = this.motionY = 0.0D;
      if(material == Material.water) {
         this.particleRed = 0.0F;
         this.particleGreen = 0.0F;
         this.particleBlue = 1.0F;
         if(LivingEntity2.loopBreakFlag) {
            this.particleRed = 1.0F;
            this.particleGreen = 0.0F;
            this.particleBlue = 0.0F;
         }
      } else {
         this.particleRed = 1.0F;
         this.particleGreen = 0.0F;
         this.particleBlue = 0.0F;
      }

      this.setParticleTextureIndex(113);
      this.setSize(0.01F, 0.01F);
      this.particleGravity = 0.06F;
      this.particleType = material;
      // Number of ticks the drop hangs almost still before it starts to fall; counted down in
      // onUpdate.
      this.lifetime = 40;
      // Math.random() is in [0, 1), so the divisor is in [0.2, 1.0) and the age runs from 64 up to
      // just under 320 ticks; for example a random 0.5 gives 64 / 0.6, cast to 106.
      this.particleMaxAge = (int)(64.0D / (Math.random() * 0.8D + 0.2D));
      this.motionX = this.motionZ = this.motionY = 0.0D;
   }

   @Override
   public int getBrightnessForRender(float partialTicks) {
      // Water drops take the lit value from the superclass; every other material returns a fixed
      // value and ignores the superclass result.
      return this.particleType == Material.water?super.getBrightnessForRender(partialTicks):257;
   }

   @Override
   public float getBrightness(float partialTicks) {
      return this.particleType == Material.water?super.getBrightness(partialTicks):1.0F;
   }

   @Override
   public void onUpdate() {
      // Read once so the whole tick uses one flag value.
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      if(this.particleType == Material.water) {
         this.particleRed = 0.2F;
         this.particleGreen = 0.3F;
         this.particleBlue = 1.0F;
         if(loopBreak) {
            this.particleRed = 1.0F;
            // Uses lifetime before this tick's decrement; at lifetime 40 green is 16/16 = 1.0 and
            // blue 4/8 = 0.5, at lifetime 0 green is 16/56 ≈ 0.29 and blue 4/48 ≈ 0.08. Lifetime
            // never exceeds 40, so the divisors stay positive.
            this.particleGreen = 16.0F / (float)(40 - this.lifetime + 16);
            this.particleBlue = 4.0F / (float)(40 - this.lifetime + 8);
         }
      } else {
         this.particleRed = 1.0F;
         this.particleGreen = 16.0F / (float)(40 - this.lifetime + 16);
         this.particleBlue = 4.0F / (float)(40 - this.lifetime + 8);
      }

      this.motionY -= (double)this.particleGravity;
      // Post-decrement: the drop hangs for 40 ticks. During that time motion is scaled by 0.02
      // after gravity, so motionY settles near -0.06 × 0.02 = -0.0012 per tick, and the drop
      // barely moves.
      if(this.lifetime-- > 0) {
         this.motionX *= 0.02D;
         this.motionY *= 0.02D;
         this.motionZ *= 0.02D;
         this.setParticleTextureIndex(113);
         if(loopBreak) {
            this.setParticleTextureIndex(112);
         }
      } else {
         // Once lifetime is used up, the drop switches to the falling texture index and keeps full
         // gravity.
         this.setParticleTextureIndex(112);
      }

      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      // Air drag of about 2% per tick on every axis.
      this.motionX *= 0.9800000190734863D;
      this.motionY *= 0.9800000190734863D;
      this.motionZ *= 0.9800000190734863D;
      // Post-decrement: a particle built with age 106 dies on the tick the counter reads 0.
      if(this.particleMaxAge-- <= 0) {
         this.setDead();
      }

      // When the drop lands, water drops are removed and replaced by the named particle, while
      // other materials switch to the landed texture. Both kinds get horizontal friction.
      if(this.onGround) {
         if(this.particleType == Material.water) {
            this.setDead();
            this.world.spawnParticle(particleName, this.posX, this.posY, this.posZ, 0.0D, 0.0D, 0.0D);
            if(loopBreak) {
               this.setParticleTextureIndex(114);
            }
         } else {
            this.setParticleTextureIndex(114);
         }

         this.motionX *= 0.699999988079071D;
         this.motionZ *= 0.699999988079071D;
      }

      Material material = this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)).getMaterial();
      if(material.isLiquid() || material.isSolid()) {
         // Height of the top surface inside the current block: the block's top (floor(posY) + 1)
         // lowered by the fraction that getFlowFraction derives from the block metadata; the drop
         // dies only once it is below that surface.
         double d0 = (double)(MathHelper.floor(this.posY) + 1) - (double)FlowingLiquidBlock.getFlowFraction(this.world.getBlockMetadata(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)));
         if(this.posY < d0) {
            this.setDead();
         }
      }

   }
}
