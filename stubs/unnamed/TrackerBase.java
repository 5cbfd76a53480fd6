// Stand-in for the host game's statistics holder: a value per statistic, set as it is given.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TrackerBase {
    protected final Map entries = new HashMap();

    public void onEntryUpdate(PlayerEntity player, ResourceKey key, int amount) {
        TrackedValue value = (TrackedValue) this.entries.get(key);
        if (value == null) {
            value = new TrackedValue();
            this.entries.put(key, value);
        }
        value.setValue(amount);
    }

    public int lookupValue(ResourceKey key) {
        TrackedValue value = (TrackedValue) this.entries.get(key);
        return value == null ? 0 : value.getValue();
    }

    public boolean shouldSync(KeyBase key) {
        return this.entries.containsKey(key);
    }
    // An achievement is unlocked once it holds a value; it can be unlocked when the one before it is.
    public boolean isUnlocked(KeyBase key) {
        return this.entries.containsKey(key);
    }

    public boolean canUnlock(KeyBase key) {
        return key.parent == null || this.isUnlocked(key.parent);
    }

    // How many locked achievements lead to this one.
    public int getDepth(KeyBase key) {
        int depth = 0;
        for (KeyBase k = key; k != null && !this.isUnlocked(k); k = k.parent) {
            ++depth;
        }
        return depth;
    }
}
