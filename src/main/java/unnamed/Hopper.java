/*
 * A five-slot block inventory that counts a transfer cooldown down on every server tick. When the
 * cooldown reaches zero and BlockData.isPowered accepts the block metadata, it tries to push one
 * item into the inventory in front and pull one item from the inventory or dropped item directly
 * above. The static helpers work on any Inventory3 or PositionSource, so the same
 * search-and-insert logic serves other holders. A successful move sets an 8-tick cooldown, and
 * inserting into another Hopper puts that hopper on an 8-tick cooldown too. Contents, custom name
 * and cooldown round-trip through NBT under the keys array.
 */
package unnamed;

import java.util.List;

public class Hopper extends TileEntity implements PositionSource {
  /**
   * Sized 5 here. readFromTag reallocates it from getSizeInventory, which returns this array's own
   * length, so the size survives loading.
   */
  private ItemStack[] items = new ItemStack[5];
  private String customName;
  /**
   * Starts at -1, so the first server tick takes it to -2. That counts as off cooldown and
   * triggers an immediate transfer attempt.
   */
  private int transferCooldown = -1;
  
  private static final String nameKey;
  
  // Decodes the obfuscated string constants.
  static {
    String[] decoded = new String[5];
    String[] target = decoded;
    int slot = 0;
    String encoded = "";
    int stage = 4;
    String label = null;
    outer:
    while (true) {
      int current = stage;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int mode;
      if (length == 1) {
        mode = 0;
      } else {
        mode = 1;
      }
      while (true) {
        if (mode == 0) {
          char[] work = buffer;
          int at = pos;
          while (true) {
            char c = work[at];
            int key;
            switch (pos % 5) {
              case 0:
                key = 30;
                break;
              case 1:
                key = 42;
                break;
              case 2:
                key = 66;
                break;
              case 3:
                key = 25;
                break;
              default:
                key = 26;
                break;
            }
            work[at] = (char) (c ^ key);
            pos++;
            if (end != 0) {
              break;
            }
            work = buffer;
            at = end;
          }
          mode = 1;
          continue;
        }
        if (end <= pos) {
          String text = new String(buffer).intern();
          switch (current) {
            case 0:
              target[slot] = text;
              target = decoded;
              slot = 2;
              encoded = "";
              stage = 1;
              continue outer;
            case 1:
              target[slot] = text;
              target = decoded;
              slot = 3;
              encoded = "";
              stage = 2;
              continue outer;
            case 2:
              target[slot] = text;
              target = decoded;
              slot = 4;
              encoded = "";
              stage = 3;
              continue outer;
            case 3:
              target[slot] = text;
              break outer;
            case 4:
              label = text;
              encoded = "";
              stage = -1;
              continue outer;
            default:
              target[slot] = text;
              target = decoded;
              slot = 1;
              encoded = "";
              stage = 0;
              continue outer;
          }
        }
        mode = 0;
      }
    }
    nameKey = label;
    keys = decoded;
  }
  
  @Override
  public void readFromTag(NBTTagCompound nbt) {
    boolean breakFlag = LivingEntity2.loopBreakFlag;
    super.readFromTag(nbt);
    // Tag type 10 selects compound entries; each entry holds one stack plus its slot byte under
    // keys[2].
    NBTTagList inv = nbt.getTagList(keys[3], 10);
    // The old array is discarded, so slots absent from the tag end up empty rather than keeping
    // earlier contents.
    items = new ItemStack[getSizeInventory()];
    // Type 8 is the string tag. A name stored under any other type is ignored, and customName then
    // keeps its previous value.
    if (nbt.hasKey(keys[0], 8)) {
      customName = nbt.getString(keys[0]);
    }
    transferCooldown = nbt.getInteger(keys[1]);
    byte slot;
    for (int i = 0; i < inv.tagCount(); i++) {
      NBTTagCompound item = inv.getCompoundTagAt(i);
      slot = item.getByte(keys[2]);
      // Slot bytes outside 0 to length-1 are skipped rather than throwing. If a slot byte repeats,
      // the later entry overwrites the earlier one.
      if (slot >= 0 && slot < items.length) 
        items[slot] = ItemStack.fromNbt(item);
      if (breakFlag) 
        break; 
    } 
  }
  
  @Override
  public void writeToTag(NBTTagCompound nbt) {
    boolean breakFlag = LivingEntity2.loopBreakFlag;
    super.writeToTag(nbt);
    NBTTagList inv = new NBTTagList();
    for (int i = 0; i < items.length; i++) {
      ItemStack stack = items[i];
      if (stack != null) {
        NBTTagCompound item = new NBTTagCompound();
        // The slot index is written as a byte, which fits indices up to 127; here it is 0 to 4.
        item.setByte(keys[2], (byte)i);
        stack.save(item);
        inv.appendTag(item);
      } 
      if (breakFlag)
        break; 
    } 
    nbt.setTag(keys[3], inv);
    nbt.setInteger(keys[1], transferCooldown);
    // A null or empty name is not written, so reading the tag back leaves customName untouched.
    if (hasCustomInventoryName())
      nbt.setString(keys[0], customName); 
  }
  
  @Override
  public void markDirty() { super.markDirty(); }
  
  @Override
  public int getSizeInventory() { return items.length; }
  
  @Override
  public ItemStack getStackInSlot(int slot) { return items[slot]; }
  
  @Override
  public ItemStack decrStackSize(int slot, int amount) {
    if (items[slot] != null) {
      ItemStack stack;
      // When the request covers the whole stack, the slot's own instance is handed out and the
      // slot is emptied. Otherwise split takes amount from it, e.g. 10 items with amount 3 returns
      // 3 and leaves 7.
      if (items[slot].stackSize <= amount) {
        stack = items[slot];
        items[slot] = null;
        return stack;
      } 
      stack = items[slot].split(amount);
      if (items[slot].stackSize == 0)
        items[slot] = null; 
      return stack;
    } 
    return null;
  }
  
  @Override
  public ItemStack getStackInSlotOnClosing(int slot) {
    if (items[slot] != null) {
      ItemStack stack = items[slot];
      items[slot] = null;
      return stack;
    } 
    return null;
  }
  
  @Override
  public void setInventorySlotContents(int slot, ItemStack stack) {
    items[slot] = stack;
    // The stack is stored first and then capped in place, so the caller's object is cut down to 64
    // and the excess is lost, not returned.
    if (stack != null && stack.stackSize > getInventoryStackLimit())
      stack.stackSize = getInventoryStackLimit(); 
  }
  
  @Override
  public String getInventoryName() { return hasCustomInventoryName() ? customName : keys[4]; }
  
  @Override
  public boolean hasCustomInventoryName() { return (customName != null && customName.length() > 0); }
  
  public void setCustomName(String v) { customName = v; }
  
  @Override
  public int getInventoryStackLimit() { return 64; }
  
  @Override
  public boolean isUseableByPlayer(PlayerEntity player) { return (worldObj.getTileEntity(xCoord, yCoord, zCoord) != this) ? false : ((player.getDistanceSq(xCoord + 0.5D, yCoord + 0.5D, zCoord + 0.5D) <= 64.0D)); }
  
  @Override
  public void openInventory() {}
  
  @Override
  public void closeInventory() {}
  
  @Override
  public boolean isItemValidForSlot(int slot, ItemStack stack) { return true; }
  
  @Override
  public void updateEntity() {
    // Client worlds never tick transfers. Once the decremented cooldown is at or below zero, it is
    // clamped to 0 before the attempt, so repeated idle ticks do not drive it ever lower.
    if (worldObj != null && !worldObj.isRemote) {
      transferCooldown--;
      if (!isOnCooldown()) {
        setCooldown(0);
        tryMoveItems();
      } 
    } 
  }
  
  public boolean tryMoveItems() {
    if (worldObj == null || worldObj.isRemote)
      return false; 
    // Both directions are tried in one pass, push first and then pull. Either succeeding sets the
    // 8-tick cooldown and marks this tile changed.
    if (!isOnCooldown() && BlockData.isPowered(getBlockMetadata())) {
      boolean pushed = pushIntoTarget();
      boolean pulled = pullItems(this);
      if (pulled || pushed) {
        setCooldown(8);
        markDirty();
        return true;
      } 
      return false;
    } 
    return false;
  }
  
  private boolean pushIntoTarget() {
    boolean breakFlag = LivingEntity2.loopBreakFlag;
    Inventory3 inventory = getInventoryInFront();
    if (inventory == null)
      return false; 
    // Moves at most one item. Each non-empty slot in order lends one item to the target through
    // the side opposite this hopper's facing. If the target absorbs it the method stops; otherwise
    // the slot is restored from the copy taken beforehand and the next slot is tried.
    for (int i = 0; i < getSizeInventory(); i++) {
      if (getStackInSlot(i) != null) {
        ItemStack temp = getStackInSlot(i).copy();
        // decrStackSize removes the item before insertStack is known to succeed, which is why temp
        // is captured first.
        ItemStack stack = insertStack(inventory, decrStackSize(i, 1), Facing.oppositeSide[BlockData.getFacing(getBlockMetadata())]);
        if (stack == null || stack.stackSize == 0) {
          inventory.markDirty();
          return true;
        } 
        setInventorySlotContents(i, temp);
      } 
      if (breakFlag)
        break; 
    } 
    return false;
  }
  
  /**
   * Looks for an inventory one block above the source and pulls through side 0. For a sided
   * inventory only the slots accessible from that side are tried; otherwise every slot is tried in
   * order. The first single item moved ends the search. When the flag is clear and an inventory
   * exists but nothing moved, false is returned without looking for dropped items. The item-entity
   * pickup is reached when no inventory is found.
   */
  public static boolean pullItems(PositionSource source) {
    boolean breakFlag = LivingEntity2.loopBreakFlag;
    Inventory3 inventory = getInventoryAt(source);
    if (inventory != null) {
      int side = 0;
      scan: {
        if (inventory instanceof SidedSlotAccess && side > -1) {
          int[] access = ((SidedSlotAccess)inventory).getAccessibleSlots(side);
          for (int i = 0; i < access.length; i++) {
            if (pullFromSlot(source, inventory, access[i], side))
              return true; 
            if (breakFlag)
              break; 
          } 
          if (!breakFlag) 
            break scan; 
        } 
        int size = inventory.getSizeInventory();
        for (int i = 0; i < size; i++) {
          if (pullFromSlot(source, inventory, i, side))
            return true; 
          if (breakFlag)
            break; 
        } 
      }
      if (!breakFlag)
        return false; 
    } 
    EntityItem item = getItemEntityAt(source.getWorld(), source.getX(), source.getY() + 1.0D, source.getZ());
    if (item != null)
      return pickupItem(source, item); 
    return false;
  }
  
  /**
   * Takes one item and inserts it into the source with side -1, which makes insertStack try every
   * slot. On failure the slot is rewritten with the full copy made before extraction.
   */
  private static boolean pullFromSlot(PositionSource source, Inventory3 inventory, int slot, int side) {
    ItemStack stack = inventory.getStackInSlot(slot);
    if (stack != null && canTakeItem(inventory, stack, slot, side)) {
      ItemStack temp = stack.copy();
      ItemStack extract = inventory.decrStackSize(slot, 1);
      extract = insertStack(source, extract, -1);
      if (extract == null || extract.stackSize == 0) {
        inventory.markDirty();
        return true;
      } 
      inventory.setInventorySlotContents(slot, temp);
    } 
    return false;
  }
  
  /**
   * Inserts a copy of the dropped stack. If anything is left over, the entity keeps the remainder
   * and false is returned. Full absorption kills the entity and returns true.
   */
  public static boolean pickupItem(Inventory3 inventory, EntityItem item) {
    boolean pickup = false;
    if (item == null)
      return false; 
    ItemStack stack = insertStack(inventory, item.getEntityItem().copy(), -1);
    if (stack != null && stack.stackSize != 0) {
      item.setEntityItemStack(stack);
      if (!LivingEntity2.loopBreakFlag)
        return pickup; 
    } 
    pickup = true;
    item.setDead();
    return pickup;
  }
  
  /**
   * Spreads the stack over slots until it is used up. A sided inventory with side >= 0 is limited
   * to its accessible slots for that side; any other case walks all slots. The return value is the
   * leftover, with size 0 turned into null, so null means everything fit.
   */
  public static ItemStack insertStack(Inventory3 inventory, ItemStack stack, int side) {
    boolean breakFlag = LivingEntity2.loopBreakFlag;
    scan: {
      if (inventory instanceof SidedSlotAccess && side > -1) {
        int[] access = ((SidedSlotAccess)inventory).getAccessibleSlots(side);
        for (int i = 0; i < access.length && stack != null && stack.stackSize > 0; i++) {
          stack = insertIntoSlot(inventory, stack, access[i], side);
          if (breakFlag)
            break; 
        } 
        if (!breakFlag) 
          break scan; 
      } 
      int size = inventory.getSizeInventory();
      for (int i = 0; i < size && stack != null && stack.stackSize > 0; i++) {
        stack = insertIntoSlot(inventory, stack, i, side);
        if (breakFlag)
          break; 
      } 
    }
    if (stack != null && stack.stackSize == 0)
      stack = null; 
    return stack;
  }
  
  private static boolean canPlaceItem(Inventory3 inventory, ItemStack stack, int slot, int face) {
    if (!inventory.isItemValidForSlot(slot, stack))
      return false; 
    return (inventory instanceof SidedSlotAccess) ? ((SidedSlotAccess)inventory).canInsertItem(slot, stack, face) : true;
  }
  
  private static boolean canTakeItem(Inventory3 inventory, ItemStack stack, int slot, int face) { return (inventory instanceof SidedSlotAccess) ? ((SidedSlotAccess)inventory).canExtractItem(slot, stack, face) : true; }
  
  /**
   * An empty slot receives the stack object itself, and null comes back. A mergeable stack is
   * topped up, e.g. existing 60 of max 64 with 10 incoming moves 4 and returns the stack holding
   * 6. A slot that rejects the item or holds a different item returns the stack unchanged.
   */
  private static ItemStack insertIntoSlot(Inventory3 inventory, ItemStack stack, int slot, int face) {
    ItemStack existing = inventory.getStackInSlot(slot);
    if (canPlaceItem(inventory, stack, slot, face)) {
      boolean flag = false;
      if (existing == null) {
        inventory.setInventorySlotContents(slot, stack);
        stack = null;
        flag = true;
      } else if (canStacksMerge(existing, stack)) {
        // Space is measured against the incoming stack's max size; canStacksMerge has already
        // required the same item and damage.
        int space = stack.getMaxStackSize() - existing.stackSize;
        int moved = Math.min(stack.stackSize, space);
        stack.stackSize -= moved;
        existing.stackSize += moved;
        flag = (moved > 0);
      } 
      if (flag) {
        // A receiving hopper gets an 8-tick cooldown, so its next transfer waits even though the
        // item arrived from outside.
        if (inventory instanceof Hopper) {
          ((Hopper)inventory).setCooldown(8);
          inventory.markDirty();
        } 
        inventory.markDirty();
      } 
    } 
    return stack;
  }
  
  private Inventory3 getInventoryInFront() {
    // Facing comes from the block metadata, and the Facing offset tables turn it into the
    // neighbouring block position.
    int facing = BlockData.getFacing(getBlockMetadata());
    return getInventoryAtPosition(getWorld(), xCoord + Facing.offsetX[facing], yCoord + Facing.offsetY[facing], zCoord + Facing.offsetZ[facing]);
  }
  
  public static Inventory3 getInventoryAt(PositionSource source) { return getInventoryAtPosition(source.getWorld(), source.getX(), source.getY() + 1.0D, source.getZ()); }
  
  public static EntityItem getItemEntityAt(World3 world, double x, double y, double z) {
    List items = world.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getAABBPool().getAABB(x, y, z, x + 1.0D, y + 1.0D, z + 1.0D), EntitySelectors.IS_ENTITY_ALIVE);
    // Returns the first live item entity in the unit box whose minimum corner is (x, y, z), or
    // null when there is none.
    return (items.size() > 0) ? (EntityItem)items.get(0) : null;
  }
  
  /**
   * Coordinates are floored to find a tile entity. A chest tile is replaced by whatever its
   * ConnectingBlock reports as the container there. Without a tile inventory, one entity with an
   * inventory in the unit box is chosen at random through world.random.
   */
  public static Inventory3 getInventoryAtPosition(World3 world, double x, double y, double z) {
    Inventory3 inventory = null;
    int intx = MathHelper.floor(x);
    int inty = MathHelper.floor(y);
    int intz = MathHelper.floor(z);
    TileEntity entity = world.getTileEntity(intx, inty, intz);
    if (entity != null && entity instanceof Inventory3) {
      inventory = (Inventory3)entity;
      if (inventory instanceof TileChest) {
        Block block = world.getBlock(intx, inty, intz);
        if (block instanceof ConnectingBlock)
          inventory = ((ConnectingBlock)block).getContainer(world, intx, inty, intz); 
      } 
    } 
    if (inventory == null) {
      List entities = world.getEntitiesWithinAABB((Entity4) null, AxisAlignedBB.getAABBPool().getAABB(x, y, z, x + 1.0D, y + 1.0D, z + 1.0D), EntitySelectors.HAS_INVENTORY);
      if (entities != null && entities.size() > 0)
        inventory = (Inventory3)entities.get(world.random.nextInt(entities.size())); 
    } 
    return inventory;
  }
  
  /**
   * Two stacks merge only with the same item, the same raw damage, an existing stack not already
   * over its max size, and agreement from ItemStack.areStacksEqual.
   */
  private static boolean canStacksMerge(ItemStack a, ItemStack b) { return (a.getItem() != b.getItem()) ? false : ((a.getRawDamage() != b.getRawDamage()) ? false : ((a.stackSize > a.getMaxStackSize()) ? false : ItemStack.areStacksEqual(a, b))); }
  
  @Override
  public double getX() { return xCoord; }
  
  @Override
  public double getY() { return yCoord; }
  
  @Override
  public double getZ() { return zCoord; }
  
  public void setCooldown(int transferCooldown) { this.transferCooldown = transferCooldown; }
  
  /**
   * Zero counts as off cooldown; updateEntity relies on this after clamping to 0.
   */
  public boolean isOnCooldown() { return (transferCooldown > 0); }
  
  private static final String[] keys;
}
