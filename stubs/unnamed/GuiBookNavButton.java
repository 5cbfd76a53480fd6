// Stand-in for the host game's book screen page button: a 23 by 13 button that turns the page forward or back.
package unnamed;

public class GuiBookNavButton extends Button {
    public final boolean forward;

    public GuiBookNavButton(int id, int x, int y, boolean forward) {
        super(id, x, y, 23, 13, "");
        this.forward = forward;
    }
}
