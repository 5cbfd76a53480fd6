// Stand-in for the host game's resource manager. No resource pack is loaded, so it knows no domain and finds no file.
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ResourceManager2 {
    public Set<String> getDomains() {
        return Collections.emptySet();
    }

    public List<IResource> getResources(ResourceLocation location) throws IOException {
        throw new FileNotFoundException(location.getPath());
    }

    public IResource checkResource(ResourceLocation location) throws IOException {
        throw new FileNotFoundException(location.getPath());
    }
}
