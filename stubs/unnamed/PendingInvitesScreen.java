// Stand-in for the host game's screen of the online servers' list for pending invitations: holds the screen it was opened from and closes back to it.
package unnamed;

public class PendingInvitesScreen extends MenuScreen {
    private final MenuScreen parentScreen;

    public PendingInvitesScreen(MenuScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    protected void keyTyped(char c, int key) {
        if (key == 1) {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
}
