// Stand-in for the host game's handler of the handshake and login packets.
package unnamed;

public interface PacketVisitor extends PacketHandler2 {
    void handleEncryptionRequest(EncryptionRequestPacket packet);

    void handleDisconnect(DisconnectPacket packet);

    void handleLoginResult(LoginResult result);

    // the connection closed for the reason given
    void forwardPacket(CaptureResult reason);

    void onStateChange(ConnectionState state, ConnectionState newState);

    void onTick();

    // the server's handshake handler takes the handshake; the client's login handler never receives one
    default void visit(PacketRegistryEntry packet) {
    }

    // and the server's login handler the encryption response
    default void visit(EncryptionResponsePacket packet) {
    }
}
