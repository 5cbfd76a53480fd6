// Stand-in for the host game's beacon screen confirm button.
package unnamed;

public class BrewButton extends IconButton {
    public BrewButton(BrewingScreen screen, int id, int x, int y) {
        super(id, x, y, BrewingScreen.guiTexture, 90, 220);
    }
}
