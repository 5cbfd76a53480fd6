// Stand-in for the host game's kinds of light.
package unnamed;

public enum LightType {
    SKY,
    BLOCK
}
