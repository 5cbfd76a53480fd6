// Stand-in for the host game's usage-statistics reporter: it keeps the stats added and sends nothing.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ignores its name and provider; start only sets a flag, where the host game's snooper begins
 * timed reporting.
 */
public class Snooper {
    public final Map<String, Object> stats = new LinkedHashMap<String, Object>();
    private final long startTime;
    private boolean running;

    public Snooper(String name, SnooperStatsProvider provider, long startTime) {
        this.startTime = startTime;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }

    public void addMemoryStats() {
    }

    public void addStat(String key, Object value) {
        this.stats.put(key, value);
    }

    public long getStartTime() {
        return this.startTime;
    }
}
