// Stand-in for the host game's sign block entity: its four lines, whether it may be edited and the line being edited.
package unnamed;

public class SignTileEntity extends TileEntity {
    public final String[] lines = new String[] {"", "", "", ""};
    public int lineBeingEdited = -1;
    public boolean editable = true;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
