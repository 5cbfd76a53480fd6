// Stand-in for the host game's list of an online server's players in its options screen; it draws no rows.
package unnamed;

public class ProfileList {
    private final ProfileOptionsScreen screen;

    public ProfileList(ProfileOptionsScreen screen) {
        this.screen = screen;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }
}
