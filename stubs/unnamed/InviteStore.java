// Stand-in for the host game's store of the online servers and invitations that the list reads: holds the session and the entries put in it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class InviteStore {
    private SessionProfile session;
    private final List<ServerEntry> entries = new ArrayList<>();
    private boolean ready;
    private int pendingCount;
    private int inviteCount;

    public void setSession(SessionProfile session) {
        this.session = session;
    }

    public boolean isReady() {
        return this.ready;
    }

    public List<ServerEntry> takeEntries() {
        return new ArrayList<>(this.entries);
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    public int getInviteCount() {
        return this.inviteCount;
    }

    public void clearUpdate() {
        this.ready = false;
    }

    public void clear() {
        this.entries.clear();
    }

    public void remove(ServerEntry entry) {
        this.entries.remove(entry);
    }
}
