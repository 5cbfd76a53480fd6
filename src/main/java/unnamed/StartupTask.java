package unnamed;

/**
 * Runs once the mod is made: starts the version check
 */
final class StartupTask implements Runnable {
   final GameBootstrap owner;

   StartupTask(GameBootstrap owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      GameBootstrap.getScheduler().startBackgroundTask();
   }
}
