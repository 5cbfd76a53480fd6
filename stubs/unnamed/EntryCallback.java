// Stand-in for the host game's task of joining an online server: holds the list screen and the server.
package unnamed;

public class EntryCallback {
    private final ServerSelectionScreen screen;
    private final ServerEntry server;

    public EntryCallback(ServerSelectionScreen screen, ServerEntry server) {
        this.screen = screen;
        this.server = server;
    }
}
