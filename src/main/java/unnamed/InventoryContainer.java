/*
 * Lays out the slots for a Llama's inventory: a restricted slot 0, a guarded slot 1 tied to the
 * entity, an optional 3×5 chest grid when the entity has a chest, and then the player's 27 main
 * slots and 9 hotbar slots. The constructor calls openInventory, and onContainerClosed pairs it
 * with closeInventory. Shift-clicks move stacks out of the entity inventory to the player, or
 * route player stacks to slot 1, then slot 0, then the chest grid.
 */
package unnamed;

public class InventoryContainer
  extends Container2
{
  private Inventory3 inventory;
  private Llama player;
  
  public InventoryContainer(Inventory3 playerInventory, Inventory3 inventory, Llama player)
  {
    this.inventory = inventory;
    this.player = player;
    byte rows = 3;
    inventory.openInventory();
    // With rows = 3 this is (3 - 4) * 18 = -18, which moves the player rows up to y 84 and the
    // hotbar to y 142.
    int yOffset = (rows - 4) * 18;
    addSlotToContainer(new RestrictedSlot(this, inventory, 0, 8, 18));
    addSlotToContainer(new GuardedPlacement(this, inventory, 1, 8, 36, player));
    int col;
    if (player.hasChest()) {
      for (int row = 0; row < rows; row++) {
        for (col = 0; col < 5; col++)
        {
          // Chest slots use inventory indices 2 to 16; for example, row 1 col 2 gives index 2 + 2
          // + 5 = 9 at x 116, y 36.
          addSlotToContainer(new Slot(inventory, 2 + col + row * 5, 80 + col * 18, 18 + row * 18));
          if (LivingEntity2.loopBreakFlag) {
            break;
          }
        }
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
    }
    for (int row = 0; row < 3; row++) {
      for (col = 0; col < 9; col++)
      {
        // The + 9 skips player indices 0 to 8, which the hotbar loop below adds.
        addSlotToContainer(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 102 + row * 18 + yOffset));
        if (LivingEntity2.loopBreakFlag) {
          break;
        }
      }
      if (LivingEntity2.loopBreakFlag) {
        break;
      }
    }
    for (int hotbarSlot = 0; hotbarSlot < 9; hotbarSlot++)
    {
      addSlotToContainer(new Slot(playerInventory, hotbarSlot, 8 + hotbarSlot * 18, 160 + yOffset));
      if (LivingEntity2.loopBreakFlag) {
        break;
      }
    }
  }
  
  @Override
  public boolean canInteractWith(PlayerEntity playerIn)
  {
    // Access needs the inventory to allow it, the entity to be alive, and the player to be within
    // 8 units of it.
    return (this.inventory.isUseableByPlayer(playerIn)) && (this.player.isEntityAlive()) && (this.player.getDistanceToEntity(playerIn) < 8.0F);
  }
  
  @Override
  public ItemStack transferStackInSlot(PlayerEntity playerIn, int index)
  {
    ItemStack itemstack = null;
    Slot slot = (Slot)this.inventorySlots.get(index);
    if ((slot != null) && (slot.hasStack()))
    {
      ItemStack itemstack1 = slot.getStack();
      itemstack = itemstack1.copy();
      // Container indices below the inventory size belong to the entity, so those stacks are
      // merged into the player slots, filling from the end.
      if (index < this.inventory.getSize())
      {
        if (!mergeItemStack(itemstack1, this.inventory.getSize(), this.inventorySlots.size(), true)) {
          return null;
        }
      }
      else if ((getSlot(1).isItemValid(itemstack1)) && (!getSlot(1).hasStack()))
      {
        if (!mergeItemStack(itemstack1, 1, 2, false)) {
          return null;
        }
      }
      else if (getSlot(0).isItemValid(itemstack1))
      {
        if (!mergeItemStack(itemstack1, 0, 1, false)) {
          return null;
        }
      }
      else if ((this.inventory.getSize() <= 2) || (!mergeItemStack(itemstack1, 2, this.inventory.getSize(), false))) {
        return null;
      }
      // A fully moved stack clears its slot. The returned copy of the original tells the caller
      // that a transfer happened, while null stops it.
      if (itemstack1.stackSize == 0)
      {
        slot.putStack(null);
        if (!LivingEntity2.loopBreakFlag) {
          return itemstack;
        }
      }
      slot.onSlotChanged();
    }
    return itemstack;
  }
  
  @Override
  public void onContainerClosed(PlayerEntity playerIn)
  {
    super.onContainerClosed(playerIn);
    this.inventory.closeInventory();
  }
}
