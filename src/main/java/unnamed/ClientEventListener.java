package unnamed;

class ClientEventListener extends TypedHandler<BasicEvent> {
   final FeatureModule owner;

   ClientEventListener(FeatureModule o) {
      this.owner = o;
   }

   @Override
   public void handle(BasicEvent o) {
      GameInstance.dispatch(new PotionEffectData(GameInstance.getPlayer(), 1));
   }
}
