// Stand-in for the host game's stat tables by item id.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyRegistry {
    public static final Object[] useStats = new Object[32000];
    public static final Object[] breakStats = new Object[32000];
    public static final Object[] craftStats = new Object[32000];
    public static final Object[] mineBlockStats = breakStats;
    public static final ResourceKey JUNK_FISHED = new ResourceKey();
    public static final ResourceKey TREASURE_FISHED = new ResourceKey();
    public static final ResourceKey FISH_CAUGHT = new ResourceKey();
    private static final Map<String, ResourceKey> byKey = new HashMap<String, ResourceKey>();

    public static ResourceKey register(ResourceKey key) {
        // A duplicate key silently replaces the old entry here, while the host game throws on a
        // duplicate stat id.
        byKey.put(key.key, key);
        return key;
    }

    public static final List entries = new ArrayList();

    public static void add(ResourceKey key) {
        byKey.put(key.key, key);
    }

    public static ResourceKey get(String key) {
        return byKey.get(key);
    }
}
