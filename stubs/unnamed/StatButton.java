// Stand-in for the host game's sound level slider of the sound options: the category it sets, full width for the master one.
package unnamed;

public class StatButton extends Button {
    public final ParentNode category;

    public StatButton(StatsScreen screen, String label, int x, int y, ParentNode category, boolean master) {
        super(0, x, y, master ? 310 : 150, 20, label);
        this.category = category;
    }
}
