// Stand-in for the host game's crash report.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    public final Throwable cause;
    public final String description;
    public final List<CrashCategory> categories = new ArrayList<CrashCategory>();

    public CrashReport(String description, Throwable cause) {
        this.description = description;
        this.cause = cause;
    }

    public static CrashReport makeCrashReport(Throwable cause, String description) {
        return new CrashReport(description, cause);
    }

    public CrashCategory makeCategory(String name) {
        CrashCategory category = new CrashCategory(name);
        this.categories.add(category);
        return category;
    }
}
