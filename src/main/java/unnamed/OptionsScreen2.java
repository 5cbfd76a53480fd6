/*
 * Builds a settings screen with option buttons in two columns, a centred subtitle row, an extra
 * option set and a done button with id 200. initGui places each button from a running slot index:
 * even slots go in the left column, odd slots in the right, and every two slots move down one
 * 24-pixel row. actionPerformed passes 1 to setOptionValue for callback buttons and refreshes
 * their labels, and button 200 saves and returns to the parent screen. drawScreen draws the title
 * and subtitle before the inherited drawing. The title, subtitle and done label come from a string
 * table built in the static initializer.
 */
package unnamed;

/**
 * Options screen.
 * Displays options in a two-column layout, followed by a subtitle row, further
 * options and a done button, and allows them to be toggled or slid.
 */
public class OptionsScreen2 extends MenuScreen {

    /** Main set of game options shown in the two-column grid. */
    private static final GameOption[] mainOptions = new GameOption[]{
        GameOption.GRAPHICS, GameOption.RENDER_DISTANCE,
        GameOption.AMBIENT_OCCLUSION,   GameOption.FRAMERATE_LIMIT,
        GameOption.ANAGLYPH, GameOption.VIEW_BOBBING,
        GameOption.GUI_SCALE,     GameOption.GAMMA,
        GameOption.RENDER_CLOUDS
    };

    /** Additional option(s) rendered below the subtitle. */
    private static final GameOption[] extraOptions = new GameOption[]{
        GameOption.ADVANCED_OPENGL
    };

    /**
     * Screen shown again when the done button is pressed.
     */
    private final MenuScreen parentScreen;
    private String title;
    private String subtitle;

    /** Vertical pixel position of the small subtitle below the main grid. */
    private int subtitleY;

    private final GameSettings gameSettings;

    public OptionsScreen2(MenuScreen parent, GameSettings settings) {
        this.parentScreen = parent;
        this.gameSettings = settings;
    }

    @Override
    public void initGui() {
        // Slot position: x = width/2 - 155 + (slot % 2) * 160 and y = height/6 + 24 * (slot / 2).
        // For example, width 320 and height 240 put slot 3 at x 165, y 64.
        int buttonIndex = 0;
        // Title uses strings[2] and subtitle strings[1], translated again on each initGui.
        this.title    = I18n.translate(strings[2]);
        this.subtitle = I18n.translate(strings[1]);

        for (GameOption option : mainOptions) {
            // Sliders get a SliderButton with no label passed in; other options get a
            // ButtonWithCallback labelled with the current display string.
            if (option.isSlider()) {
                this.buttons.add(new SliderButton(option.getId(),
                        this.width / 2 - 155 + buttonIndex % 2 * 160,
                        this.height / 6 + 24 * (buttonIndex >> 1),
                        option));
            } else {
                this.buttons.add(new ButtonWithCallback(option.getId(),
                        this.width / 2 - 155 + buttonIndex % 2 * 160,
                        this.height / 6 + 24 * (buttonIndex >> 1),
                        option,
                        this.gameSettings.getDisplayString(option)));
            }
            ++buttonIndex;
        }

        // Continue on a fresh row
        if (buttonIndex % 2 == 1) {
            ++buttonIndex;
        }
        // Nine main options leave the index at 9, which is bumped to 10, so the subtitle row is
        // row 5, at height/6 + 120 (160 for height 240).
        this.subtitleY = this.height / 6 + 24 * (buttonIndex >> 1);
        ++buttonIndex;
        ++buttonIndex; // leave the row for the subtitle

        // Extra options start at slot 12, which is row 6 in the left column, one row below the
        // subtitle.
        for (GameOption option : extraOptions) {
            if (option.isSlider()) {
                this.buttons.add(new SliderButton(option.getId(),
                        this.width / 2 - 155 + buttonIndex % 2 * 160,
                        this.height / 6 + 24 * (buttonIndex >> 1),
                        option));
            } else {
                this.buttons.add(new ButtonWithCallback(option.getId(),
                        this.width / 2 - 155 + buttonIndex % 2 * 160,
                        this.height / 6 + 24 * (buttonIndex >> 1),
                        option,
                        this.gameSettings.getDisplayString(option)));
            }
            ++buttonIndex;
        }

        // Done / back
        this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168,
                I18n.translate(strings[0])));
    }

    @Override
    protected void actionPerformed(Button button) {
        // Disabled buttons are ignored entirely.
        if (!button.enabled) return;

        // Only callback buttons with ids below 100 are handled here; the label is looked up
        // through GameOption.byId(buttonId), so button ids must match the option ids given in
        // initGui.
        if (button.buttonId < 100 && button instanceof ButtonWithCallback) {
            // Apply the toggled value directly and update the label
            this.gameSettings.setOptionValue(((ButtonWithCallback) button).getCallback(), 1);
            button.label = this.gameSettings.getDisplayString(GameOption.byId(button.buttonId));
        }

        if (button.buttonId == 200) {
            // Settings are saved before the parent screen is shown.
            this.game.navigation.save();   // persist settings
            this.game.displayGuiScreen(this.parentScreen);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // The subtitle is drawn 7 pixels below its row top, and the inherited drawScreen then
        // draws the buttons over the background.
        this.drawCenteredString(this.fontRenderer, this.title,
                this.width / 2, 20, 0xFFFFFF);
        this.drawCenteredString(this.fontRenderer, this.subtitle,
                this.width / 2, this.subtitleY + 7, 0xFFFFFF);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    // -------------------------------------------------------------------------
    // String constants, decoded once at class initialisation
    // -------------------------------------------------------------------------
    private static final String lookupKey;
    /**
     * Index 0 is the done label, 1 the subtitle and 2 the title, each passed through
     * I18n.translate.
     */
    private static final String strings[] = new String[3];

    static {
        // Each literal has every char XORed with one of this class's five keys, picked by its
        // index mod 5, then is interned.
        char[] charsKey = "".toCharArray();
        int lenKey = charsKey.length;
        int idxKey = 0;
        while (idxKey < lenKey) {
            char cKey = charsKey[idxKey];
            char decodedKey;
            switch (idxKey % 5) {
                case 0: decodedKey = (char)(cKey ^ '.'); break;
                case 1: decodedKey = (char)(cKey ^ 'X'); break;
                case 2: decodedKey = (char)(cKey ^ 'n'); break;
                case 3: decodedKey = (char)(cKey ^ 5);   break;
                default: decodedKey = (char)(cKey ^ ':');
            }
            charsKey[idxKey] = decodedKey;
            ++idxKey;
        }
        lookupKey = new String(charsKey).intern();

        char[] chars0 = "".toCharArray();
        int len0 = chars0.length;
        int idx0 = 0;
        while (idx0 < len0) {
            char c0 = chars0[idx0];
            char decoded0;
            switch (idx0 % 5) {
                case 0: decoded0 = (char)(c0 ^ '.'); break;
                case 1: decoded0 = (char)(c0 ^ 'X'); break;
                case 2: decoded0 = (char)(c0 ^ 'n'); break;
                case 3: decoded0 = (char)(c0 ^ 5);   break;
                default: decoded0 = (char)(c0 ^ ':');
            }
            chars0[idx0] = decoded0;
            ++idx0;
        }
        strings[0] = new String(chars0).intern();

        char[] chars1 = "".toCharArray();
        int len1 = chars1.length;
        int idx1 = 0;
        while (idx1 < len1) {
            char c1 = chars1[idx1];
            char decoded1;
            switch (idx1 % 5) {
                case 0: decoded1 = (char)(c1 ^ '.'); break;
                case 1: decoded1 = (char)(c1 ^ 'X'); break;
                case 2: decoded1 = (char)(c1 ^ 'n'); break;
                case 3: decoded1 = (char)(c1 ^ 5);   break;
                default: decoded1 = (char)(c1 ^ ':');
            }
            chars1[idx1] = decoded1;
            ++idx1;
        }
        strings[1] = new String(chars1).intern();

        char[] chars2 = "".toCharArray();
        int len2 = chars2.length;
        int idx2 = 0;
        while (idx2 < len2) {
            char c2 = chars2[idx2];
            char decoded2;
            switch (idx2 % 5) {
                case 0: decoded2 = (char)(c2 ^ '.'); break;
                case 1: decoded2 = (char)(c2 ^ 'X'); break;
                case 2: decoded2 = (char)(c2 ^ 'n'); break;
                case 3: decoded2 = (char)(c2 ^ 5);   break;
                default: decoded2 = (char)(c2 ^ ':');
            }
            chars2[idx2] = decoded2;
            ++idx2;
        }
        strings[2] = new String(chars2).intern();
    }
}
