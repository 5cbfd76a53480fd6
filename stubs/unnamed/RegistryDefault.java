// Stand-in for the host game's registry with a default: keeps what is put and gives the default for any other key.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RegistryDefault implements Registry {
    private final Map<Object, Object> entries = new HashMap<Object, Object>();
    private final Object defaultObject;

    public RegistryDefault(Object defaultObject) {
        this.defaultObject = defaultObject;
    }

    public Object get(Object key) {
        return this.entries.containsKey(key) ? this.entries.get(key) : this.defaultObject;
    }

    public void put(Object key, Object value) {
        this.entries.put(key, value);
    }
}
