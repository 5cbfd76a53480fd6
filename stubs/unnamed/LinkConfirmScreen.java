// Stand-in for the host game's link confirmation screen: holds the screen it was opened from and closes back to it.
package unnamed;

public class LinkConfirmScreen extends MenuScreen {
    private final MenuScreen parentScreen;

    public LinkConfirmScreen(MenuScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
