// Stand-in for the host game's font renderer. Its glyph sheet is missing art, so it draws blank: nothing, zero wide.
package unnamed;

public class FontRenderer {
    public int getStringWidth(String text) {
        return 0;
    }

    public int drawString(String text, int x, int y, int color) {
        return x;
    }

    public int drawText(String text, int x, int y, int color) {
        return x;
    }
}
