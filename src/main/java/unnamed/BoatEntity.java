/*
 * Simulates a rideable boat that floats on water. Each onUpdate tick measures how much of the hull
 * is in water and spawns wake particles. It then applies buoyancy, rider thrust, a speed cap and
 * drag, clears lily pads and sugar cane it touches, moves, may break apart, turns toward its
 * travel direction and pushes nearby boats. A client copy marked controlled instead eases toward
 * targets set by setMovementTargets and returns early. Time since hit, forward direction and
 * damage live in data-watcher slots 17, 18 and 19, which attackEntityFrom and onUpdate share
 * through the getters and setters.
 */
package unnamed;

import java.util.List;

public class BoatEntity extends Entity4 {
   /**
    * Gates client-side motion: when true, the client copy eases toward the target fields in
    * onUpdate instead of running the full physics.
    */
   private boolean controlled;
   /**
    * Thrust multiplier for rider input, kept between 0.07 and 0.35 by onUpdate: it ramps up while
    * the boat gains speed and decays back otherwise.
    */
   private double speed;
   /**
    * Ticks left to reach the target fields; each interpolating tick covers 1/steps of the
    * remaining gap and then decrements it.
    */
   private int interpolationSteps;
   /**
    * Target position and rotation from setMovementTargets, approached over interpolationSteps
    * ticks.
    */
   private double targetX;
   private double targetY;
   private double targetZ;
   private double targetYaw;
   private double targetPitch;
   /**
    * Last velocity given to setVelocity, restored into motion whenever new movement targets
    * arrive.
    */
   private double prevMotionX;
   private double prevMotionY;
   private double prevMotionZ;
   private static final String unusedText;
   private static final String particleName;

   // Decodes the class's string constants.
   static {
      String text = "";
      int state = -1;
      String decodedFirst = null;
      String decodedSecond;

      while(true) {
         int prev = state;
         char[] chars = text.toCharArray();
         int i = 0;

         while (i < chars.length) {
            int xc;
            switch(i % 5) {
            case 0:
               xc = 83;
               break;
            case 1:
               xc = 34;
               break;
            case 2:
               xc = 38;
               break;
            case 3:
               xc = 76;
               break;
            default:
               xc = 45;
            }

            chars[i] = (char)(chars[i] ^ xc);
            ++i;
         }

         String decoded = (new String(chars)).intern();
         if(prev == 0) {
            decodedSecond = decoded;
            break;
         }

         decodedFirst = decoded;
         text = "";
         state = 0;
      }

      particleName = decodedFirst;
      unusedText = decodedSecond;
   }

   /**
    * Starts at the minimum thrust 0.07 with a 1.5 by 0.6 box; yOffset becomes half the height,
    * 0.3.
    */
   public BoatEntity(World3 worldIn) {
      super(worldIn);
      this.controlled = true;
      this.speed = 0.07D;
      this.blocksSpawning = true;
      this.setSize(1.5F, 0.6F);
      this.yOffset = this.height / 2.0F;
   }

   @Override
   protected boolean canTriggerWalking() {
      return false;
   }

   @Override
   protected void initDataTracker() {
      // Registration types must match the accessors below: slot 17 is an Integer for time since
      // hit, slot 18 an Integer for forward direction (starting at 1), and slot 19 a Float for
      // damage.
      this.dataWatcher.setValue(17, new Integer(0));
      this.dataWatcher.setValue(18, new Integer(1));
      this.dataWatcher.setValue(19, new Float(0.0F));
   }

   @Override
   public AxisAlignedBB getCollisionBox(Entity4 entityIn) {
      // Returns the other entity's own box, so every entity that touches the boat collides with it
      // as a solid.
      return entityIn.boundingBox;
   }

   @Override
   public AxisAlignedBB getBoundingBox() {
      return this.boundingBox;
   }

   @Override
   public boolean canBeCollidedWith() {
      return true;
   }

   public BoatEntity(World3 worldIn, double x, double y, double z) {
      this(worldIn);
      // The position is raised by yOffset, but prevPos keeps the unraised y.
      this.setPosition(x, y + (double)this.yOffset, z);
      this.motionX = 0.0D;
      this.motionY = 0.0D;
      this.motionZ = 0.0D;
      this.prevPosX = x;
      this.prevPosY = y;
      this.prevPosZ = z;
   }

   @Override
   public double getMountedYOffset() {
      // The height term is multiplied by zero, so riders always sit about 0.3 below the boat's
      // position.
      return (double)this.height * 0.0D - 0.30000001192092896D;
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if(this.isInvulnerable()) {
         return false;
      } else if(!this.world.isRemote && !this.isDead) {
         // On the server a hit flips the forward direction, sets the hit timer to 10 ticks and
         // adds ten times the amount to damage; the timer and damage are then counted down in
         // onUpdate.
         this.setForwardDirection(-this.getForwardDirection());
         this.setTimeSinceHit(10);
         this.setDamage(this.getDamage() + amount * 10.0F);
         this.setBeenAttacked();
         boolean flag = source.getEntity() instanceof PlayerEntity && ((PlayerEntity)source.getEntity()).abilities.isCreativeMode;
         // Damage drops by 1 per tick, so quick hits add up: two hits of 2 give 20, then 39 after
         // a tick, then 59 after a third hit, which exceeds 40 and removes the boat.
         if(flag || this.getDamage() > 40.0F) {
            if(this.riddenByEntity != null) {
               this.riddenByEntity.mountEntity(this);
            }

            // A creative player's hit removes the boat at once and drops nothing; any other
            // breaking hit drops one boat item.
            if(!flag) {
               this.entityDropItem(Items.boat, 1, 0.0F);
            }

            this.setDead();
         }

         return true;
      } else {
         return true;
      }
   }

   @Override
   public void performHurtAnimation() {
      this.setForwardDirection(-this.getForwardDirection());
      this.setTimeSinceHit(10);
      this.setDamage(this.getDamage() * 11.0F);
   }

   @Override
   public boolean isNotDead() {
      return !this.isDead;
   }

   @Override
   public void setMovementTargets(double x, double y, double z, float yaw, float pitch, int posRotationIncrements) {
      // When controlled, a client copy gets five extra ticks of easing, e.g. an increment of 3
      // gives 8 ticks.
      if(this.controlled) {
         this.interpolationSteps = posRotationIncrements + 5;
      }

      // An uncontrolled copy ignores updates within one block (squared distance at most 1) and
      // otherwise catches up in 3 ticks.
      if(!this.controlled || LivingEntity2.loopBreakFlag) {
         double dx = x - this.posX;
         double dy = y - this.posY;
         double dz = z - this.posZ;
         double distanceSq = dx * dx + dy * dy + dz * dz;
         if(distanceSq <= 1.0D) {
            return;
         }

         this.interpolationSteps = 3;
      }

      this.targetX = x;
      this.targetY = y;
      this.targetZ = z;
      this.targetYaw = (double)yaw;
      this.targetPitch = (double)pitch;
      // Restores the velocity last given to setVelocity, so a new target does not keep motion
      // changed by local drag.
      this.motionX = this.prevMotionX;
      this.motionY = this.prevMotionY;
      this.motionZ = this.prevMotionZ;
   }

   @Override
   public void setVelocity(double x, double y, double z) {
      // Stores the velocity twice so setMovementTargets can reapply it later.
      this.prevMotionX = this.motionX = x;
      this.prevMotionY = this.motionY = y;
      this.prevMotionZ = this.motionZ = z;
   }

   @Override
   public void onUpdate() {
      // The flag is read once, before super.onUpdate, and the same value is used for the whole
      // tick. When it is set, loops stop after their first pass and several early exits are
      // skipped.
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      super.onUpdate();
      if(this.getTimeSinceHit() > 0) {
         this.setTimeSinceHit(this.getTimeSinceHit() - 1);
      }

      if(this.getDamage() > 0.0F) {
         this.setDamage(this.getDamage() - 1.0F);
      }

      // Saves the pre-move position; the yaw update near the end of this method uses the distance
      // moved since here.
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      int i = 5;
      double submerged = 0.0D;

      int j;
      // Splits the box into five horizontal slices, shifted down by 0.125, and adds 0.2 for each
      // slice containing water. With the 0.6-high box each slice is 0.12 high, so submerged is 0,
      // 0.2, ... 1.0.
      for(j = 0; j < i; ++j) {
         double sliceMinY = this.boundingBox.minY + (this.boundingBox.maxY - this.boundingBox.minY) * (double)(j + 0) / (double)i - 0.125D;
         double sliceMaxY = this.boundingBox.minY + (this.boundingBox.maxY - this.boundingBox.minY) * (double)(j + 1) / (double)i - 0.125D;
         AxisAlignedBB slice = AxisAlignedBB.getPool().getBox(this.boundingBox.minX, sliceMinY, this.boundingBox.minZ, this.boundingBox.maxX, sliceMaxY, this.boundingBox.maxZ);
         if(this.world.isMaterialInBB(slice, Material.water)) {
            submerged += 1.0D / (double)i;
         }

         if(loopBreakFlag) {
            break;
         }
      }

      double speedBefore = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      // Wake particles appear only above about 0.2625 horizontal speed. The count is 1 + speed*60
      // rounded up, e.g. 19 particles at speed 0.3, placed randomly around the hull sides.
      if(speedBefore > 0.26249999999999996D) {
         double cosYaw = Math.cos((double)this.rotationYaw * 3.141592653589793D / 180.0D);
         double sinYaw = Math.sin((double)this.rotationYaw * 3.141592653589793D / 180.0D);

         for(int n = 0; (double)n < 1.0D + speedBefore * 60.0D; ++n) {
            double side = (double)(this.rand.nextFloat() * 2.0F - 1.0F);
            double front = (double)(this.rand.nextInt(2) * 2 - 1) * 0.7D;
            double particleX;
            double particleZ;
            if(this.rand.nextBoolean()) {
               particleX = this.posX - cosYaw * side * 0.8D + sinYaw * front;
               particleZ = this.posZ - sinYaw * side * 0.8D - cosYaw * front;
               this.world.spawnParticle(particleName, particleX, this.posY - 0.125D, particleZ, this.motionX, this.motionY, this.motionZ);
               if(loopBreakFlag) {
                  particleX = this.posX + cosYaw + sinYaw * side * 0.7D;
                  particleZ = this.posZ + sinYaw - cosYaw * side * 0.7D;
                  this.world.spawnParticle(particleName, particleX, this.posY - 0.125D, particleZ, this.motionX, this.motionY, this.motionZ);
               }
            } else {
               particleX = this.posX + cosYaw + sinYaw * side * 0.7D;
               particleZ = this.posZ + sinYaw - cosYaw * side * 0.7D;
               this.world.spawnParticle(particleName, particleX, this.posY - 0.125D, particleZ, this.motionX, this.motionY, this.motionZ);
            }

            if(loopBreakFlag) {
               break;
            }
         }
      }

      // A controlled client copy either eases toward the server target or, with no steps left,
      // drifts on its own velocity with drag. In both cases it returns before the physics below.
      if(this.world.isRemote && this.controlled) {
         if(this.interpolationSteps > 0) {
            // Each tick closes 1/steps of the remaining gap, e.g. 8 blocks away with 4 steps left
            // moves 2 blocks. Yaw uses the wrapped difference so the boat turns the short way
            // round.
            double newX = this.posX + (this.targetX - this.posX) / (double)this.interpolationSteps;
            double newY = this.posY + (this.targetY - this.posY) / (double)this.interpolationSteps;
            double newZ = this.posZ + (this.targetZ - this.posZ) / (double)this.interpolationSteps;
            double yawDelta = MathHelper.wrapDegrees(this.targetYaw - (double)this.rotationYaw);
            this.rotationYaw = (float)((double)this.rotationYaw + yawDelta / (double)this.interpolationSteps);
            this.rotationPitch = (float)((double)this.rotationPitch + (this.targetPitch - (double)this.rotationPitch) / (double)this.interpolationSteps);
            --this.interpolationSteps;
            this.setPosition(newX, newY, newZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
            if(!loopBreakFlag) {
               return;
            }
         }

         this.setPosition(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
         if(this.inWater) {
            this.motionX *= 0.5D;
            this.motionY *= 0.5D;
            this.motionZ *= 0.5D;
         }

         this.motionX *= 0.9900000095367432D;
         this.motionY *= 0.949999988079071D;
         this.motionZ *= 0.9900000095367432D;
         if(!loopBreakFlag) {
            return;
         }
      }

      buoyancy: {
         // When partly submerged, vertical motion changes by 0.04*(2*submerged-1): -0.04 when dry,
         // 0 at half depth, +0.024 at 0.8. Fully submerged, downward motion is halved and a small
         // lift of 0.007 is added.
         if(submerged < 1.0D) {
            this.motionY += 0.03999999910593033D * (submerged * 2.0D - 1.0D);
            if(!loopBreakFlag) {
               break buoyancy;
            }
         }

         if(this.motionY < 0.0D) {
            this.motionY /= 2.0D;
         }

         this.motionY += 0.007000000216066837D;
      }

      // Rider input pushes the boat along the rider's yaw, turned 90 degrees per unit of strafing,
      // scaled by speed, moveForward and 0.05.
      if(this.riddenByEntity != null && this.riddenByEntity instanceof LivingEntity2) {
         LivingEntity2 entitylivingbase = (LivingEntity2)this.riddenByEntity;
         float f = this.riddenByEntity.rotationYaw + -entitylivingbase.moveStrafing * 90.0F;
         this.motionX += -Math.sin((double)(f * 3.1415927F / 180.0F)) * this.speed * (double)entitylivingbase.moveForward * 0.05000000074505806D;
         this.motionZ += Math.cos((double)(f * 3.1415927F / 180.0F)) * this.speed * (double)entitylivingbase.moveForward * 0.05000000074505806D;
      }

      double speedAfter = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      // Caps horizontal speed at 0.35 while keeping its direction, e.g. (0.3, 0.3) has length
      // about 0.424 and is scaled by about 0.825.
      if(speedAfter > 0.35D) {
         double scale = 0.35D / speedAfter;
         this.motionX *= scale;
         this.motionZ *= scale;
         speedAfter = 0.35D;
      }

      acceleration: {
         // When the boat sped up this tick, thrust closes 1/35 of its gap to 0.35, e.g. 0.07
         // becomes 0.078, and the decay below is skipped. Otherwise thrust loses 1/35 of its
         // excess over 0.07, never going below 0.07.
         if(speedAfter > speedBefore && this.speed < 0.35D) {
            this.speed += (0.35D - this.speed) / 35.0D;
            if(!(this.speed > 0.35D)) {
               break acceleration;
            }

            this.speed = 0.35D;
            if(!loopBreakFlag) {
               break acceleration;
            }
         }

         this.speed -= (this.speed - 0.07D) / 35.0D;
         if(this.speed < 0.07D) {
            this.speed = 0.07D;
         }
      }

      // Checks four points 0.4 out on each horizontal axis, at the boat's block level and one
      // above.
      for(int corner = 0; corner < 4; ++corner) {
         int blockX = MathHelper.floor(this.posX + ((double)(corner % 2) - 0.5D) * 0.8D);
         int blockZ = MathHelper.floor(this.posZ + ((double)(corner / 2) - 0.5D) * 0.8D);

         for(int layer = 0; layer < 2; ++layer) {
            int blockY = MathHelper.floor(this.posY) + layer;
            Block block = this.world.getBlock(blockX, blockY, blockZ);
            blockCheck: {
               // Lily pads are set to air, while sugar cane is removed through destroyBlock;
               // either one clears onGround.
               if(block == Blocks.waterlily) {
                  this.world.setBlockToAir(blockX, blockY, blockZ);
                  this.onGround = false;
                  if(!loopBreakFlag) {
                     break blockCheck;
                  }
               }

               if(block == Blocks.sugarCane) {
                  this.world.destroyBlock(blockX, blockY, blockZ, true);
                  this.onGround = false;
               }
            }

            if(loopBreakFlag) {
               break;
            }
         }

         if(loopBreakFlag) {
            break;
         }
      }

      // Being in water halves motion before the move, so a floating boat advances at half its
      // stored velocity.
      if(this.inWater) {
         this.motionX *= 0.5D;
         this.motionY *= 0.5D;
         this.motionZ *= 0.5D;
      }

      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      int dampen;
      breakApart: {
         // Hitting ground while faster than 0.2 horizontally (measured before thrust) destroys the
         // boat on the server, dropping three planks and two sticks. Otherwise the usual drag
         // applies.
         if(this.onGround && speedBefore > 0.2D) {
            if(!this.world.isRemote && !this.isDead) {
               this.setDead();

               for(j = 0; j < 3; ++j) {
                  this.entityDropItem(Item.getItemFromBlock(Blocks.planks), 1, 0.0F);
                  if(loopBreakFlag) {
                     break;
                  }
               }

               for(j = 0; j < 2; ++j) {
                  this.entityDropItem(Items.stick, 1, 0.0F);
                  if(loopBreakFlag) {
                     dampen = 1;
                     break breakApart;
                  }
               }
            }
         } else {
            this.motionX *= 0.9900000095367432D;
            this.motionY *= 0.949999988079071D;
            this.motionZ *= 0.9900000095367432D;
         }

         dampen = 0;
      }

      // dampen becomes 1 only when the flag cuts the stick loop short, in which case drag is
      // applied here instead.
      if(dampen != 0) {
         this.motionX *= 0.9900000095367432D;
         this.motionY *= 0.949999988079071D;
         this.motionZ *= 0.9900000095367432D;
      }

      // Pitch is always flattened. Yaw turns toward the direction of this tick's displacement only
      // when the squared move exceeds 0.001, about 0.03 blocks, and turns at most 20 degrees per
      // tick.
      this.rotationPitch = 0.0F;
      double targetRotation = (double)this.rotationYaw;
      double deltaX = this.prevPosX - this.posX;
      double deltaZ = this.prevPosZ - this.posZ;
      if(deltaX * deltaX + deltaZ * deltaZ > 0.001D) {
         targetRotation = (double)((float)(Math.atan2(deltaZ, deltaX) * 180.0D / 3.141592653589793D));
      }

      double yawChange = MathHelper.wrapDegrees(targetRotation - (double)this.rotationYaw);
      if(yawChange > 20.0D) {
         yawChange = 20.0D;
      }

      if(yawChange < -20.0D) {
         yawChange = -20.0D;
      }

      this.rotationYaw = (float)((double)this.rotationYaw + yawChange);
      this.setRotation(this.rotationYaw, this.rotationPitch);
      if(!this.world.isRemote) {
         // Only other boats within 0.2 horizontally that are not the rider and are collidable are
         // pushed, each through its applyEntityCollision with this boat.
         List<?> list = this.world.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox.expand(0.20000000298023224D, 0.0D, 0.20000000298023224D));
         if(list != null && !list.isEmpty()) {
            int index = 0;

            do {
               if(index >= list.size()) {
                  break;
               }

               Entity4 entity = (Entity4)list.get(index);
               if(entity != this.riddenByEntity && entity.canBeCollidedWith() && entity instanceof BoatEntity) {
                  entity.applyEntityCollision(this);
               }

               ++index;
            } while(!loopBreakFlag);
         }

         // Clears a dead rider so later ticks stop steering with it.
         if(this.riddenByEntity != null && this.riddenByEntity.isDead) {
            this.riddenByEntity = null;
         }
      }

   }

   @Override
   public void updateRidden() {
      if(this.riddenByEntity != null) {
         // Places the rider 0.4 along the boat's yaw direction and at the mounted offset plus the
         // rider's own y offset.
         double offsetX = Math.cos((double)this.rotationYaw * 3.141592653589793D / 180.0D) * 0.4D;
         double offsetZ = Math.sin((double)this.rotationYaw * 3.141592653589793D / 180.0D) * 0.4D;
         this.riddenByEntity.setPosition(this.posX + offsetX, this.posY + this.getMountedYOffset() + this.riddenByEntity.getYOffset(), this.posZ + offsetZ);
      }

   }

   @Override
   public void writeEntityToNBT(NBTTagCompound data) {
   }

   @Override
   public void readEntityFromNBT(NBTTagCompound blockState) {
   }

   @Override
   public float getEyeHeight() {
      return 0.0F;
   }

   @Override
   public boolean interact(PlayerEntity playerIn) {
      // A player cannot board while a different player rides. Both paths return true, and mounting
      // happens only on the server.
      if(this.riddenByEntity != null && this.riddenByEntity instanceof PlayerEntity && this.riddenByEntity != playerIn) {
         return true;
      } else {
         if(!this.world.isRemote) {
            playerIn.mountEntity(this);
         }

         return true;
      }
   }

   @Override
   protected void handleFall(double y, boolean onGroundIn) {
      boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
      int i = MathHelper.floor(this.posX);
      int j = MathHelper.floor(this.posY);
      int k = MathHelper.floor(this.posZ);
      // A landing from more than 3 blocks applies fall damage and, on the server, breaks the boat
      // into three planks and two sticks before resetting the distance. A shorter landing returns
      // and leaves fallDistance unchanged.
      if(onGroundIn) {
         if(!(this.fallDistance > 3.0F)) {
            return;
         }

         this.causeFallDamage(this.fallDistance);
         if(!this.world.isRemote && !this.isDead) {
            this.setDead();

            int l;
            for(l = 0; l < 3; ++l) {
               this.entityDropItem(Item.getItemFromBlock(Blocks.planks), 1, 0.0F);
               if(loopBreakFlag) {
                  break;
               }
            }

            for(l = 0; l < 2; ++l) {
               this.entityDropItem(Items.stick, 1, 0.0F);
               if(loopBreakFlag) {
                  break;
               }
            }
         }

         this.fallDistance = 0.0F;
         if(!loopBreakFlag) {
            return;
         }
      }

      // While airborne and moving down over a non-water block, the downward step adds to
      // fallDistance, e.g. y = -0.5 adds 0.5. Falls over water accumulate nothing.
      if(this.world.getBlock(i, j - 1, k).getMaterial() != Material.water && y < 0.0D) {
         this.fallDistance = (float)((double)this.fallDistance - y);
      }

   }

   /**
    * Each accessor pair must use the same slot and type registered in initDataTracker.
    */
   public void setDamage(float damage) {
      this.dataWatcher.updateValue(19, Float.valueOf(damage));
   }

   public float getDamage() {
      return this.dataWatcher.getFloat(19);
   }

   public void setTimeSinceHit(int time) {
      this.dataWatcher.updateValue(17, Integer.valueOf(time));
   }

   public int getTimeSinceHit() {
      return this.dataWatcher.getInt(17);
   }

   public void setForwardDirection(int direction) {
      this.dataWatcher.updateValue(18, Integer.valueOf(direction));
   }

   public int getForwardDirection() {
      return this.dataWatcher.getInt(18);
   }

   /**
    * Only affects client behaviour: onUpdate checks it on remote worlds, and setMovementTargets
    * uses it to choose how targets are approached.
    */
   public void setControlled(boolean shouldControl) {
      this.controlled = shouldControl;
   }
}
