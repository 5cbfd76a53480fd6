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

    public void sendPacket(Packet packet) {
        this.client.sendPacket(packet);
    }
}
