// Stand-in for the host game's screen that an online server's options open (their button 8): holds what it was opened with and closes back to the options.
package unnamed;

public class DetailsScreen extends MenuScreen {
    private final MenuScreen parentScreen;
    private final String serverName;

    public DetailsScreen(MenuScreen parentScreen, String serverName) {
        this.parentScreen = parentScreen;
        this.serverName = serverName;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
