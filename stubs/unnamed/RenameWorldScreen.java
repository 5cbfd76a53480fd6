// Stand-in for the host game's direct connect screen: holds the screen it was opened from and the server it edits; Escape answers the screen "no".
package unnamed;

public class RenameWorldScreen extends MenuScreen {
    private final MenuScreen parentScreen;
    private final SaveEntry entry;

    public RenameWorldScreen(MenuScreen parentScreen, SaveEntry entry) {
        this.parentScreen = parentScreen;
        this.entry = entry;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.parentScreen.confirmClicked(false, 0);
        }
    }
}
