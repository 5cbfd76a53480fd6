// Stand-in for the host game's server handler of a new connection (the handshake).
package unnamed;

public class PacketHandler implements PacketHandler2 {
    public final GameServer server;
    public final Connection connection;

    public PacketHandler(GameServer server, Connection connection) {
        this.server = server;
        this.connection = connection;
    }
}
