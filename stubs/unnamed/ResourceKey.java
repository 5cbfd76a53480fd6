// Stand-in for the host game's statistic: its key.
package unnamed;

public class ResourceKey {
    public String key;
    public String label;
    public Class providerClass;

    public boolean hasProvider() {
        return this.providerClass != null;
    }

    public Class getProviderClass() {
        return this.providerClass;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDisplayName() {
        return this.label;
    }
}
