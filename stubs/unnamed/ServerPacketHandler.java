// Stand-in for the host game's server play handler under the name the movement packets cast to (PlayNetHandler is it).
package unnamed;

public interface ServerPacketHandler extends PacketHandler2 {
    void processPlayer(BasePacket packet);
}
