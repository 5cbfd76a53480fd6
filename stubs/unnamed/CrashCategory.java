// Stand-in for the host game's crash report section: a name and its detail lines.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CrashCategory {
    private final String name;
    private final List lines = new ArrayList();

    public CrashCategory(String name) {
        this.name = name;
    }

    public void addDetail(String key, Object value) {
        this.lines.add(key + ": " + value);
    }

    public String getName() {
        return this.name;
    }

    public List getLines() {
        return this.lines;
    }
}
