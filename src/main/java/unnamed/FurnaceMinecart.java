/*
 * Gives a creature a signed timer kept in data watcher slot 12, where a negative value marks it as
 * a baby and halves its size. setBoostTime writes the timer and then rescales through
 * setScaledSize, which multiplies the unscaled width and height that setSize records.
 * updateLivingMotion moves the timer one step toward zero per call, and interactSpecial uses a
 * matching spawn egg to spawn a copy that starts at -24000. The timer is saved to and restored
 * from NBT under a key built in the static initializer.
 */
package unnamed;

public abstract class FurnaceMinecart extends Creature
{
   /**
    * Unscaled width recorded by setSize; the -1 start tells setSize that no size has been recorded
    * yet.
    */
   private float width = -1.0F;
   private float height;
   private static final String unusedTag;
   private static final String boostKey;

   /**
    * Must return a new instance of the concrete type, or null, in which case a spawn egg use
    * spawns nothing; interactSpecial calls it with this entity.
    */
   public abstract FurnaceMinecart copy(FurnaceMinecart input1);

   public FurnaceMinecart(World3 world)
   {
      super(world);
   }

   @Override
   public boolean interactSpecial(PlayerEntity player)
   {
      ItemStack itemstack = player.inventory.getCurrentItem();

      // Any spawn egg counts as a handled click and returns true, even on the client or when the
      // egg's entity id does not match; only the server spawns.
      if (itemstack != null && itemstack.getItem() == Items.spawnEgg)
      {
         if (!this.world.isRemote)
         {
            Class entityClass = EntityLoader.getClassForId(itemstack.getRawDamage());

            // The egg's damage value is looked up as an entity id, and the class found must be
            // this class or one of its superclasses.
            if (entityClass != null && entityClass.isAssignableFrom(this.getClass()))
            {
               FurnaceMinecart entityminecart = this.copy(this);

               if (entityminecart != null)
               {
                  // -24000 makes the copy a baby; updateLivingMotion adds one per call, so it
                  // reaches zero after 24000 calls.
                  entityminecart.setBoostTime(-24000);
                  entityminecart.setPositionAndRotation(this.posX, this.posY, this.posZ, 0.0F, 0.0F);
                  this.world.spawnEntity(entityminecart);

                  if (itemstack.hasDisplayName())
                  {
                     entityminecart.setCustomName(itemstack.getDisplayName());
                  }

                  // Outside creative mode one egg is used up, and the held slot is cleared when
                  // the stack reaches zero.
                  if (!player.abilities.isCreativeMode)
                  {
                     --itemstack.stackSize;

                     if (itemstack.stackSize <= 0)
                     {
                        player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
                     }
                  }
               }
            }
         }

         return true;
      }
      else
      {
         return false;
      }
   }

   @Override
   protected void initDataTracker()
   {
      super.initDataTracker();
      // Slot 12 holds the timer, starting at 0: not a baby and no countdown.
      this.dataWatcher.setValue(12, new Integer(0));
   }

   public int getBoostTime()
   {
      return this.dataWatcher.getInt(12);
   }

   /**
    * Converts seconds to ticks at 20 per second and never lets the result go above zero, so it
    * only shortens a baby phase: -24000 plus 100 seconds gives -22000, while -1000 plus 100
    * seconds would be 1000 and is clamped to 0.
    */
   public void addBoostTime(int seconds)
   {
      int time = this.getBoostTime() + seconds * 20;

      if (time > 0)
      {
         time = 0;
      }

      this.setBoostTime(time);
   }

   public void setBoostTime(int time)
   {
      this.dataWatcher.updateValue(12, Integer.valueOf(time));
      // Resizing on every write keeps the scale in step with the sign of the timer.
      this.setSlowed(this.isBaby());
   }

   @Override
   public void writeEntityToNBT(NBTTagCompound tag)
   {
      super.writeEntityToNBT(tag);
      tag.setInteger(boostKey, this.getBoostTime());
   }

   @Override
   public void readEntityFromNBT(NBTTagCompound tag)
   {
      super.readEntityFromNBT(tag);
      this.setBoostTime(tag.getInteger(boostKey));
   }

   @Override
   public void updateLivingMotion()
   {
      boolean flag = LivingEntity2.loopBreakFlag;
      super.updateLivingMotion();

      if (this.world.isRemote)
      {
         // On the client the size follows the synced timer; when loopBreakFlag is false the client
         // returns here without counting.
         this.setSlowed(this.isBaby());

         if (!flag)
         {
            return;
         }
      }

      int time = this.getBoostTime();

      // A negative timer counts up by one toward zero; with loopBreakFlag false the method stops
      // after this step.
      if (time < 0)
      {
         ++time;
         this.setBoostTime(time);

         if (!flag)
         {
            return;
         }
      }

      // A positive value, such as one read from NBT, counts down by one toward zero.
      if (time > 0)
      {
         --time;
         this.setBoostTime(time);
      }
   }

   @Override
   public boolean isBaby()
   {
      return this.getBoostTime() < 0;
   }

   public void setSlowed(boolean slowed)
   {
      // Halves both dimensions while slowed; with width 0.9 and height 1.3 a baby gets 0.45 by
      // 0.65.
      this.setScaledSize(slowed ? 0.5F : 1.0F);
   }

   @Override
   protected final void setSize(float newWidth, float newHeight)
   {
      // True once a positive width has been recorded; only the first call, or one after a
      // non-positive width, applies the new size at once with scale 1, while later calls just
      // store the dimensions for the next setScaledSize.
      boolean flag = this.width > 0.0F;
      this.width = newWidth;
      this.height = newHeight;

      if (!flag)
      {
         this.setScaledSize(1.0F);
      }
   }

   protected final void setScaledSize(float scale)
   {
      super.setSize(this.width * scale, this.height * scale);
   }

   /**
    * Builds the NBT key and a second string by XOR-ing each character with one of five key bytes
    * chosen by its index modulo 5, interning each result; the first result becomes boostKey.
    */
   static
   {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      while (length > index)
      {
         char[] buffer = chars;
         int pos = index;

         while (true)
         {
            char ch = buffer[pos];
            byte key = -1;

            switch (index % 5)
            {
               case 0:
                  key = 21;
                  break;

               case 1:
                  key = 33;
                  break;

               case 2:
                  key = 41;
                  break;

               case 3:
                  key = 6;
                  break;

               default:
                  key = 66;
            }

            buffer[pos] = (char)(ch ^ key);
            ++index;

            // buffer is always chars here, so the inner loop ends once every character has been
            // transformed.
            if (buffer == chars && length <= index)
            {
               break;
            }

            buffer = chars;
            pos = index;
         }
      }

      String first = (new String(chars)).intern();

      chars = "".toCharArray();
      length = chars.length;
      index = 0;

      while (length > index)
      {
         char[] buffer = chars;
         int pos = index;

         while (true)
         {
            char ch = buffer[pos];
            byte key = -1;

            switch (index % 5)
            {
               case 0:
                  key = 21;
                  break;

               case 1:
                  key = 33;
                  break;

               case 2:
                  key = 41;
                  break;

               case 3:
                  key = 6;
                  break;

               default:
                  key = 66;
            }

            buffer[pos] = (char)(ch ^ key);
            ++index;

            if (buffer == chars && length <= index)
            {
               break;
            }

            buffer = chars;
            pos = index;
         }
      }

      String second = (new String(chars)).intern();
      unusedTag = second;
      boostKey = first;
   }
}
