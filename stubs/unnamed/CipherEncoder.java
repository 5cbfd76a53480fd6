// Stand-in for the host game's pipeline handler that ciphers what goes out through CipherCodec.
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;

public class CipherEncoder extends MessageToByteEncoder<ByteBuf> {
    private final CipherCodec codec;

    public CipherEncoder(Cipher cipher) {
        this.codec = new CipherCodec(cipher);
    }

    @Override
    protected void encode(ChannelHandlerContext context, ByteBuf in, ByteBuf out) throws Exception {
        this.codec.decode(in, out);
    }
}
