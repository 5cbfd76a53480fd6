// Stand-in for the host game's entry that refers to another sound event by name, looked up when it is copied.
package unnamed;

public class CachedValueRef implements Copyable {
    private final ModelLoader loader;
    private final String domain;
    private final ModelEntry entry;

    public CachedValueRef(ModelLoader loader, String domain, ModelEntry entry) {
        this.loader = loader;
        this.domain = domain;
        this.entry = entry;
    }

    @Override
    public int getCount() {
        return this.entry.getCount();
    }

    @Override
    public Object copyAsObject() {
        return this.loader.getModel(new ResourceLocation(this.domain, this.entry.getPath()));
    }
}
