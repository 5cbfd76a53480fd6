// Stand-in for the host game's server pinger: its log, the entries whose status ping failed, and whether the server list
// screen has it running; it pings nothing itself.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerHandler {
    static final Logger log = LogManager.getLogger();
    public final List<SaveEntry> failed = new ArrayList<SaveEntry>();
    public boolean running;

    public void markFailed(SaveEntry entry) {
        this.failed.add(entry);
    }

    public void start() {
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }
}
