// Stand-in for the host game's row of a server found on the LAN: shows its name and address; a press selects it in the screen.
package unnamed;

public class DetectedServerEntry implements WorldEntry {
    private final WorldSelectScreen2 screen;
    private final DetectedServer server;

    public DetectedServerEntry(WorldSelectScreen2 screen, DetectedServer server) {
        this.screen = screen;
        this.server = server;
    }

    public DetectedServer getDetails() {
        return this.server;
    }

    @Override
    public void drawEntry(int index, int x, int y, int width, int height, int mouseX, int mouseY, boolean selected) {
        FontRenderer font = GameClient.getInstance().fontRenderer;
        font.drawString(this.server.getName(), x + 2, y + 1, 16777215);
        font.drawString(this.server.getDescription(), x + 2, y + 12, 8421504);
    }

    @Override
    public boolean mousePressed(int index, int x, int y) {
        this.screen.selectWorld(index);
        return false;
    }
}
