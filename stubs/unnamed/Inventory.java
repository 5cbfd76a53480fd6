// Stand-in for the host game's client play handler, which the login handler hands the connection to.
package unnamed;

public class Inventory implements PacketHandler2 {
    private final GameClient client;
    private final MenuScreen screen;
    private final Connection connection;

    public Inventory(GameClient client, MenuScreen screen, Connection connection) {
        this.client = client;
        this.screen = screen;
        this.connection = connection;
    }

    // A packet to the server: the client keeps it as sent.
    public void sendPacket(Object packet) {
        this.client.sendPacket(packet);
    }

    // The connection this handler plays on.
    public Connection getPlayer() {
        return this.connection;
    }

    // the player list the server sends and its size
    public final java.util.List<ScoreEntry> playerList = new java.util.ArrayList<ScoreEntry>();
    public int maxPlayers;
}
