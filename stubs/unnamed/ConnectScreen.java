// Stand-in for the host game's screen that the online servers' list opens while no invitation is pending: holds the screen it was opened from and closes back to it.
package unnamed;

public class ConnectScreen extends MenuScreen {
    private final MenuScreen parentScreen;

    public ConnectScreen(MenuScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
