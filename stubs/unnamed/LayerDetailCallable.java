// Stand-in for the host game's crash-report detail of a particle layer: the layer's number.
package unnamed;

import java.util.concurrent.Callable;

public class LayerDetailCallable implements Callable {
    private final int layer;

    public LayerDetailCallable(ParticleManager manager, int layer) {
        this.layer = layer;
    }

    public Object call() {
        return String.valueOf(this.layer);
    }
}
