/*
 * Models an object fixed to one face of a block tile: setFacing turns the stored tile coordinates
 * and a facing of 0 to 3 into a world position, yaw and bounding box, sized from the subclass's
 * getWidth and getHeight in sixteenths of a block. On the server, onUpdate periodically calls
 * canStay, which needs free space, solid blocks behind the whole span and no other overlapping
 * HangingEntity. Failing that check, being hit, or being moved or pushed by a nonzero amount marks
 * the entity dead and calls breakHanging once. Loading from NBT must set the tile fields before
 * setFacing rebuilds the placement.
 */
package unnamed;

import java.util.Iterator;

public abstract class HangingEntity extends Entity4 {
   /**
    * Five tag names filled by the static initializer: index 1 holds the facing byte, indices 0, 4
    * and 2 the tile X, Y and Z, and index 3 a second direction byte.
    */
   private static final String[] nbtKeys;
   /**
    * Counts onUpdate calls between support checks; it is reset only on the server.
    */
   private int tickCounter;
   /**
    * Wall side, 0 to 3: facings 0 and 2 lay the span along X, facings 1 and 3 lay it along Z.
    */
   public int facing;
   /**
    * Block the entity hangs from; setFacing and canStay measure the placement from these three
    * fields.
    */
   public int tileX;
   public int tileY;
   public int tileZ;
   private static final String entityId;

   public HangingEntity(World3 world) {
      super(world);
      // The 0.5 size is provisional; setFacing replaces the bounding box once a facing is known.
      this.yOffset = 0.0F;
      this.setSize(0.5F, 0.5F);
   }

   public HangingEntity(World3 world, int tileX, int tileY, int tileZ, int direction) {
      this(world);
      this.tileX = tileX;
      this.tileY = tileY;
      this.tileZ = tileZ;
   }

   @Override
   protected void initDataTracker() {
   }

   /**
    * Sizes end as half-extents in blocks after the division by 32, e.g. width 32 gives 1.0 block
    * either side of the centre, while the thin axis starts at 0.5 pixels.
    */
   public void setFacing(int direction) {
      this.facing = direction;
      this.rotationYaw = this.prevRotationYaw = direction * 90;
      float sizeX = (float)this.getWidth();
      float sizeY = (float)this.getHeight();
      float sizeZ = (float)this.getWidth();
      if (direction != 2 && direction != 0) {
         sizeX = 0.5F;
         if (LivingEntity2.loopBreakFlag) {
            sizeZ = 0.5F;
            this.rotationYaw = this.prevRotationYaw = Direction.rotateOpposite[direction] * 90;
         }
      } else {
         sizeZ = 0.5F;
         this.rotationYaw = this.prevRotationYaw = Direction.rotateOpposite[direction] * 90;
      }

      sizeX /= 32.0F;
      sizeY /= 32.0F;
      sizeZ /= 32.0F;
      float x = (float)this.tileX + 0.5F;
      float y = (float)this.tileY + 0.5F;
      float z = (float)this.tileZ + 0.5F;
      // 0.5625 from the tile centre: 0.5 reaches the tile's face and the extra 1/16 places the
      // centre just past it.
      float wallOffset = 0.5625F;
      if (direction == 2) {
         z -= wallOffset;
      }

      if (direction == 1) {
         x -= wallOffset;
      }

      if (direction == 0) {
         z += wallOffset;
      }

      if (direction == 3) {
         x += wallOffset;
      }

      // Spans of 2 or 4 blocks get a half-block shift along the wall so their centre sits on a
      // block edge; width 32 on facing 2 moves x from tileX + 0.5 to tileX.
      if (direction == 2) {
         x -= this.offsetFor(this.getWidth());
      }

      if (direction == 1) {
         z += this.offsetFor(this.getWidth());
      }

      if (direction == 0) {
         x += this.offsetFor(this.getWidth());
      }

      if (direction == 3) {
         z -= this.offsetFor(this.getWidth());
      }

      y += this.offsetFor(this.getHeight());
      this.setPosition(x, y, z);
      // The negative margin pulls each face inward by 1/32, so a span 16 wide centred at x gets a
      // box from x - 0.46875 to x + 0.46875 rather than x ± 0.5.
      float margin = -0.03125F;
      this.boundingBox.setBounds(x - sizeX - margin, y - sizeY - margin, z - sizeZ - margin, x + sizeX + margin, y + sizeY + margin, z + sizeZ + margin);
   }

   /**
    * Half a block for widths or heights of exactly 32 or 64 (2 or 4 blocks); any other size gets
    * no shift.
    */
   private float offsetFor(int size) {
      return size == 32 ? 0.5F : (size == 64 ? 0.5F : 0.0F);
   }

   @Override
   public void onUpdate() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      // The post-increment compares before counting, so the server checks on the 101st call and
      // then every 101 calls after the reset; on the client the counter is never reset, so once it
      // passes 100 the comparison no longer matches.
      if (this.tickCounter++ == 100 && !this.world.isRemote) {
         this.tickCounter = 0;
         if (!this.isDead && !this.canStay()) {
            // setDead comes before breakHanging so any later trigger sees isDead and cannot break
            // it a second time.
            this.setDead();
            this.breakHanging((Entity4)null);
         }
      }

   }

   public boolean canStay() {
      boolean flag = LivingEntity2.loopBreakFlag;
      // Each failed check returns false at once; the entity scan runs only when the block checks
      // all pass.
      if (!this.world.getCollidingBoundingBoxes(this.boundingBox).isEmpty()) {
         return false;
      } else {
         // Sizes are in sixteenths, so width 32 means 2 blocks; anything under 16 still checks one
         // block.
         int blocksWide = Math.max(1, this.getWidth() / 16);
         int blocksHigh = Math.max(1, this.getHeight() / 16);
         int minX = this.tileX;
         int minY = this.tileY;
         int minZ = this.tileZ;
         if (this.facing == 2) {
            // Lower corner of the span: for width 32 on facing 2, posX is tileX, so minX =
            // floor(tileX - 1.0) = tileX - 1 and the loop tests tileX - 1 and tileX.
            minX = MathHelper.floor(this.posX - (float)this.getWidth() / 32.0F);
         }

         if (this.facing == 1) {
            minZ = MathHelper.floor(this.posZ - (float)this.getWidth() / 32.0F);
         }

         if (this.facing == 0) {
            minX = MathHelper.floor(this.posX - (float)this.getWidth() / 32.0F);
         }

         if (this.facing == 3) {
            minZ = MathHelper.floor(this.posZ - (float)this.getWidth() / 32.0F);
         }

         // For height 16, posY is tileY + 0.5, so minY = floor(tileY + 0.5 - 0.5) = tileY.
         minY = MathHelper.floor(this.posY - (float)this.getHeight() / 32.0F);

         for(int u = 0; u < blocksWide; ++u) {
            int v = 0;

            while(v < blocksHigh) {
               Material material;
               // Facings 1 and 3 walk along Z in the tileX column, facings 0 and 2 along X in the
               // tileZ row; every block in the span must be solid.
               if (this.facing != 2 && this.facing != 0) {
                  material = this.world.getBlock(this.tileX, minY + v, minZ + u).getMaterial();
                  if (flag) {
                     material = this.world.getBlock(minX + u, minY + v, this.tileZ).getMaterial();
                  }
               } else {
                  material = this.world.getBlock(minX + u, minY + v, this.tileZ).getMaterial();
               }

               if (!material.isSolid()) {
                  return false;
               }

               ++v;
               if (flag) {
                  break;
               }
            }

            if (flag) {
               break;
            }
         }

         // Other entities overlapping the box block placement only if they are HangingEntity
         // instances.
         Iterator iterator = this.world.getEntitiesWithinAABBExcludingEntity(this, this.boundingBox).iterator();

         while(iterator.hasNext()) {
            Entity4 entity = (Entity4)iterator.next();
            if (entity instanceof HangingEntity) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public boolean canBeCollidedWith() {
      return true;
   }

   @Override
   public boolean attackEntity(Entity4 attacker) {
      // Only players can break it by hitting; the damage amount is 0 because any accepted damage
      // breaks it outright.
      return attacker instanceof PlayerEntity ? this.attackEntityFrom(DamageSource.fromPlayer((PlayerEntity)attacker), 0.0F) : false;
   }

   @Override
   public void notifyDataChanged(int value) {
      this.world.markChanged();
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      // Returns true whenever it is not invulnerable, even on the client or when already dead; the
      // break itself happens only on the server and only once.
      if (this.isEntityInvulnerable()) {
         return false;
      } else {
         if (!this.isDead && !this.world.isRemote) {
            this.setDead();
            this.setBeenAttacked();
            this.breakHanging(source.getEntity());
         }

         return true;
      }
   }

   @Override
   protected boolean isImmuneToFire() {
      return false;
   }

   @Override
   public void moveEntity(double dx, double dy, double dz) {
      // Any nonzero displacement on the server breaks it; a zero vector leaves it in place.
      if (!this.world.isRemote && !this.isDead && dx * dx + dy * dy + dz * dz > 0.0D) {
         this.setDead();
         this.breakHanging((Entity4)null);
      }

   }

   @Override
   public void addVelocity(double dx, double dy, double dz) {
      // Same rule as moveEntity, applied to pushes given as velocity.
      if (!this.world.isRemote && !this.isDead && dx * dx + dy * dy + dz * dz > 0.0D) {
         this.setDead();
         this.breakHanging((Entity4)null);
      }

   }

   @Override
   public void writeEntityToNBT(NBTTagCompound tag) {
      boolean flag = LivingEntity2.loopBreakFlag;
      tag.setByte(nbtKeys[1], (byte)this.facing);
      tag.setInteger(nbtKeys[0], this.tileX);
      tag.setInteger(nbtKeys[4], this.tileY);
      tag.setInteger(nbtKeys[2], this.tileZ);
      // The second byte maps facing 0 to 2, 1 to 1, 2 to 0 and 3 to 3; a facing outside 0 to 3
      // writes no such byte.
      switch(this.facing) {
      case 0:
         tag.setByte(nbtKeys[3], (byte)2);
         if (!flag) {
            return;
         }
      case 1:
         tag.setByte(nbtKeys[3], (byte)1);
         if (!flag) {
            return;
         }
      case 2:
         tag.setByte(nbtKeys[3], (byte)0);
         if (!flag) {
            return;
         }
      case 3:
         tag.setByte(nbtKeys[3], (byte)3);
      default:
      }
   }

   @Override
   public void readEntityFromNBT(NBTTagCompound tag) {
      boolean flag = LivingEntity2.loopBreakFlag;
      readFacing: {
         // The facing byte wins when present; otherwise the second byte goes back through the same
         // mapping, which is its own inverse, and an unknown value keeps the current facing.
         if (tag.hasKey(nbtKeys[1], 99)) {
            this.facing = tag.getByte(nbtKeys[1]);
            if (!flag) {
               break readFacing;
            }
         }

         switch(tag.getByte(nbtKeys[3])) {
         case 0:
            this.facing = 2;
            if (!flag) {
               break;
            }
         case 1:
            this.facing = 1;
            if (!flag) {
               break;
            }
         case 2:
            this.facing = 0;
            if (!flag) {
               break;
            }
         case 3:
            this.facing = 3;
         }
      }

      // Tile coordinates must be read before setFacing, which derives position and box from them;
      // no saved position is used.
      this.tileX = tag.getInteger(nbtKeys[0]);
      this.tileY = tag.getInteger(nbtKeys[4]);
      this.tileZ = tag.getInteger(nbtKeys[2]);
      this.setFacing(this.facing);
   }

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract void breakHanging(Entity4 source);

   static {
      // Decodes the XOR-masked string table.
      String[] keys = new String[5];
      // Fills entityId first, then nbtKeys slots 0 to 4 in order: each step value picks where the
      // decoded string goes and which step follows, and step 3 ends the loop.
      String[] target = keys;
      int slot = 0;
      String encoded = "";
      int step = 4;
      String decodedId = null;
      String[] decodedKeys = null;

      decode:
      while (true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int limit = length;
         char[] buffer = chars;
         int mode;
         // Mode 1 checks whether every character is done and stores the result; mode 0 unmasks the
         // next character and returns to mode 1.
         if (length == 1) {
            mode = 0;
         } else {
            mode = 1;
         }

         while (true) {
            if (mode == 0) {
               char[] out = buffer;
               int at = pos;

               while (true) {
                  char c = out[at];
                  int mask;
                  // The mask repeats with period 5 on the character position.
                  switch (pos % 5) {
                  case 0:
                     mask = 74;
                     break;
                  case 1:
                     mask = 107;
                     break;
                  case 2:
                     mask = 13;
                     break;
                  case 3:
                     mask = 41;
                     break;
                  default:
                     mask = 67;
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
               String value = new String(buffer).intern();
               switch (current) {
               case 0:
                  target[slot] = value;
                  target = keys;
                  slot = 2;
                  encoded = "";
                  step = 1;
                  continue decode;
               case 1:
                  target[slot] = value;
                  target = keys;
                  slot = 3;
                  encoded = "";
                  step = 2;
                  continue decode;
               case 2:
                  target[slot] = value;
                  target = keys;
                  slot = 4;
                  encoded = "";
                  step = 3;
                  continue decode;
               case 3:
                  target[slot] = value;
                  decodedKeys = keys;
                  break decode;
               case 4:
                  decodedId = value;
                  encoded = "";
                  step = -1;
                  continue decode;
               default:
                  target[slot] = value;
                  target = keys;
                  slot = 1;
                  encoded = "";
                  step = 0;
                  continue decode;
               }
            }

            mode = 0;
         }
      }

      entityId = decodedId;
      nbtKeys = decodedKeys;
   }
}
