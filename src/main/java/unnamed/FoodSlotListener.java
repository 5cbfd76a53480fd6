/*
 * When no screen is open and the AutoRefill module counts at least one matching item, this handler
 * either uses a matching hotbar item at low health or moves one into an empty hotbar slot. It
 * shares state with the module through its selectedSlot and lastSlot fields. The module's
 * countMatchingItems and moveItemToHotbar do the inventory work. The event argument is not read.
 */
package unnamed;

class FoodSlotListener extends TypedHandler<PooledVector2> {

   final AutoRefill module;


   FoodSlotListener(AutoRefill module) {
      this.module = module;
   }

   @Override
   public void onEvent(PooledVector2 event) {
      // Read once so every branch sees the same value. When it is clear, each loop stops at its
      // first hit and the returns end the handler. When it is set, each loop exits after slot 0
      // and control falls through.
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      // Nothing happens while any GUI screen is open.
      if(GameInstance.getInstance().currentScreen != null) {
         return;
      }

      // Despite its name, selectedSlot holds a count here, and zero means there is nothing to use
      // or refill.
      this.module.selectedSlot = this.module.countMatchingItems();
      float health = GameInstance.getPlayer().getHealth();
      if(this.module.selectedSlot > 0) {
         // Cleared on each event; it is set again only when an item is used below.
         this.module.lastSlot = -1;
         int slot = -1;
         // Health of 14.0 or less takes this branch; at 14.5 the handler goes straight to the
         // empty-slot scan instead.
         if(health <= 14.0F) {
            // Scans hotbar slots 0 to 8 for the first stack whose item id equals module.itemType.
            for(int index = 0; index < 9; ++index) {
               ItemStack stack = GameInstance.getPlayer().inventory.getStackInSlot(index);
               if(stack != null && Item.getIdFromItem(stack.getItem()) == this.module.itemType) {
                  slot = index;
                  if(!loopBreak) {
                     break;
                  }
               }

               if(loopBreak) {
                  break;
               }
            }

            // With no matching item in the hotbar, the module is asked to move one in and the
            // event ends, so the item is used on a later event.
            if(slot == -1) {
               this.module.moveItemToHotbar();
               if(!loopBreak) {
                  return;
               }
            }

            // Saves the currently held slot before switching, then selects the found slot and uses
            // its stack through the player controller.
            this.module.lastSlot = GameInstance.getPlayer().inventory.currentItem;
            GameInstance.getPlayer().inventory.currentItem = slot;
            GameInstance.getInstance().playerController.useItem(GameInstance.getPlayer(), GameInstance.getWorld(), GameInstance.getPlayer().inventory.getStackInSlot(slot));
            if(!loopBreak) {
               return;
            }
         }

         // Finds the first empty (null) hotbar slot; an item is moved into the hotbar only if such
         // a slot exists.
         for(int index = 0; index < 9; ++index) {
            if(GameInstance.getPlayer().inventory.getStackInSlot(index) == null) {
               slot = index;
               if(!loopBreak) {
                  break;
               }
            }

            if(loopBreak) {
               break;
            }
         }

         if(slot != -1) {
            this.module.moveItemToHotbar();
         }
      }
   }
}
