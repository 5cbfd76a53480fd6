// Stand-in for the host game's language metadata section (the entries read).
package unnamed;

import java.util.Collection;

public class EntrySetSection implements IKeyLevel {
    private final Collection entries;

    public EntrySetSection(Collection entries) {
        this.entries = entries;
    }
}
