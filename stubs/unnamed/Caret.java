// Stand-in for the host game's list of the flat world's layers on the layer editor: the row selected (-1: none). Its rows
// are not in the tree, so it draws nothing.
package unnamed;

public class Caret {
    private final SignEditScreen screen;
    public int line = -1;

    public Caret(SignEditScreen screen) {
        this.screen = screen;
    }

    public void render(int mouseX, int mouseY, float partialTicks) {
    }
}
