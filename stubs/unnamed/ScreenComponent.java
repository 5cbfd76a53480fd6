// Stand-in for the host game's screen label widget.
package unnamed;

public class ScreenComponent {
    public void render(GameClient game, int mouseX, int mouseY) {
    }
}
