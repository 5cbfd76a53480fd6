// Stand-in for the host game's resource pack list: the folder its packs are in and the built-in pack.
package unnamed;

import java.io.File;

public class SaveManager {
    public final File saveDir;
    public final ResourcePack fallback;

    public SaveManager(File saveDir, ResourcePack fallback) {
        this.saveDir = saveDir;
        this.fallback = fallback;
    }
}
