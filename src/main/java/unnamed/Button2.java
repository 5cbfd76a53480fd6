package unnamed;

/**
 * Opens the mod's screen on the tick its module is switched on, and switches the module off again, so that its key
 * opens the screen each time
 */
class Button2 extends TypedHandler<TickEvent> {

   final TabPanel owner;

   Button2(TabPanel owner) {
      this.owner = owner;
   }

   @Override
   public byte getCode() {
      return 1;
   }

   @Override
   public void handle(TickEvent event) {
      GameInstance.getInstance().displayGuiScreen(GameBootstrap.getEventBus());
      this.owner.toggle();
   }
}
