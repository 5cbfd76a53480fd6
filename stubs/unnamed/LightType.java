// Stand-in for the host game's kinds of light.
package unnamed;

public enum LightType {
    SKY(15),
    BLOCK(0);

    // the light where nothing is stored
    public final int defaultValue;

    LightType(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
