// Stand-in for the host game's off-screen frame buffer: keeps its size.
package unnamed;

public class Framebuffer {
    public final int width;
    public final int height;

    public Framebuffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.textureData = new int[width * height];
    }

    private final int[] textureData;

    public int[] getTextureData() {
        return this.textureData;
    }

    // The stand-in keeps its pixels; it makes no GL texture of them.
    public void updateTexture() {
    }

    // a texture of an image: its size
    public Framebuffer(java.awt.image.BufferedImage image) {
        this(image.getWidth(), image.getHeight());
    }
}
