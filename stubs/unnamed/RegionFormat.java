// Stand-in for the host game's save folder format: reads a world's level data through the world's save handler.
package unnamed;

import java.io.File;
import java.util.List;

public abstract class RegionFormat {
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
}
