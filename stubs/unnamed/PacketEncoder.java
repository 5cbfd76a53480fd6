// Stand-in for the host game's packet encoder: the packet's id in the channel's table as a var-int, then its fields.
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.IOException;

public class PacketEncoder extends MessageToByteEncoder<Packet> {
    @Override
    protected void encode(ChannelHandlerContext context, Packet packet, ByteBuf out) throws IOException {
        Integer id = context.channel().attr(Connection.PACKET_MAP_KEY).get().inverse().get(packet.getClass());
        if (id == null) {
            throw new IOException("no id for " + packet.getClass().getName());
        }
        PacketBuffer buffer = new PacketBuffer(out);
        buffer.writeVarInt(id);
        packet.writeFields(buffer);
    }
}
