// Stand-in for the host game's screen that an online server's options open (their button 4): holds what it was opened with and closes back to the options.
package unnamed;

public class DirectConnectScreen extends MenuScreen {
    private final MenuScreen parentScreen;
    private final MenuScreen listScreen;
    private final ServerEntry server;

    public DirectConnectScreen(MenuScreen listScreen, MenuScreen parentScreen, ServerEntry server) {
        this.parentScreen = parentScreen;
        this.listScreen = listScreen;
        this.server = server;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
