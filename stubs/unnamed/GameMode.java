// Stand-in for the host game's chat visibility setting.
package unnamed;

public enum GameMode {
    HIDDEN
}
