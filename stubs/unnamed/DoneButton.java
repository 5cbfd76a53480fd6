// Stand-in for the host game's beacon screen cancel button.
package unnamed;

public class DoneButton extends IconButton {
    public DoneButton(BrewingScreen screen, int id, int x, int y) {
        super(id, x, y, BrewingScreen.guiTexture, 112, 220);
    }
}
