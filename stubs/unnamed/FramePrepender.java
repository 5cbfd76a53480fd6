// Stand-in for the host game's frame prepender: writes a frame's var-int length before it.
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class FramePrepender extends MessageToByteEncoder<ByteBuf> {
    @Override
    protected void encode(ChannelHandlerContext context, ByteBuf in, ByteBuf out) {
        new PacketBuffer(out).writeVarInt(in.readableBytes());
        out.writeBytes(in);
    }
}
