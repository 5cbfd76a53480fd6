// Stand-in for the host game's list of key bindings on the controls screen: its rows are not in the tree, so it draws
// nothing and takes no click.
package unnamed;

public class OptionsMouseHandler {
    private final VideoOptionsScreen screen;
    private final GameClient game;

    public OptionsMouseHandler(VideoOptionsScreen screen, GameClient game) {
        this.screen = screen;
        this.game = game;
    }

    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return false;
    }

    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        return false;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }
}
