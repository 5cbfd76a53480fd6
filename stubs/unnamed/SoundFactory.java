// Stand-in for the host game's positioned sound record: the sound, its volume, pitch and place.
package unnamed;

/**
 * create sets the volume to 1 where the host game's gives 0.25; through Renderable2, getScale
 * returns the volume, getX the pitch, and getY, getWidth and getHeight the x, y and z.
 */
public class SoundFactory implements Renderable2 {
    private final ResourceLocation location;
    private final float volume;
    private final float pitch;
    private final float x;
    private final float y;
    private final float z;
    private final Transform transform;

    public SoundFactory(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        this(location, volume, pitch, x, y, z, Transform.NONE);
    }

    private SoundFactory(ResourceLocation location, float volume, float pitch, float x, float y, float z, Transform transform) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
        this.transform = transform;
    }

    public static SoundFactory create(ResourceLocation location, float pitch) {
        return new SoundFactory(location, 1.0F, pitch, 0.0F, 0.0F, 0.0F, Transform.NONE);
    }

    @Override
    public ResourceLocation getTexture() {
        return this.location;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public float getScale() {
        return this.volume;
    }

    @Override
    public float getX() {
        return this.pitch;
    }

    @Override
    public float getY() {
        return this.x;
    }

    @Override
    public float getWidth() {
        return this.y;
    }

    @Override
    public float getHeight() {
        return this.z;
    }

    @Override
    public Transform getTransform() {
        return this.transform;
    }
}
