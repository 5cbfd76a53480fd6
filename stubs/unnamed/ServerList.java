// Stand-in for the host game's saved server list: keeps the servers added, in order; nothing is read from or written to disk.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerList {
    private final GameClient client;
    private final List<SaveEntry> servers = new ArrayList<>();

    public ServerList(GameClient client) {
        this.client = client;
    }

    public void load() {
    }

    public void save() {
    }

    public SaveEntry getEntry(int index) {
        return this.servers.get(index);
    }

    public void remove(int index) {
        this.servers.remove(index);
    }

    public void add(SaveEntry entry) {
        this.servers.add(entry);
    }

    public int getCount() {
        return this.servers.size();
    }

    public int size() {
        return this.servers.size();
    }

    public void swap(int first, int second) {
        Collections.swap(this.servers, first, second);
    }
}
