// Stand-in for the host game's tracker of the online servers' session, which the list stops when it is left.
package unnamed;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SessionTracker {
    public boolean stopped;
    public final List<ServerEntry> queried = new ArrayList<>();

    public void stop() {
        this.stopped = true;
    }

    public void queryServer(ServerEntry entry) throws UnknownHostException {
        this.queried.add(entry);
    }
}
