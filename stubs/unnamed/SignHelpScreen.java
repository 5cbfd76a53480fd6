// Stand-in for the host game's flat world presets screen: holds the layer editor it was opened from and closes back to it.
package unnamed;

public class SignHelpScreen extends MenuScreen {
    private final SignEditScreen parentScreen;

    public SignHelpScreen(SignEditScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
