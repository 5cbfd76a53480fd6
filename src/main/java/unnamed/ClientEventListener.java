package unnamed;

class ClientEventListener extends TypedHandler<BasicEvent> {
   final FeatureModule owner;

   ClientEventListener(FeatureModule owner) {
      this.owner = owner;
   }

   @Override
   public void handle(BasicEvent event) {
      GameInstance.dispatch(new PotionEffectData(GameInstance.getPlayer(), 1));
   }
}
