// Stand-in for the host game's save folder format: reads a world's level data through the world's save handler.
package unnamed;

import java.io.File;
import java.util.List;

public abstract class RegionFormat implements Storage {
    protected final File saveDir;

    public RegionFormat(File saveDir) {
        this.saveDir = saveDir;
    }

    public abstract List listWorlds() throws SerializationException;

    public abstract void flushStorage();

    public abstract WorldStorage createChunkLoader(String worldName, boolean flag);

    public abstract boolean needsConversion(String worldName);

    public abstract boolean convertWorld(String worldName, TextWriter progress);

    public GameTimeData readLevelInfo(String worldName) {
        return this.createChunkLoader(worldName, false).getSaveHandler();
    }

    // The project's Storage names for the same save format.
    public WorldStorage openRecord(String name, boolean create) {
        return this.createChunkLoader(name, create);
    }

    public List listKeys() throws SerializationException {
        return this.listWorlds();
    }

    public void flush() {
        this.flushStorage();
    }

    public GameTimeData getRecord(String name) {
        return this.readLevelInfo(name);
    }

    public boolean remove(String name) {
        return false;
    }

    public void setValue(String key, String value) {
    }

    public boolean contains(String name) {
        return this.needsConversion(name);
    }

    public boolean saveEntry(String name, TextWriter writer) {
        return this.convertWorld(name, writer);
    }

    public boolean isLocked(String name) {
        return false;
    }
}
