// Stand-in for the host game's crash report section: a name and its detail lines.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CrashCategory {
    private final String name;
    private final List lines = new ArrayList();

    public CrashCategory(String name) {
        this.name = name;
    }

    /**
     * Gives the raw values, so 1.0,64.0,-2.5, while the host game prints two decimals and adds
     * block details.
     */
    public static String formatCoordinates(double x, double y, double z) {
        return x + "," + y + "," + z;
    }

    public void addDetail(String key, Object value) {
        this.lines.add(key + ": " + value);
    }

    public void addCrashSectionCallable(String key, Callable callable) {
        try {
            this.addDetail(key, callable.call());
        } catch (Throwable t) {
            this.addDetail(key, t);
        }
    }

    public String getName() {
        return this.name;
    }

    public List getLines() {
        return this.lines;
    }
}
