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

    // The report as it is written out: its description and cause, the system details, then each section and its lines.
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(this.description).append('\n').append(this.cause).append('\n');
        for (Object line : this.details.getLines()) {
            text.append(line).append('\n');
        }
        for (Object section : this.sections) {
            text.append("-- ").append(((CrashCategory) section).getName()).append(" --\n");
            for (Object line : ((CrashCategory) section).getLines()) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    public static CrashReport create(Throwable cause, String description) {
        return makeCrashReport(cause, description);
    }

    /**
     * Writes again on every call, and gives false when the file has no parent folder. The host
     * game saves a report only once and skips a missing parent.
     */
    public boolean save(java.io.File file) {
        try {
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), this.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
