// Stand-in for the host game's data watcher entry: its type, id, value and whether it changed.
package unnamed;

public class DataEntry {
    private final int type;
    private final int id;
    private Object value;
    private boolean dirty = true;

    public DataEntry(int type, int id, Object value) {
        this.type = type;
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public static void setDirty(DataEntry entry, boolean dirty) {
        entry.dirty = dirty;
    }
}
