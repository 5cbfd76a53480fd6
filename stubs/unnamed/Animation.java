// Stand-in for the host game's animated sprite that the tessellator draws runs of.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Animation {
    public String label;
    public String details;
    // The sprite's frames (each its mipmap levels) and the one shown, and its size and place in its atlas.
    protected List frames = new ArrayList();
    protected int frameIndex;
    protected int width;
    protected int height;
    protected int originX;
    protected int originY;

    public Animation() {
    }

    public Animation(String name) {
        this.label = name;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDetails() {
        return this.details;
    }

    public void onUpdateWithWorld() {
    }

    // The atlas steps its animated sprites once a tick.
    public void updateTick() {
    }
}
