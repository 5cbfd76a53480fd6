// Stand-in for the host game's list of video options: each is a slider over 0..1 or a value that a click steps.
package unnamed;

public enum GameOption {
    GRAPHICS(false),
    RENDER_DISTANCE(true),
    AMBIENT_OCCLUSION(false),
    FRAMERATE_LIMIT(true),
    ANAGLYPH(false),
    VIEW_BOBBING(false),
    GUI_SCALE(false),
    GAMMA(true),
    RENDER_CLOUDS(false),
    ADVANCED_OPENGL(false),
    // the controls screen's options
    FIRST_LISTED(false),
    SECOND_LISTED(false),
    THIRD_LISTED(false);

    private final boolean slider;

    GameOption(boolean slider) {
        this.slider = slider;
    }

    public boolean isSlider() {
        return this.slider;
    }

    public int getId() {
        return this.ordinal();
    }

    public static GameOption byId(int id) {
        return values()[id];
    }

    public static GameOption getById(int id) {
        return byId(id);
    }

    // The controls screen's name for the id.
    public int getName() {
        return getId();
    }

    public float normalizeValue(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    public float denormalizeValue(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
