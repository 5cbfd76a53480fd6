// Stand-in for the host game's font renderer. Its glyph sheet is missing art, so it draws blank: nothing, zero wide, so any text fits; a line is 9 high.
package unnamed;

public class FontRenderer {
    public int FONT_HEIGHT = 9;

    public int getStringWidth(String text) {
        return 0;
    }

    public int drawString(String text, int x, int y, int color) {
        return x;
    }

    public String trimStringToWidth(String text, int width) {
        return text;
    }

    public String trimStringToWidth(String text, int width, boolean fromEnd) {
        return text;
    }

    public int drawText(String text, int x, int y, int color) {
        return x;
    }

    public void drawSplitString(String text, int x, int y, int width, int color) {
    }

    public boolean unicodeFlag;

    public boolean getUnicodeFlag() {
        return this.unicodeFlag;
    }

    public boolean bidiFlag;

    public boolean getBidiFlag() {
        return this.bidiFlag;
    }

    public int drawStringWithShadow(String text, int x, int y, int color) {
        return x;
    }

    // The height a text takes wrapped to a width: the blank font never wraps, so one line.
    public int getWrappedWidth(String text, int width) {
        return this.FONT_HEIGHT;
    }
}
