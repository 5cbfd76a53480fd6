// Stand-in for the host game's row of a resource pack on the resource pack screen: the pack.
package unnamed;

public class SaveListEntry extends ListEntry {
    private final WorldSave save;

    public SaveListEntry(OptionsListScreen screen, WorldSave save) {
        super(screen);
        this.save = save;
    }

    public WorldSave getSave() {
        return this.save;
    }
}
