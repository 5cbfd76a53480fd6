package unnamed;

/**
 * Reads one of the mod's files on the mod's threads
 */
final class LoadTask implements Runnable {
   final CacheManager owner;
   private final Lifecycle file;

   LoadTask(CacheManager owner, Lifecycle file) {
      this.owner = owner;
      this.file = file;
   }

   @Override
   public void run() {
      this.file.stop();
   }
}
