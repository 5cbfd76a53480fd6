// Stand-in for the host game's statistic: its key.
package unnamed;

public class ResourceKey {
    public String key;
    public boolean valid;
}
