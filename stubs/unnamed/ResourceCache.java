// Stand-in for the host game's sound registry: keeps the sound events registered by location.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ResourceCache {
    private final Map<ResourceLocation, BakedModel> models = new LinkedHashMap<>();

    public void add(BakedModel model) {
        this.models.put(model.getLocation(), model);
    }

    public Object get(ResourceLocation location) {
        return this.models.get(location);
    }

    public boolean containsKey(ResourceLocation location) {
        return this.models.containsKey(location);
    }

    public Set<ResourceLocation> keys() {
        return this.models.keySet();
    }

    public void clear() {
        this.models.clear();
    }
}
