// Stand-in for the host game's reloadable resource manager interface (the tree's DomainResourceManager implements it).
package unnamed;

import java.util.List;

public interface ResourceManager extends ResourceManager2 {
    void setResourcePacks(List resourcePacks);

    void registerReloadListener(ReloadListener reloadListener);
}
