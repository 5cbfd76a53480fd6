package unnamed;

/**
 * After AutoRefill has eaten from a hotbar slot, gives the player back the slot it held before
 */
class ConfirmPacketListener extends TypedHandler<TickEvent> {
   final AutoRefill module;

   ConfirmPacketListener(AutoRefill module) {
      this.module = module;
   }

   @Override
   public void handle(TickEvent event) {
      if (this.module.lastSlot != -1 && !GameInstance.getPlayer().isUsingItem()) {
         GameInstance.getPlayer().inventory.currentItem = this.module.lastSlot;
         this.module.lastSlot = -1;
      }
   }
}
