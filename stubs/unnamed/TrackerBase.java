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
}
