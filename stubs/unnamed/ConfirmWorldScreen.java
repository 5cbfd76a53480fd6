// Stand-in for the screen that edits one of the mod's name rules, which the tree doesn't hold: holds the rule screen and the rule, and closes back.
package unnamed;

public class ConfirmWorldScreen extends MenuScreen {
    private final MenuScreen parentScreen;
    private final WorldSummary rule;

    public ConfirmWorldScreen(MenuScreen parentScreen, WorldSummary rule) {
        this.parentScreen = parentScreen;
        this.rule = rule;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
