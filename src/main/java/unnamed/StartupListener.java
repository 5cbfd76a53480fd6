package unnamed;

/**
 * Listens to the mod's settings: when they are closed, the mod's files are saved
 */
final class StartupListener implements Runnable {
   final GameBootstrap owner;

   StartupListener(GameBootstrap owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      GameBootstrap.getScheduler().saveAll();
   }
}
