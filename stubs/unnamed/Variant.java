// Stand-in for the host game's list of painting arts: the arts are the host's; the stand-in has one blank placeholder
// art a block in size.
package unnamed;

public enum Variant {
    DEFAULT("", 16, 16, 0, 0);

    public final String variantName;
    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;

    Variant(String variantName, int width, int height, int offsetX, int offsetY) {
        this.variantName = variantName;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
