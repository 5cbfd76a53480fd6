/*
 * Implements a 27-slot chest tile entity that stores item stacks, saves them to NBT, links to
 * same-variant chests on its four horizontal sides, and animates its lid from a player count. Each
 * tick, updateEntity calls linkNeighbors, which rescans only when neighborsChecked has been
 * cleared. On the server it then recounts nearby viewers periodically, and finally steps lidAngle
 * and plays open or close sounds. openInventory and closeInventory change playersUsing and
 * broadcast it as block event 1, which receiveClientEvent applies. Neighbouring chests call
 * updateNeighbor on each other, clearing neighborsChecked whenever their back-links disagree.
 */
package unnamed;

import java.util.Iterator;

public class TileChest extends TileEntity implements Inventory3 {
   /**
    * Slot numbers index this array directly with no bounds check, and readFromTag replaces it with
    * a getSizeInventory-sized array.
    */
   private ItemStack[] slots = new ItemStack[36];
   public boolean neighborsChecked;
   public TileChest adjacentChestNorth;
   public TileChest adjacentChestEast;
   public TileChest adjacentChestWest;
   public TileChest adjacentChestSouth;
   /**
    * lidAngle runs from 0 to 1 in steps of 0.1 per tick; prevLidAngle holds the previous tick's
    * value.
    */
   public float lidAngle;
   public float prevLidAngle;
   public int playersUsing;
   private int ticksSinceSync;
   /**
    * -1 means the variant is not yet known; getChestType fills it from the block.
    */
   private int cachedChestType;
   private String customName;
   private static final String spareText = decode("");
   private static final String[] strings = new String[]
   {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
   };

   public TileChest() {
      this.cachedChestType = -1;
   }

   public TileChest(int variant) {
      // A preset variant lets getChestType skip the block lookup.
      this.cachedChestType = variant;
   }

   @Override
   public int getSizeInventory() {
      return 27;
   }

   @Override
   public ItemStack getStackInSlot(int slot) {
      return this.slots[slot];
   }

   @Override
   public ItemStack decrStackSize(int slot, int count) {
      // Takes the whole stack when count covers it, otherwise splits off count. A slot of 10 with
      // count 3 returns 3 and leaves 7; with count 12 it returns all 10 and empties the slot.
      if (this.slots[slot] != null) {
         ItemStack stack;
         if (this.slots[slot].stackSize <= count) {
            stack = this.slots[slot];
            this.slots[slot] = null;
            this.markDirty();
            return stack;
         } else {
            stack = this.slots[slot].split(count);
            // Clears the slot if splitting left an empty stack behind.
            if (this.slots[slot].stackSize == 0) {
               this.slots[slot] = null;
            }

            this.markDirty();
            return stack;
         }
      } else {
         return null;
      }
   }

   @Override
   public ItemStack getStackInSlotOnClosing(int slot) {
      // Removes the stack without calling markDirty.
      if (this.slots[slot] != null) {
         ItemStack stack = this.slots[slot];
         this.slots[slot] = null;
         return stack;
      } else {
         return null;
      }
   }

   @Override
   public void setInventorySlotContents(int slot, ItemStack stack) {
      // Stores the caller's stack object, then clamps its size in place, so a stack of 70 becomes
      // 64 for both the chest and the caller.
      this.slots[slot] = stack;
      if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
         stack.stackSize = this.getInventoryStackLimit();
      }

      this.markDirty();
   }

   @Override
   public String getInventoryName() {
      return this.hasCustomInventoryName() ? this.customName : strings[3];
   }

   @Override
   public boolean hasCustomInventoryName() {
      return this.customName != null && this.customName.length() > 0;
   }

   public void setCustomName(String name) {
      this.customName = name;
   }

   @Override
   public void readFromTag(NBTTagCompound nbt) {
      boolean check = LivingEntity2.loopBreakFlag;
      super.readFromTag(nbt);
      // Reads a list of compound tags (type 10); the custom name is read only if present as a
      // string (type 8).
      NBTTagList tagList = nbt.getTagList(strings[2], 10);
      // Resetting every slot first means slots missing from the list load as empty.
      this.slots = new ItemStack[this.getSizeInventory()];
      if (nbt.hasKey(strings[1], 8)) {
         this.customName = nbt.getString(strings[1]);
      }

      int n = 0;

      while(true) {
         if (n < tagList.tagCount()) {
            NBTTagCompound slotTag = tagList.getCompoundTagAt(n);
            // Masking with 255 reads the stored byte as unsigned, so byte -1 becomes 255 and the
            // range check drops it.
            int i = slotTag.getByte(strings[0]) & 255;
            if (i >= 0 && i < this.slots.length) {
               this.slots[i] = ItemStack.fromNbt(slotTag);
            }
         } else {
            return;
         }

         ++n;
         if (check) {
            return;
         }
      }
   }

   @Override
   public void writeToTag(NBTTagCompound nbt) {
      boolean check = LivingEntity2.loopBreakFlag;
      super.writeToTag(nbt);
      NBTTagList tagList = new NBTTagList();

      // Only occupied slots are written, each tagged with its index as a byte.
      for(int i = 0; i < this.slots.length; ++i) {
         if (this.slots[i] != null) {
            NBTTagCompound slotTag = new NBTTagCompound();
            slotTag.setByte(strings[0], (byte)i);
            this.slots[i].save(slotTag);
            tagList.appendTag(slotTag);
         }

         if (check) {
            break;
         }
      }

      nbt.setTag(strings[2], tagList);
      // An empty or null name is not written, so it reads back as no custom name.
      if (this.hasCustomInventoryName()) {
         nbt.setString(strings[1], this.customName);
      }

   }

   @Override
   public int getInventoryStackLimit() {
      return 64;
   }

   @Override
   public boolean isUseableByPlayer(PlayerEntity player) {
      // Refuses use if this object no longer occupies its block. Otherwise it needs a squared
      // distance of at most 64 from the block centre, i.e. within 8 blocks.
      if (this.worldObj.getTileEntity(this.xCoord, this.yCoord, this.zCoord) != this) {
         return false;
      } else {
         return player.getDistanceSq((double)this.xCoord + 0.5D, (double)this.yCoord + 0.5D, (double)this.zCoord + 0.5D) <= 64.0D;
      }
   }

   @Override
   public void updateContainingBlockInfo() {
      super.updateContainingBlockInfo();
      // Clearing the flag makes the next linkNeighbors call rescan the sides.
      this.neighborsChecked = false;
   }

   /**
    * Called by a chest that has just linked to this one. side names the field here that should
    * point back: 0 south, 1 west, 2 north and 3 east. An invalid caller or a mismatched link
    * clears neighborsChecked so this chest rescans.
    */
   private void updateNeighbor(TileChest otherChest, int side) {
      boolean check = LivingEntity2.loopBreakFlag;
      if (otherChest.isInvalid()) {
         this.neighborsChecked = false;
         if (!check) {
            return;
         }
      }

      // When this chest is already due to rescan, there is nothing to compare.
      if (this.neighborsChecked) {
         // each case falls through to the next one only while the loop-break flag is set
         switch(side) {
            case 0:
               if (this.adjacentChestSouth != otherChest) {
                  this.neighborsChecked = false;
                  if (!check) {
                     return;
                  }
               } else {
                  return;
               }
            case 1:
               if (this.adjacentChestWest != otherChest) {
                  this.neighborsChecked = false;
                  if (!check) {
                     return;
                  }
               } else {
                  return;
               }
            case 2:
               if (this.adjacentChestNorth != otherChest) {
                  this.neighborsChecked = false;
                  if (!check) {
                     return;
                  }
               } else {
                  return;
               }
            case 3:
               if (this.adjacentChestEast != otherChest) {
                  this.neighborsChecked = false;
               }
         }
      }

   }

   public void linkNeighbors() {
      // Runs only when the flag is clear. It resets all four links, probes the four horizontal
      // cells (west x-1, east x+1, north z-1, south z+1), and then asks each found neighbour to
      // check its link back. Each side number is the neighbour's view of this chest, so the north
      // neighbour gets 0 for south.
      if (!this.neighborsChecked) {
         this.neighborsChecked = true;
         this.adjacentChestNorth = null;
         this.adjacentChestEast = null;
         this.adjacentChestWest = null;
         this.adjacentChestSouth = null;
         if (this.isChestAt(this.xCoord - 1, this.yCoord, this.zCoord)) {
            // isChestAt checks only the block, so the cast relies on a matching block holding a
            // TileChest.
            this.adjacentChestWest = (TileChest)this.worldObj.getTileEntity(this.xCoord - 1, this.yCoord, this.zCoord);
         }

         if (this.isChestAt(this.xCoord + 1, this.yCoord, this.zCoord)) {
            this.adjacentChestEast = (TileChest)this.worldObj.getTileEntity(this.xCoord + 1, this.yCoord, this.zCoord);
         }

         if (this.isChestAt(this.xCoord, this.yCoord, this.zCoord - 1)) {
            this.adjacentChestNorth = (TileChest)this.worldObj.getTileEntity(this.xCoord, this.yCoord, this.zCoord - 1);
         }

         if (this.isChestAt(this.xCoord, this.yCoord, this.zCoord + 1)) {
            this.adjacentChestSouth = (TileChest)this.worldObj.getTileEntity(this.xCoord, this.yCoord, this.zCoord + 1);
         }

         if (this.adjacentChestNorth != null) {
            this.adjacentChestNorth.updateNeighbor(this, 0);
         }

         if (this.adjacentChestSouth != null) {
            this.adjacentChestSouth.updateNeighbor(this, 2);
         }

         if (this.adjacentChestEast != null) {
            this.adjacentChestEast.updateNeighbor(this, 1);
         }

         if (this.adjacentChestWest != null) {
            this.adjacentChestWest.updateNeighbor(this, 3);
         }

      }
   }

   private boolean isChestAt(int x, int y, int z) {
      Block block = this.worldObj.getBlock(x, y, z);
      // Only ConnectingBlock cells of the same variant as this chest count, so chests of different
      // variants never link.
      return block instanceof ConnectingBlock && ((ConnectingBlock)block).variant == this.getChestType();
   }

   @Override
   public void updateEntity() {
      boolean check = LivingEntity2.loopBreakFlag;
      super.updateEntity();
      this.linkNeighbors();
      ++this.ticksSinceSync;
      float f2;
      double d2;
      double d1;
      // Server side only, and only while someone is counted, the count is rebuilt from scratch
      // every 200 ticks. Adding the coordinates staggers the ticks between chests; for example
      // x+y+z = 10 triggers when ticksSinceSync reaches 190.
      if (!this.worldObj.isRemote && this.playersUsing != 0 && (this.ticksSinceSync + this.xCoord + this.yCoord + this.zCoord) % 200 == 0) {
         this.playersUsing = 0;
         f2 = 5.0F;
         // The search box reaches 5 blocks beyond the chest cell on every side.
         Iterator<?> iterator = this.worldObj.getEntitiesOfClass(PlayerEntity.class, AxisAlignedBB.getPool().getBox((double)((float)this.xCoord - f2), (double)((float)this.yCoord - f2), (double)((float)this.zCoord - f2), (double)((float)(this.xCoord + 1) + f2), (double)((float)(this.yCoord + 1) + f2), (double)((float)(this.zCoord + 1) + f2))).iterator();

         do {
            if (!iterator.hasNext()) {
               break;
            }

            PlayerEntity player = (PlayerEntity)iterator.next();
            if (player.activeController instanceof ContainerChest) {
               Inventory3 inventory = ((ContainerChest)player.activeController).getLowerChestInventory();
               // A player counts if their open chest container's lower inventory is this chest or
               // a DoubleInventory that includes it.
               if (inventory == this || inventory instanceof DoubleInventory && ((DoubleInventory)inventory).isPartOfLargeChest(this)) {
                  ++this.playersUsing;
               }
            }
         } while(!check);
      }

      this.prevLidAngle = this.lidAngle;
      f2 = 0.1F;
      // Only a chest with no north or west neighbour plays the opening sound, so a linked pair
      // plays it once. The sound is shifted half a block toward a south or east partner so it
      // comes from between the two.
      if (this.playersUsing > 0 && this.lidAngle == 0.0F && this.adjacentChestNorth == null && this.adjacentChestWest == null) {
         d1 = (double)this.xCoord + 0.5D;
         d2 = (double)this.zCoord + 0.5D;
         if (this.adjacentChestSouth != null) {
            d2 += 0.5D;
         }

         if (this.adjacentChestEast != null) {
            d1 += 0.5D;
         }

         this.worldObj.playSoundEffect(d1, (double)this.yCoord + 0.5D, d2, strings[4], 0.5F, this.worldObj.rand.nextFloat() * 0.1F + 0.9F);
      }

      // The lid moves only while it has not yet reached the end matching the count: closing toward
      // 0 when nobody uses it, opening toward 1 otherwise.
      if (this.playersUsing == 0 && this.lidAngle > 0.0F || this.playersUsing > 0 && this.lidAngle < 1.0F) {
         float f3 = this.lidAngle;
         if (this.playersUsing > 0) {
            this.lidAngle += f2;
            if (check) {
               this.lidAngle -= f2;
            }
         } else {
            this.lidAngle -= f2;
         }

         if (this.lidAngle > 1.0F) {
            this.lidAngle = 1.0F;
         }

         float f4 = 0.5F;
         // The closing sound fires once, on the tick the angle drops from at least 0.5 to below
         // it, e.g. 0.55 to 0.45, using the same single-chest and position rules as opening.
         if (this.lidAngle < f4 && f3 >= f4 && this.adjacentChestNorth == null && this.adjacentChestWest == null) {
            d1 = (double)this.xCoord + 0.5D;
            d2 = (double)this.zCoord + 0.5D;
            if (this.adjacentChestSouth != null) {
               d2 += 0.5D;
            }

            if (this.adjacentChestEast != null) {
               d1 += 0.5D;
            }

            this.worldObj.playSoundEffect(d1, (double)this.yCoord + 0.5D, d2, strings[5], 0.5F, this.worldObj.rand.nextFloat() * 0.1F + 0.9F);
         }

         // Clamps the angle so repeated steps cannot push it below 0.
         if (this.lidAngle < 0.0F) {
            this.lidAngle = 0.0F;
         }
      }

   }

   @Override
   public boolean receiveClientEvent(int eventId, int eventValue) {
      // Event 1 carries the player count broadcast by openInventory and closeInventory; other ids
      // go to the superclass.
      if (eventId == 1) {
         this.playersUsing = eventValue;
         return true;
      } else {
         return super.receiveClientEvent(eventId, eventValue);
      }
   }

   @Override
   public void openInventory() {
      // A negative count is reset to 0 before incrementing, so one open after a stray extra close
      // counts as 1.
      if (this.playersUsing < 0) {
         this.playersUsing = 0;
      }

      ++this.playersUsing;
      this.worldObj.addBlockEvent(this.xCoord, this.yCoord, this.zCoord, this.getBlockType(), 1, this.playersUsing);
      // Notifies neighbours at this position and the one below.
      this.worldObj.notifyBlocksOfNeighborChange(this.xCoord, this.yCoord, this.zCoord, this.getBlockType());
      this.worldObj.notifyBlocksOfNeighborChange(this.xCoord, this.yCoord - 1, this.zCoord, this.getBlockType());
   }

   @Override
   public void closeInventory() {
      // The count drops only while the block is still a ConnectingBlock.
      if (this.getBlockType() instanceof ConnectingBlock) {
         --this.playersUsing;
         this.worldObj.addBlockEvent(this.xCoord, this.yCoord, this.zCoord, this.getBlockType(), 1, this.playersUsing);
         this.worldObj.notifyBlocksOfNeighborChange(this.xCoord, this.yCoord, this.zCoord, this.getBlockType());
         this.worldObj.notifyBlocksOfNeighborChange(this.xCoord, this.yCoord - 1, this.zCoord, this.getBlockType());
      }

   }

   @Override
   public boolean isItemValidForSlot(int slot, ItemStack stack) {
      return true;
   }

   @Override
   public void invalidate() {
      super.invalidate();
      // Clearing the flag and relinking makes each neighbour's updateNeighbor see this chest as
      // invalid, so those neighbours rescan and drop their links to it.
      this.updateContainingBlockInfo();
      this.linkNeighbors();
   }

   public int getChestType() {
      // Without a world or a ConnectingBlock it returns 0 without caching, so a later call can
      // still resolve the real variant.
      if (this.cachedChestType == -1) {
         if (this.worldObj == null || !(this.getBlockType() instanceof ConnectingBlock)) {
            return 0;
         }

         this.cachedChestType = ((ConnectingBlock)this.getBlockType()).variant;
      }

      return this.cachedChestType;
   }

   // XOR-decodes a string constant with this class's five-value key
   private static String decode(String s) {
      // Index mod 5 picks the key, so index 9 uses key 70.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 51;
               break;
            case 1:
               key = 38;
               break;
            case 2:
               key = 88;
               break;
            case 3:
               key = 75;
               break;
            default:
               key = 70;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }
}
