/*
 * Runs bytes from Netty ByteBufs through a javax.crypto Cipher with update, one buffer per call.
 * encode returns a newly allocated buffer holding the output, while decode appends its output to a
 * buffer the caller supplies. Both read through readInput into one reused inputBuffer, so calls on
 * one instance must not overlap.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherCodec {

    private final Cipher cipher;
    private byte[] inputBuffer;
    private byte[] outputBuffer;
    private static final String TEXT;

    static {
        TEXT = decode("");
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

   protected CipherCodec(Cipher cipher) {
      this.inputBuffer = new byte[0];
      this.outputBuffer = new byte[0];
      this.cipher = cipher;
   }

   /**
    * Consumes every readable byte and advances the reader index. The array only grows and may be
    * longer than readable, so callers must pass readable as the length, not the array's length.
    */
   private byte[] readInput(ByteBuf buffer) {
      int readable = buffer.readableBytes();
      if(this.inputBuffer.length < readable) {
         this.inputBuffer = new byte[readable];
      }

      buffer.readBytes(this.inputBuffer, 0, readable);
      return this.inputBuffer;
   }

   protected ByteBuf encode(ChannelHandlerContext context, ByteBuf buffer) throws ShortBufferException {
      int readable = buffer.readableBytes();
      byte[] input = this.readInput(buffer);
      // A heap buffer has a backing array, so update can write straight into it at arrayOffset.
      // getOutputSize sizes the buffer, and the byte count that update returns becomes the writer
      // index.
      buffer = context.alloc().heapBuffer(this.cipher.getOutputSize(readable));
      buffer.writerIndex(this.cipher.update(input, 0, readable, buffer.array(), buffer.arrayOffset()));
      return buffer;
   }

   protected void decode(ByteBuf in, ByteBuf out) throws ShortBufferException {
      int readable = in.readableBytes();
      byte[] input = this.readInput(in);
      int outputSize = this.cipher.getOutputSize(readable);
      // outputBuffer grows and is reused like inputBuffer; only the first bytes, as many as update
      // reports, are copied into out.
      if(this.outputBuffer.length < outputSize) {
         this.outputBuffer = new byte[outputSize];
      }

      out.writeBytes(this.outputBuffer, 0, this.cipher.update(input, 0, readable, this.outputBuffer));
   }
}
