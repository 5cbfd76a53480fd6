// Stand-in for the host game's settings: its keys and the mouse options.
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public class GameSettings {
    public boolean fancyGraphics = true;
    public final KeyState settings = new KeyState();
    public final KeyState sprint = new KeyState();
    public final KeyState sneak = new KeyState();
    public final KeyState fly = new KeyState();
    public final KeyState attack = new KeyState();
    public final MouseOptions options = new MouseOptions();
    public boolean advancedTooltips;
    public boolean touchscreen;
    public boolean hideGui;
    public int version;
    public GameMode gameMode;
    public float chatOpacity = 1.0F;
    public float chatScale = 1.0F;
    public float chatWidth = 1.0F;
    public float chatHeight = 1.0F;
    public float chatHeightFocused = 1.0F;
    public boolean forceUnicode;
    public boolean grayscale;
    private final Map<GameOption, Float> values = new EnumMap<>(GameOption.class);

    public float getFloatValue(GameOption option) {
        return this.values.getOrDefault(option, 0.0F);
    }

    public void setFloatValue(GameOption option, float value) {
        this.values.put(option, value);
    }

    // A click steps the option's value by the given amount.
    public void setOptionValue(GameOption option, int step) {
        this.values.put(option, this.getFloatValue(option) + step);
    }

    public String getDisplayString(GameOption option) {
        return option.name() + ": " + this.getFloatValue(option);
    }

    public void save() {
    }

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
