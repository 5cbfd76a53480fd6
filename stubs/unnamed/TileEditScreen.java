// Stand-in for the host game's sign editing screen: the sign it edits.
package unnamed;

public class TileEditScreen extends MenuScreen {
    public final SignTileEntity sign;

    public TileEditScreen(SignTileEntity sign) {
        this.sign = sign;
    }
}
