// Stand-in for the host game's text formatting codes; the blank font draws none, so each code is empty text.
package unnamed;

public enum ChatColors {
    GRAY, BLUE, DARK_PURPLE, ITALIC, RED, RESET, YELLOW, COUNT, MUTED, ERROR, EMPHASIS, HIGHLIGHT, PLAIN, warningColor, TOOLTIP_COLOR, BLACK, DARK_GRAY;

    @Override
    public String toString() {
        return "";
    }

    // The codes are empty text, so a text holds none to strip.
    public static String stripColors(String text) {
        return text;
    }
}
