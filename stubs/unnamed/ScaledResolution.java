// Stand-in for the host game's scaled resolution: the window's size in screen units (one unit a pixel here).
package unnamed;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final int scaleFactor = 1;

    public ScaledResolution(GameSettings settings, int displayWidth, int displayHeight) {
        this.scaledWidth = displayWidth / this.scaleFactor;
        this.scaledHeight = displayHeight / this.scaleFactor;
    }

    public int getScaledWidth() {
        return this.scaledWidth;
    }

    public int getScaled_resolution() {
        return this.scaledHeight;
    }

    public int getScaleFactor() {
        return this.scaleFactor;
    }
}
