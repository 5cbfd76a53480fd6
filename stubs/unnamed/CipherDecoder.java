// Stand-in for the host game's pipeline handler that deciphers what comes in through CipherCodec.
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import javax.crypto.Cipher;

public class CipherDecoder extends MessageToMessageDecoder<ByteBuf> {
    private final CipherCodec codec;

    public CipherDecoder(Cipher cipher) {
        this.codec = new CipherCodec(cipher);
    }

    @Override
    protected void decode(ChannelHandlerContext context, ByteBuf in, List<Object> out) throws Exception {
        out.add(this.codec.encode(context, in));
    }
}
