// Stand-in for the host game's chat screen.
package unnamed;

public class InGameScreen extends MenuScreen {
}
