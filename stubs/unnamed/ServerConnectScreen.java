// Stand-in for the host game's screen shown while connecting to a server: holds the server; Escape goes back to the screen it was opened from.
package unnamed;

public class ServerConnectScreen extends MenuScreen {
    private final MenuScreen parentScreen;
    private final SaveEntry server;

    public ServerConnectScreen(MenuScreen parentScreen, GameClient client, SaveEntry server) {
        this.parentScreen = parentScreen;
        this.server = server;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
