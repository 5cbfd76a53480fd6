// Stand-in for the host game's biome height: a root height and a variation.
package unnamed;

public class BiomeHeight {
    public final float rootHeight;
    public final float variation;

    public BiomeHeight(float rootHeight, float variation) {
        this.rootHeight = rootHeight;
        this.variation = variation;
    }
}
