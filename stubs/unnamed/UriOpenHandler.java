// Stand-in for the host game's button that opens a web address: keeps the address it was asked to open.
package unnamed;

public class UriOpenHandler extends Button {
    public String openedUri;

    public UriOpenHandler(int id, int x, int y, int width, int height, String label) {
        super(id, x, y, width, height, label);
    }

    public void openUri(String uri) {
        this.openedUri = uri;
    }
}
