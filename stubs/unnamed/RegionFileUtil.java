// Stand-in for the host game's cache of region files: one region file per folder.
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegionFileUtil {
    private static final Map<File, RegionFile> cache = new HashMap<File, RegionFile>();

    private static synchronized RegionFile get(File directory) throws IOException {
        RegionFile region = cache.get(directory);
        if (region == null) {
            // One chunks.bin file per folder holds every chunk, where the host splits chunks among
            // region files by coordinates.
            region = new RegionFile(new File(directory, "chunks.bin"));
            cache.put(directory, region);
        }
        return region;
    }

    public static DataInputStream getChunkInputStream(File directory, int x, int z) throws IOException {
        return get(directory).getChunkDataInputStream(x, z);
    }

    public static DataOutputStream getChunkOutputStream(File directory, int x, int z) throws IOException {
        return get(directory).getChunkDataOutputStream(x, z);
    }

    public static synchronized void flushCache() {
        cache.clear();
    }
}
