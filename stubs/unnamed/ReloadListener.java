// Stand-in for the host game's listener that reloads when the resource packs change.
package unnamed;

public interface ReloadListener {
    void loadModels(ResourceManager2 manager);
}
