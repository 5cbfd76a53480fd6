// Stand-in for the host's chunk update control: the render layer being built.
package unnamed;

public class RenderBatch extends Event {
    public int layer;

    public void setLayer(int layer) {
        this.layer = layer;
    }
}
