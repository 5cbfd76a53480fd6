package unnamed;

/**
 * Readies the mod's screen before its module opens it: no tooltip left from the last time
 */
class Label extends TypedHandler<TickEvent> {

   final TabPanel owner;

   Label(TabPanel owner) {
      this.owner = owner;
   }

   @Override
   public byte getCode() {
      return 0;
   }

   @Override
   public void handle(TickEvent event) {
      GameBootstrap.getEventBus().prepare();
   }
}
