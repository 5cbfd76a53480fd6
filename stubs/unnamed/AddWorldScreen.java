// Stand-in for the screen that adds a rule to the mod's name rules, which the tree doesn't hold: holds the rule screen and closes back to it.
package unnamed;

public class AddWorldScreen extends MenuScreen {
    private final MenuScreen parentScreen;

    public AddWorldScreen(MenuScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
