// Stand-in for the host game's entry of a sound list: a file or another event, with its pitch, volume, weight and streaming flag.
package unnamed;

public class ModelEntry {
    private String path;
    private Type type = Type.FILE;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private boolean flipped;
    private int count = 1;

    public String getPath() {
        return this.path;
    }

    public Type getType() {
        return this.type;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public int getCount() {
        return this.count;
    }

    // Stand-in for the host's kinds of entry.
    public enum Type {
        FILE, EVENT
    }
}
