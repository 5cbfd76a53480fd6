// Stand-in for the host game's sound event: its location, pitch, volume, category and the entries it picks from.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BakedModel {
    private final ResourceLocation location;
    private final double pitch;
    private final double volume;
    private final ParentNode state;
    private final List<Copyable> entries = new ArrayList<>();

    public BakedModel(ResourceLocation location, double pitch, double volume, ParentNode state) {
        this.location = location;
        this.pitch = pitch;
        this.volume = volume;
        this.state = state;
    }

    public ResourceLocation getLocation() {
        return this.location;
    }

    public void add(Copyable entry) {
        this.entries.add(entry);
    }

    public ParentNode getState() {
        return this.state;
    }

    // The weight of the event: its entries' weights together.
    public int getSize() {
        int size = 0;
        for (Copyable entry : this.entries) {
            size += entry.getCount();
        }
        return size;
    }

    // The host picks one of its entries by weight; the stand-in gives its first entry's sound (none when it has none).
    public ItemData getItemData() {
        return this.entries.isEmpty() ? null : (ItemData) this.entries.get(0).copyAsObject();
    }
}
