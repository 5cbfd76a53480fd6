// Stand-in for the host game's resource pack interface.
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public interface ResourcePack {
    Set getNamespaces();

    boolean resourceExists(ResourceLocation location);

    InputStream getInputStream(ResourceLocation location) throws IOException;

    String getPackName();

    // The pack list's reads: the pack's metadata section of the given name, its icon, its name. A pack without them has none.
    default NameLevelPair readWorldInfo(File dir, String section) throws IOException {
        return null;
    }

    default BufferedImage readIcon() throws IOException {
        return null;
    }

    default String getName() {
        return getPackName();
    }
}
