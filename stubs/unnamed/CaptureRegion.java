// Stand-in for the host game's frame buffer drawn into off screen: its size, its texture's size and the texture's id.
package unnamed;

public class CaptureRegion {
    public int width;
    public int height;
    public int textureWidth;
    public int textureHeight;
    public int textureId = -1;
}
