package unnamed;

/**
 * Reads one of the mod's files and writes it back on the mod's threads; a file that can't be read yet is written from what the mod holds
 */
final class SaveTask implements Runnable {
   final CacheManager owner;
   private final Lifecycle file;

   SaveTask(CacheManager owner, Lifecycle file) {
      this.owner = owner;
      this.file = file;
   }

   @Override
   public void run() {
      try {
         this.file.stop();
      } catch (RuntimeException e) {
         // a new or shorter file: what the mod holds is written below
      }
      this.file.start();
   }
}
