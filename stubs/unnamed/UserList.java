// Stand-in for the host game's user list kept in a file (the ban lists): its entries by name, saved to its file and read
// back, one entry a line; names are found whatever their case.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserList {
    private final File file;
    private final Map<String, BanEntry> entries = new TreeMap<String, BanEntry>(String.CASE_INSENSITIVE_ORDER);
    private boolean enabled = true;

    public UserList(File file) {
        this.file = file;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, BanEntry> getEntries() {
        return this.entries;
    }

    public boolean contains(String name) {
        return this.entries.containsKey(name.toLowerCase());
    }

    public void add(BanEntry entry) {
        this.entries.put(entry.getName().toLowerCase(), entry);
        this.save();
    }

    public void removeEntry(String name) {
        this.entries.remove(name.toLowerCase());
        this.save();
    }

    public void save() {
        List<String> lines = new ArrayList<String>();
        for (BanEntry entry : this.entries.values()) {
            lines.add(entry.toLine());
        }
        try {
            Files.write(this.file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void load() {
        if (!this.file.isFile()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8)) {
                BanEntry entry = BanEntry.fromLine(line);
                if (entry != null) {
                    this.entries.put(entry.getName().toLowerCase(), entry);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
