// Stand-in for the host game's extra screen widget (a label) that a screen draws after its buttons.
package unnamed;

public interface ScreenComponent {
    void render(GameClient client, int mouseX, int mouseY);
}
