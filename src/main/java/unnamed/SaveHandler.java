package unnamed;

import java.io.File;

public class SaveHandler implements WorldStorage {
   private static final String secondaryLabel;
   private static final String primaryLabel;

   @Override
   public GameTimeData getSaveHandler() {
      return null;
   }

   @Override
   public void initialize() throws StorageException {
   }

   @Override
   public ChunkStorage getWorldProvider(WorldProvider provider) {
      return null;
   }

   @Override
   public void saveWorldData(GameTimeData gameTimeData, NBTTagCompound nbt) {
   }

   @Override
   public void flushSaveData(GameTimeData gameTimeData) {
   }

   @Override
   public PlayerDataHandler getEntityTracker() {
      return null;
   }

   @Override
   public void saveAll() {
   }

   @Override
   public File getFileInSaveDirectory(String name) {
      return null;
   }

   @Override
   public String getName() {
      return secondaryLabel;
   }

   @Override
   public File getSaveDirectory() {
      return null;
   }

   static {
      // Both labels are decoded with the same repeating five-value XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 38;
            break;
         case 1:
            key = 6;
            break;
         case 2:
            key = 52;
            break;
         case 3:
            key = 115;
            break;
         default:
            key = 90;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      secondaryLabel = (new String(chars)).intern();

      chars = "".toCharArray();
      length = chars.length;
      index = 0;
      while (index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 38;
            break;
         case 1:
            key = 6;
            break;
         case 2:
            key = 52;
            break;
         case 3:
            key = 115;
            break;
         default:
            key = 90;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      primaryLabel = (new String(chars)).intern();
   }
}
