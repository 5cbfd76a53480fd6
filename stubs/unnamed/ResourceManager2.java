// Stand-in for the host game's resource manager interface; the tree's DomainResourceManager and LayeredResourceManager implement it.
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface ResourceManager2 {
    Set getNamespaces();

    IResource getResource(ResourceLocation location) throws IOException;

    List getResources(ResourceLocation location) throws IOException;
}
