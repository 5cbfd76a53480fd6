// Stand-in for the host game's frame splitter: each frame is a var-int length, then that many bytes.
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class FrameSplitter extends ByteToMessageDecoder {
    @Override
    protected void decode(ChannelHandlerContext context, ByteBuf in, List<Object> out) throws Exception {
        in.markReaderIndex();
        int length;
        try {
            length = new PacketBuffer(in).readVarInt();
        } catch (IndexOutOfBoundsException e) {
            in.resetReaderIndex();
            return;
        }
        if (in.readableBytes() < length) {
            in.resetReaderIndex();
            return;
        }
        out.add(in.readBytes(length));
    }
}
