// Stand-in for the host game's server pinger: its log, and the entries whose status ping failed.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerHandler {
    static final Logger log = LogManager.getLogger();
    public final List<SaveEntry> failed = new ArrayList<SaveEntry>();

    public void markFailed(SaveEntry entry) {
        this.failed.add(entry);
    }
}
