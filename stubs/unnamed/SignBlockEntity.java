// Stand-in for the host game's new world screen, which opens the flat world's layer editor: the generator text it keeps.
package unnamed;

public class SignBlockEntity extends MenuScreen {
    public String text = "";
}
