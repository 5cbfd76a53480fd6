// Stand-in for the host game's scaled resolution: the window size divided by the largest GUI scale that still leaves 320x240.
package unnamed;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final int scaleFactor;

    public ScaledResolution(int width, int height) {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            ++scale;
        }
        this.scaledWidth = width / scale;
        this.scaledHeight = height / scale;
        this.scaleFactor = scale;
    }

    public int getScaledWidth() {
        return this.scaledWidth;
    }

    public int getScaledHeight() {
        return this.scaledHeight;
    }

    public int getScaleFactor() {
        return this.scaleFactor;
    }
}
