// Stand-in for the host game's crash report section.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashCategory {
    public final String name;
    public final Map<String, Object> details = new LinkedHashMap<String, Object>();

    public CrashCategory(String name) {
        this.name = name;
    }

    public void addDetail(String key, Object value) {
        this.details.put(key, value);
    }
}
