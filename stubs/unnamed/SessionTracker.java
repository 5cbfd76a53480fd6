// Stand-in for the host game's tracker of the online servers' session, which the list stops when it is left.
package unnamed;

public class SessionTracker {
    public boolean stopped;

    public void stop() {
        this.stopped = true;
    }
}
