// Stand-in for the host game's sign block entity: the four lines written on it.
package unnamed;

public class SignTileEntity extends TileEntity {
    public final String[] lines = new String[] {"", "", "", ""};
    public int lineBeingEdited = -1;
    private boolean editable = true;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
