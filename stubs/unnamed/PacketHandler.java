// Stand-in for the host game's server handler of a new connection: a handshake for the status hands the connection to the
// status handler (other handshakes are kept as they are).
package unnamed;

public class PacketHandler implements PacketVisitor {
    public final GameServer server;
    public final Connection connection;

    public PacketHandler(GameServer server, Connection connection) {
        this.server = server;
        this.connection = connection;
    }

    @Override
    public void visit(PacketRegistryEntry packet) {
        if (packet.getType() == ConnectionState.STATUS) {
            this.connection.setState(ConnectionState.STATUS);
            this.connection.setPacketHandler(new PacketHandler3(this.server, this.connection));
        }
    }

    public void handleEncryptionRequest(EncryptionRequestPacket packet) {
    }

    public void handleDisconnect(DisconnectPacket packet) {
    }

    public void handleLoginResult(LoginResult result) {
    }

    public void forwardPacket(CaptureResult reason) {
    }

    public void onStateChange(ConnectionState state, ConnectionState newState) {
    }

    public void onTick() {
    }
}
