// Stand-in for the host game's row of the built-in pack, last on the resource pack screen's chosen list.
package unnamed;

public class ActionListEntry extends ListEntry {
    public ActionListEntry(OptionsListScreen screen) {
        super(screen);
    }
}
