// Stand-in for the host game's server play handler: the player's connection on the server; it keeps what it sends and
// passes it on to the network connection when there is one; it keeps the movement packets it is handed.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlayNetHandler extends Connection implements ServerPacketHandler {
    public final GameServer server;
    public final Connection network;
    public final Entity3 player;
    public final List<Packet> sent = new ArrayList<Packet>();
    public final List<BasePacket> moves = new ArrayList<BasePacket>();

    public PlayNetHandler(GameServer server, Connection network, Entity3 player) {
        super(false);
        this.server = server;
        this.network = network;
        this.player = player;
        player.connection = this;
    }

    @Override
    public void send(Packet packet) {
        this.sent.add(packet);
        if (this.network != null && this.network.isChannelOpen()) {
            this.network.send(packet);
        }
    }

    public void processPlayer(BasePacket packet) {
        this.moves.add(packet);
    }

    @Override
    public void teleport(double x, double y, double z, float yaw, float pitch) {
        this.player.setPositionAndRotation(x, y, z, yaw, pitch);
    }

    @Override
    public void disconnect(String message) {
        super.disconnect(message);
        if (this.network != null) {
            this.network.disconnect(message);
        }
    }

    public Connection getNetworkManager() {
        return this.network;
    }
}
