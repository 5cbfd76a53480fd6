// Stand-in for the host game's resource pack interface.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public interface ResourcePack {
    Set getNamespaces();

    boolean resourceExists(ResourceLocation location);

    InputStream getInputStream(ResourceLocation location) throws IOException;

    String getPackName();
}
