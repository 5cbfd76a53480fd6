// Stand-in for the host game's language entry.
package unnamed;

/**
 * Keeps its four values with no way to read them back.
 */
public class SetEntry {
    private final String key;
    private final String name;
    private final String region;
    private final boolean flag;

    public SetEntry(String key, String name, String region, boolean flag) {
        this.key = key;
        this.name = name;
        this.region = region;
        this.flag = flag;
    }
}
