// Stand-in for the host game's settings: the jump key and the mouse options.
package unnamed;

public class GameSettings {
    public final KeyState settings = new KeyState();
    public final MouseOptions options = new MouseOptions();

    // Stand-in for a key of the host's settings.
    public static class KeyState {
        public boolean enabled;
    }

    // Stand-in for the host's mouse options.
    public static class MouseOptions {
        public boolean inverted;
    }
}
