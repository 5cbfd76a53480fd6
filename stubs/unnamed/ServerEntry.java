// Stand-in for the host game's entry of an online server: holds the values the list and its options read and set.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ServerEntry {
    public long id;
    public String name;
    public String label;
    public String owner;
    public String status;
    public String state;
    public boolean locked;
    public boolean local;
    public final List<String> players = new ArrayList<>();
    public String category;
    public String kind;
    public int priority;

    public String getDisplayName() {
        return this.name;
    }

    public String getId() {
        return String.valueOf(this.id);
    }

    // The stand-in's entries hold no values fetched from a service, so none are taken over.
    public void mergeFrom(ServerEntry other) {
    }
}
