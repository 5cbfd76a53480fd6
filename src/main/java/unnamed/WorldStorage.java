/*
 * Declares what a save backend provides: initialization that can throw StorageException, chunk
 * storage for a given world provider, save and player data handling, and files inside its save
 * directory.
 */
package unnamed;

import java.io.File;

public interface WorldStorage {
   GameTimeData getSaveHandler();

   void initialize() throws StorageException;

   ChunkStorage getWorldProvider(WorldProvider provider);

   void saveWorldData(GameTimeData data, NBTTagCompound tag);

   void flushSaveData(GameTimeData data);

   PlayerDataHandler getEntityTracker();

   void saveAll();

   File getSaveDirectory();

   File getFileInSaveDirectory(String name);

   String getName();
}
