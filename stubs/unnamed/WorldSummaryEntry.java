// Stand-in for the host game's row of a saved server: shows its name and address; a press selects it in the screen.
package unnamed;

public class WorldSummaryEntry implements WorldEntry {
    private final WorldSelectScreen2 screen;
    private final SaveEntry entry;

    public WorldSummaryEntry(WorldSelectScreen2 screen, SaveEntry entry) {
        this.screen = screen;
        this.entry = entry;
    }

    public SaveEntry getSaveEntry() {
        return this.entry;
    }

    @Override
    public void drawEntry(int index, int x, int y, int width, int height, int mouseX, int mouseY, boolean selected) {
        FontRenderer font = GameClient.getInstance().fontRenderer;
        font.drawString(this.entry.name, x + 2, y + 1, 16777215);
        font.drawString(this.entry.value, x + 2, y + 12, 8421504);
    }

    @Override
    public boolean mousePressed(int index, int x, int y) {
        this.screen.selectWorld(index);
        return false;
    }
}
