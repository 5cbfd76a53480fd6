// Stand-in for the host game's settings: its keys and the mouse options.
package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    // The first display list of the chunk renderers' second lists (set by the world renderer).
    public int renderDistance;
    public boolean fancyGraphics = true;
    public final KeyState settings = new KeyState();
    public final KeyState sprint = new KeyState();
    public final KeyState sneak = new KeyState();
    public final KeyState fly = new KeyState();
    public final KeyState keyForward = new KeyState();
    public final KeyState keyBack = new KeyState();
    public final KeyState keyLeft = new KeyState();
    public final KeyState keyRight = new KeyState();
    public final KeyState keyJump = new KeyState();
    public final KeyState keySneak = sneak;
    public final KeyState attack = new KeyState();
    public final KeyState inventoryKey = new KeyState();
    {
        this.inventoryKey.keyCode = this.inventoryKey.defaultKeyCode = Keyboard.KEY_E;
    }
    // the chat key; on the creative screen it turns to the search tab
    public final KeyState chatKey = new KeyState();
    {
        this.chatKey.keyCode = this.chatKey.defaultKeyCode = Keyboard.KEY_T;
    }
    // GuardModule's name for the sneak key
    public final KeyState pathfinder = sneak;
    // The keys the controls screen lists.
    public final OptionSlot[] optionSlots = new OptionSlot[] {keyForward, keyBack, keyLeft, keyRight, keyJump, sneak, sprint, attack};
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

    // the file names of the resource packs chosen
    public final List<String> selectedSaves = new ArrayList<>();

    // The host saves its settings here.
    public void updateSelection() {
        this.save();
    }

    public String getOptionValue(GameOption option) {
        return this.getDisplayString(option);
    }

    // The controls screen sets a key.
    public void setSlotValue(OptionSlot slot, int keyCode) {
        slot.keyCode = keyCode;
    }

    public void save() {
    }

    // The sound levels by category; a category not set is at full.
    public final Map<ParentNode, Float> soundLevels = new HashMap<>();

    public float getLevel(ParentNode category) {
        return this.soundLevels.getOrDefault(category, 1.0F);
    }

    public static boolean isKeyPressed(OptionSlot key) {
        return Keyboard.isKeyDown(key.getKeyCode());
    }

    public static String getKeyName(int keyCode) {
        return Keyboard.getKeyName(keyCode);
    }

    // Stand-in for a key of the host's settings.
    public static class KeyState extends OptionSlot {
        public boolean enabled;

        public boolean isToggled() {
            return enabled;
        }

        public boolean isIdle() {
            return !enabled;
        }
    }

    // Stand-in for the host's mouse options.
    public static class MouseOptions {
        public boolean inverted;
    }

    // the HUD's options and its player list key
    public int thirdPersonView;
    public boolean heldItemTooltips = true;
    public boolean showDebugInfo;
    public final KeyState playerListKey = new KeyState();
}
