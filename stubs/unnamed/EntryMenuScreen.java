// Stand-in for the host game's screen that runs a task on an online server (joining it): holds the task; no service stands in, so it runs none.
package unnamed;

public class EntryMenuScreen extends MenuScreen {
    private final MenuScreen parentScreen;
    private final EntryCallback task;

    public EntryMenuScreen(GameClient client, MenuScreen parentScreen, EntryCallback task) {
        this.parentScreen = parentScreen;
        this.task = task;
    }

    public void build() {
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
