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

    public CaptureResult name;
    public KeyProperties properties;

    public ResourceKey() {
    }

    public ResourceKey(String key, CaptureResult name) {
        this.key = key;
        this.name = name;
    }

    public ResourceKey(String key, CaptureResult name, KeyProperties properties) {
        this(key, name);
        this.properties = properties;
    }

    // Registering puts the statistic in the table by its key.
    public ResourceKey register() {
        KeyRegistry.add(this);
        return this;
    }
    public boolean valid;
}
