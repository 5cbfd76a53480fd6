// Stand-in for the host game's exception that carries a crash report.
package unnamed;

public class ReportedException extends RuntimeException {
    private final CrashReport report;

    public ReportedException(CrashReport report) {
        super(report.getCause());
        this.report = report;
    }

    public CrashReport getReport() {
        return this.report;
    }
}
