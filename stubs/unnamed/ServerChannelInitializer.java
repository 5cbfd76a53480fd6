// Stand-in for the host game's set-up of a server connection's channel: the project's legacy ping handler first (under
// the name it removes itself by, a hidden text), then the frames, the packet coder and the connection that takes the
// packets, with the server's first handler on it.
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

public class ServerChannelInitializer extends ChannelInitializer<Channel> {
    final NettyServerManager owner;

    public ServerChannelInitializer(NettyServerManager owner) {
        this.owner = owner;
    }

    protected void initChannel(Channel channel) {
        Connection connection = new Connection(false);
        this.owner.tasks.add(connection);
        channel.pipeline().addLast("", new LegacyPingHandler(this.owner)).addLast(new FrameSplitter()).addLast(new PacketDecoder()).addLast(new FramePrepender()).addLast(new PacketEncoder()).addLast(connection);
        connection.setPacketHandler(new PacketHandler(this.owner.owner, connection));
    }
}
