// Stand-in for the host game's crash report: a description, its cause, the system details and the sections added.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private final String description;
    private final Throwable cause;
    private final CrashCategory details = new CrashCategory("");
    private final List sections = new ArrayList();

    public CrashReport(String description, Throwable cause) {
        this.description = description;
        this.cause = cause;
        this.details.addCrashSectionCallable("", new SystemInfoCallable(this));
    }

    public static CrashReport makeCrashReport(Throwable cause, String description) {
        return new CrashReport(description, cause);
    }

    public CrashCategory makeCategory(String name) {
        CrashCategory category = new CrashCategory(name);
        this.sections.add(category);
        return category;
    }

    public CrashCategory getDetails() {
        return this.details;
    }

    public List getSections() {
        return this.sections;
    }

    public Throwable getCause() {
        return this.cause;
    }
}
