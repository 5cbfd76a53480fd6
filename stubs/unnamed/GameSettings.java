// Stand-in for the host game's settings: its keys and the mouse options.
package unnamed;

public class GameSettings {
    public final KeyState settings = new KeyState();
    public final KeyState sprint = new KeyState();
    public final KeyState sneak = new KeyState();
    public final KeyState fly = new KeyState();
    public final KeyState attack = new KeyState();
    public final MouseOptions options = new MouseOptions();

    // Stand-in for a key of the host's settings.
    public static class KeyState {
        public boolean enabled;

        public boolean isToggled() {
            return enabled;
        }
    }

    // Stand-in for the host's mouse options.
    public static class MouseOptions {
        public boolean inverted;
    }
}
