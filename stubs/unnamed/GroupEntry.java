// Stand-in for the host game's animation frame entry: an index and its own time, -1 where it has none.
package unnamed;

public class GroupEntry {
    private final int id;
    private final int value;

    public GroupEntry(int id) {
        this(id, -1);
    }

    public GroupEntry(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return this.id;
    }

    public int getValue() {
        return this.value;
    }

    public boolean usesDefault() {
        return this.value == -1;
    }
}
