// Stand-in for the host game's handler of the handshake and login packets.
package unnamed;

public interface PacketVisitor extends PacketHandler2 {
    void visit(EncryptionRequestPacket packet);

    void visit(PacketRegistryEntry packet);
}
