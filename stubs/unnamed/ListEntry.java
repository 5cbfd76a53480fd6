// Stand-in for the host game's row of the resource pack screen's lists.
package unnamed;

public abstract class ListEntry {
    protected final OptionsListScreen screen;

    protected ListEntry(OptionsListScreen screen) {
        this.screen = screen;
    }
}
