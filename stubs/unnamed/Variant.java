// Stand-in for the host game's table of painting motifs: each with its name and size in pixels.
package unnamed;

public enum Variant {
    DEFAULT("", 16, 16);

    public final String variantName;
    public final int width;
    public final int height;

    Variant(String variantName, int width, int height) {
        this.variantName = variantName;
        this.width = width;
        this.height = height;
    }
}
