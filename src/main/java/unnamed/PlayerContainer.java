/*
 * Container for a player's own inventory screen, holding a crafting result slot, a 2 by 2 crafting
 * grid, four armor slots, 27 main slots and 9 hotbar slots. Any change to the grid recomputes the
 * result through CraftingManager. Closing the screen drops whatever is left in the grid.
 * transferStackInSlot moves shift-clicked stacks between these groups by slot number.
 */
package unnamed;

public class PlayerContainer extends Container2 {
   /**
    * Grid items live in this container's own inventory, not in the player inventory, which is why
    * onContainerClosed drops them.
    */
   public CraftingInventory craftingGrid = new CraftingInventory(this, 2, 2);
   public Inventory3 craftResult = new SingleChunkCache();
   public boolean isServerSide;
   private final PlayerEntity player;
   private static final String decodedKey;

   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] source = chars;
      int phase;
      if (length == 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      while(true) {
         if (phase == 0) {
            char[] target = source;
            int position = index;

            while(true) {
               char ch = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 44;
                  break;
               case 1:
                  key = 51;
                  break;
               case 2:
                  key = 17;
                  break;
               case 3:
                  key = 63;
                  break;
               default:
                  key = 17;
               }

               target[position] = (char)(ch ^ key);
               ++index;
               if ((limit = limit) != 0) {
                  break;
               }

               target = source;
               position = limit;
            }

            phase = 1;
            continue;
         }

         if ((limit = limit) <= index) {
            String decoded = (new String(source)).intern();
            int decodedLength = limit;
            decodedKey = decoded;
            break;
         }

         phase = 0;
      }
   }

   public PlayerContainer(PlayerInventory inventory, boolean isServerSide, PlayerEntity player) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      this.isServerSide = isServerSide;
      this.player = player;
      // transferStackInSlot relies on this numbering, set by the order of addSlot calls: 0 is the
      // result, 1 to 4 the grid, 5 to 8 armor, 9 to 35 the main rows and 36 to 44 the hotbar.
      this.addSlot(new AutoRefillSlot(inventory.player, this.craftingGrid, this.craftResult, 0, 144, 36));

      int row;
      int column;
      for(row = 0; row < 2; ++row) {
         for(column = 0; column < 2; ++column) {
            this.addSlot(new Slot(this.craftingGrid, column + row * 2, 88 + column * 18, 26 + row * 18));
            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

      for(row = 0; row < 4; ++row) {
         // Armor slots use the last four player inventory indices, counted down from the end, so
         // row 0 takes the final index.
         this.addSlot(new VariantFilter(this, inventory, inventory.getSizeInventory() - 1 - row, 8, 8 + row * 18, row));
         if (breakLoops) {
            break;
         }
      }

      for(row = 0; row < 3; ++row) {
         for(column = 0; column < 9; ++column) {
            // Main rows skip the first nine inventory indices, which belong to the hotbar, so row
            // 0, column 0 is index 9.
            this.addSlot(new Slot(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
            if (breakLoops) {
               break;
            }
         }

         if (breakLoops) {
            break;
         }
      }

      for(row = 0; row < 9; ++row) {
         this.addSlot(new Slot(inventory, row, 8 + row * 18, 142));
         if (breakLoops) {
            break;
         }
      }

      // Computing the result once here makes the result slot match whatever the grid holds when
      // the container opens.
      this.onCraftMatrixChanged(this.craftingGrid);
   }

   @Override
   public void onCraftMatrixChanged(Inventory3 inventory) {
      this.craftResult.setInventorySlotContents(0, CraftingManager.getInstance().findMatchingRecipe(this.craftingGrid, this.player.world));
   }

   @Override
   public void onContainerClosed(PlayerEntity closingPlayer) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      super.onContainerClosed(closingPlayer);

      // All four grid cells are emptied and each stack found is dropped at the closing player. The
      // result slot is then cleared, so an unclaimed craft is not kept.
      for(int slotIndex = 0; slotIndex < 4; ++slotIndex) {
         ItemStack stack = this.craftingGrid.getStackInSlotOnClosing(slotIndex);
         if (stack != null) {
            closingPlayer.dropItem(stack, false);
         }

         if (breakLoops) {
            break;
         }
      }

      this.craftResult.setInventorySlotContents(0, (ItemStack)null);
   }

   @Override
   public boolean canInteractWith(PlayerEntity interactingPlayer) {
      return true;
   }

   @Override
   public ItemStack transferStackInSlot(PlayerEntity clickingPlayer, int slotIndex) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;
      ItemStack result = null;
      // result is a copy taken before merging, so comparing its size with the live stack
      // afterwards shows whether anything moved; a null return means nothing was moved.
      Slot slot = (Slot)this.inventorySlots.get(slotIndex);
      if (slot != null && slot.getHasStack()) {
         ItemStack stack = slot.getStack();
         result = stack.copy();
         move: {
            if (slotIndex == 0) {
               // From the result slot, the stack goes to slots 9 to 44 with the reverse flag set.
               if (!this.mergeItemStack(stack, 9, 45, true)) {
                  return null;
               }

               slot.onSlotChange(stack, result);
               if (!breakLoops) {
                  break move;
               }
            }

            if (slotIndex >= 1 && slotIndex < 5) {
               if (!this.mergeItemStack(stack, 9, 45, false)) {
                  return null;
               }
            } else if (slotIndex >= 5 && slotIndex < 9) {
               if (!this.mergeItemStack(stack, 9, 45, false)) {
                  return null;
               }
            } else {
               // An armor piece from the inventory goes into the armor slot at 5 plus its
               // armorType when that slot is empty; otherwise it falls through to the main and
               // hotbar moves below.
               if (result.getItem() instanceof DyeableArmorItem && !((Slot)this.inventorySlots.get(5 + ((DyeableArmorItem)result.getItem()).armorType)).getHasStack()) {
                  int armorSlot = 5 + ((DyeableArmorItem)result.getItem()).armorType;
                  if (!this.mergeItemStack(stack, armorSlot, armorSlot + 1, false)) {
                     return null;
                  }

                  if (!breakLoops) {
                     break move;
                  }
               }

               // Main slots send stacks to the hotbar and hotbar slots send them to the main rows;
               // for example, a stack in slot 20 is merged into slots 36 to 44.
               if (slotIndex >= 9 && slotIndex < 36) {
                  if (!this.mergeItemStack(stack, 36, 45, false)) {
                     return null;
                  }
               } else if (slotIndex >= 36 && slotIndex < 45) {
                  if (!this.mergeItemStack(stack, 9, 36, false)) {
                     return null;
                  }
               } else if (!this.mergeItemStack(stack, 9, 45, false)) {
                  return null;
               }
            }
         }

         if (stack.stackSize == 0) {
            slot.putStack((ItemStack)null);
            if (breakLoops) {
               slot.onSlotChanged();
            }
         } else {
            slot.onSlotChanged();
         }

         if (stack.stackSize == result.stackSize) {
            return null;
         }

         slot.onPickupFromSlot(clickingPlayer, stack);
      }

      return result;
   }

   @Override
   public boolean canMergeSlot(ItemStack stack, Slot slot) {
      // Any slot whose inventory is craftResult is refused before the superclass rule is
      // consulted.
      return slot.inventory != this.craftResult && super.canMergeSlot(stack, slot);
   }
}
