// Stand-in for the host game's attenuation of a sound.
package unnamed;

public enum Transform {
    NONE
}
