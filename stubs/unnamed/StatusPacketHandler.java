// Stand-in for the host game's client handler of the status packets.
package unnamed;

public interface StatusPacketHandler extends PacketHandler2 {
    void onProfileInfo(ProfilePacket packet);

    void onPing(PingPacket packet);

    // the connection closed for the reason given
    void onDisconnect(CaptureResult reason);

    void onStateChange(ConnectionState oldState, ConnectionState newState);

    void onIdle();
}
