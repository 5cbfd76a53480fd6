// Stand-in for the host game's sound pool entry: the sound file, its pitch and volume and whether it streams.
package unnamed;

public class ItemData {
    private final ResourceLocation location;
    private final double pitch;
    private final double volume;
    private final boolean streaming;

    public ItemData(ResourceLocation location, double pitch, double volume, boolean streaming) {
        this.location = location;
        this.pitch = pitch;
        this.volume = volume;
        this.streaming = streaming;
    }

    public ItemData(ItemData other) {
        this(other.location, other.pitch, other.volume, other.streaming);
    }
}
