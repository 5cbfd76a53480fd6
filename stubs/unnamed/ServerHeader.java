// Stand-in for the host game's list of online servers in their screen: keeps its bounds; it has no entries to draw or scroll.
package unnamed;

public class ServerHeader {
    private final ServerSelectionScreen screen;
    private int width;
    private int height;
    private int top;
    private int bottom;

    public ServerHeader(ServerSelectionScreen screen) {
        this.screen = screen;
    }

    public void setBounds(int width, int height, int top, int bottom) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
    }

    public void actionPerformed(Button button) {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }
}
