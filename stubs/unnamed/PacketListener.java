// Stand-in for the host game's server handler of the status packets.
package unnamed;

public interface PacketListener extends PacketHandler2 {
    // the connection closed for the reason given
    void onPacketStart(CaptureResult reason);

    void checkVersion(ConnectionState current, ConnectionState next);

    void onPacketEnd();

    void sendRequestReply(RequestPacket packet);

    void sendStatusReply(LoginPacket packet);
}
