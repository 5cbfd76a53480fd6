// Stand-in for the host game's screen that the server list's button 666 opens: holds the screen it was opened from and closes back to it.
package unnamed;

public class GuiScreen extends MenuScreen {
    private final MenuScreen parentScreen;

    public GuiScreen(MenuScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
