/*
 * Toggleable module that keeps one item type, stored as a numeric item id taken at construction,
 * supplied on the hotbar of the player's 45-slot inventory container. It registers two handlers
 * built with this module. It also offers three inventory routines. countMatchingItems tallies
 * matching stacks. moveItemToHotbar looks for the item in slots 9 to 35 and hands the found slot
 * to the controller's placeBlock call, after swapToHotbar has dealt with a hotbar slot holding the
 * fallback item. selectedSlot appears in the display name and drops back to 0 when nothing is
 * found.
 */
package unnamed;

import app.options.Module;

public class AutoRefill extends Module {

   final int itemType;
   private final int fallbackItemType;
   int selectedSlot;
   int lastSlot;
   private static final String[] encodedLabels;

   public AutoRefill() {
      super(encodedLabels[1], encodedLabels[0], 52, -26215);
      this.itemType = Item.getIdFromItem(Items.refillItem);
      this.fallbackItemType = Item.getIdFromItem(Items.emptyItem);
      this.selectedSlot = 0;
      this.lastSlot = -1;
   }

   @Override
   public String getDisplayName() {
      return this.name + encodedLabels[2] + this.selectedSlot + "";
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new FoodSlotListener(this), new ConfirmPacketListener(this)};
   }

   public void moveItemToHotbar() {
      int foundSlot = -1;

      // The search covers only slots 9 to 35, so a stack already in 36 to 44 is never chosen, and
      // the first match wins.
      for(int slot = 9; slot < 36; ++slot) {
         if(wrapper.getPlayer().inventoryContainer.getSlot(slot).getHasStack()) {
            ItemStack stack = wrapper.getPlayer().inventoryContainer.getSlot(slot).getStack();
            if(stack != null && Item.getIdFromItem(stack.getItem()) == this.itemType) {
               foundSlot = slot;
               break;
            }
         }
      }

      // With no match nothing is clicked and the shown slot resets to 0.
      if(foundSlot == -1) {
         this.selectedSlot = 0;
      } else {
         // swapToHotbar runs before the found slot is sent with mode argument 1, so a fallback
         // stack on the hotbar is handled first.
         this.swapToHotbar();
         wrapper.getMinecraft().playerController.placeBlock(wrapper.getPlayer().inventoryContainer.windowId, foundSlot, 0, 1, wrapper.getMinecraft().player);
      }
   }

   public void swapToHotbar() {
      boolean hasRoom = false;

      int slot;
      ItemStack stack;
      // The loop never breaks, so hasRoom ends true if any one slot from 9 to 35 qualifies; a
      // single empty slot at 20 is enough.
      for(slot = 9; slot < 36; ++slot) {
         stack = wrapper.getPlayer().inventoryContainer.getSlot(slot).getStack();
         // && binds tighter than ||, so a slot qualifies when its stack is null, or when it holds
         // the fallback item with fewer than 65 items.
         if(stack == null || Item.getIdFromItem(stack.getItem()) == this.fallbackItemType && stack.stackSize < 65) {
            hasRoom = true;
         }
      }

      for(slot = 36; slot < 45; ++slot) {
         if(wrapper.getPlayer().inventoryContainer.getSlot(slot).getHasStack()) {
            stack = wrapper.getPlayer().inventoryContainer.getSlot(slot).getStack();
            if(stack != null && Item.getIdFromItem(stack.getItem()) == this.fallbackItemType) {
               // Only the first hotbar slot holding the fallback item is acted on; both branches
               // return right after it.
               if(hasRoom) {
                  wrapper.getMinecraft().playerController.placeBlock(wrapper.getPlayer().inventoryContainer.windowId, slot, 0, 1, wrapper.getMinecraft().player);
                  return;
               }

               // With no room the slot is clicked with mode 0 and then slot -999, which lies
               // outside the container's 0 to 44 range, is clicked with mode 0.
               wrapper.getMinecraft().playerController.placeBlock(wrapper.getPlayer().inventoryContainer.windowId, slot, 0, 0, wrapper.getMinecraft().player);
               wrapper.getMinecraft().playerController.placeBlock(wrapper.getPlayer().inventoryContainer.windowId, -999, 0, 0, wrapper.getMinecraft().player);
               return;
            }
         }
      }

   }

   public int countMatchingItems() {
      int count = 0;

      // Counts stacks, not items: three partial stacks give 3, whatever their sizes, and all 45
      // slots including 36 to 44 are scanned.
      for(int slot = 0; slot < 45; ++slot) {
         ItemStack stack = wrapper.getPlayer().inventoryContainer.getSlot(slot).getStack();
         if(stack != null && Item.getIdFromItem(stack.getItem()) == this.itemType) {
            ++count;
         }
      }

      return count;
   }

   static {
      // The labels are decoded once at class load, before the constructor reads indexes 0 and 1.
      encodedLabels = new String[] {decodeString(""), decodeString(""), decodeString("")};
   }

   /**
    * XOR-decodes an obfuscated string constant.
    */
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key = 99;
               break;
            case 1:
               key = 13;
               break;
            case 2:
               key = 2;
               break;
            case 3:
               key = 116;
               break;
            default:
               key = 72;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
