// Stand-in for the host game's language screen: holds the screen it was opened from and closes back to it.
package unnamed;

public class LanguageScreen extends MenuScreen {
    private final MenuScreen parentScreen;
    private final GameSettings settings;
    private final SaveLoader languages;

    public LanguageScreen(MenuScreen parentScreen, GameSettings settings, SaveLoader languages) {
        this.parentScreen = parentScreen;
        this.settings = settings;
        this.languages = languages;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
