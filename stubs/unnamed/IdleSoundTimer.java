// Stand-in for the host game's overlay setup and the sound group the debug screen names.
package unnamed;

public class IdleSoundTimer {
    public boolean active;
    public Group2 group;

    // The client's loop sets the 2D view before the HUD draws.
    public void setupOverlay() {
    }

    public boolean isActive() {
        return this.active;
    }

    public Group2 getGroup() {
        return this.group;
    }
}
