/*
 * Answers the old-style server status probe that begins with byte 254, replying with the server's
 * message, player counts and, for newer probe forms, a fixed 127 and the world name. The form is
 * chosen by how many bytes follow the first one. A recognised probe gets a single UTF-16 reply,
 * after which the connection closes. Any other data, including data that fails to parse, is
 * rewound and handed to the next handler, and the handler registered under one of the stored names
 * is removed from the pipeline first.
 */
package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.InetSocketAddress;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LegacyPingHandler extends ChannelInboundHandlerAdapter {
   private static final Logger LOGGER;
   private NettyServerManager server;
   private static final String extraText;
   private static final String[] lookupStrings;

   static {
      extraText = decode("");
      lookupStrings = new String[]{
         decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode("")
      };
      LOGGER = LogManager.getLogger();
   }

   // XORs every character with a repeating five-value key; expects at least one character
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 111;
               break;
            case 1:
               key = 117;
               break;
            case 2:
               key = 2;
               break;
            case 3:
               key = 126;
               break;
            default:
               key = 126;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars).intern();
   }

   public LegacyPingHandler(NettyServerManager server) {
      this.server = server;
   }

   public void channelRead(ChannelHandlerContext ctx, Object msg) {
      boolean cmp = LivingEntity2.loopBreakFlag;
      ByteBuf buf = (ByteBuf)msg;
      // Marks the start so the finally block can rewind and pass the untouched bytes on.
      buf.markReaderIndex();
      // Stays true on every early return and on exceptions, so only a fully handled probe is kept
      // from the rest of the pipeline.
      boolean passOn = true;

      try {
         if (buf.readUnsignedByte() != 254) {
            return;
         }

         InetSocketAddress address = (InetSocketAddress)ctx.channel().remoteAddress();
         GameServer owner = this.server.getOwner();
         // Zero further bytes is the oldest probe, one byte must be the value 1, and anything
         // longer is parsed as the extended form.
         switch (buf.readableBytes()) {
            case 0:
               LOGGER.debug(lookupStrings[3], new Object[]{address.getAddress(), address.getPort()});
               this.send(ctx, this.buildResponse(String.format(lookupStrings[1], owner.getMotd(), owner.getCurrentPlayers(), owner.getMaxPlayers())));
               if (!cmp) {
                  break;
               }
               // falls through when the flag is set
            case 1:
               // Only the value 1 is accepted here; any other byte falls back to passing the data
               // on.
               if (buf.readUnsignedByte() != 1) {
                  return;
               }

               LOGGER.debug(lookupStrings[0], new Object[]{address.getAddress(), address.getPort()});
               this.send(ctx, this.buildResponse(String.format(lookupStrings[5], 127, owner.getWorldName(), owner.getMotd(), owner.getCurrentPlayers(), owner.getMaxPlayers())));
               if (!cmp) {
                  break;
               }
               // falls through when the flag is set
            default:
               // The non-short-circuit & makes every read run in order even after one check fails.
               // The string length is read in chars and doubled because UTF-16BE uses two bytes
               // per char.
               boolean valid = buf.readUnsignedByte() == 1 & buf.readUnsignedByte() == 250 & lookupStrings[2].equals(new String(buf.readBytes(buf.readShort() * 2).array(), Charsets.UTF_16BE));
               // Declared size of what follows: one version byte, a two-byte hostname length, the
               // hostname bytes and a four-byte port.
               int remaining = buf.readUnsignedShort();
               valid &= buf.readUnsignedByte() >= 73;
               // The 3 counts the version byte and the length short, and the 4 the port int; a
               // 9-char hostname gives 18 bytes, so remaining must be 3 + 18 + 4 = 25.
               valid &= 3 + buf.readBytes(buf.readShort() * 2).array().length + 4 == remaining;
               valid &= buf.readInt() <= 65535;
               // Trailing bytes make the probe invalid.
               valid &= buf.readableBytes() == 0;
               if (!valid) {
                  return;
               }

               LOGGER.debug(lookupStrings[6], new Object[]{address.getAddress(), address.getPort()});
               this.send(ctx, this.buildResponse(String.format(lookupStrings[5], 127, owner.getWorldName(), owner.getMotd(), owner.getCurrentPlayers(), owner.getMaxPlayers())));
         }

         // Released only here, because the buffer is not passed on once the probe has been
         // answered.
         buf.release();
         passOn = false;
      } catch (RuntimeException e) {
         // unreadable data is handed on to the rest of the pipeline below
      } finally {
         // Reading past the end of a short buffer throws a runtime exception, which also reaches
         // this path.
         if (passOn) {
            buf.resetReaderIndex();
            // Removing the named handler before firing means later data on this channel no longer
            // comes through here.
            ctx.channel().pipeline().remove(lookupStrings[4]);
            ctx.fireChannelRead(msg);
         }
      }
   }

   /**
    * Writes from the first handler's context, so handlers later in the pipeline do not see the
    * reply, and closes the channel once the write completes.
    */
   private void send(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf) {
      channelHandlerContext.pipeline().firstContext().writeAndFlush(byteBuf).addListener(ChannelFutureListener.CLOSE);
   }

   /**
    * Builds byte 255, then the char count as a short, then each char as two bytes; "ab" becomes
    * 255, 0x0002, 0x0061, 0x0062, seven bytes in all.
    */
   private ByteBuf buildResponse(String serverInfo) {
      boolean cmp = LivingEntity2.loopBreakFlag;
      ByteBuf buf = Unpooled.buffer();
      buf.writeByte(255);
      char[] chars = serverInfo.toCharArray();
      buf.writeShort(chars.length);
      int length = chars.length;

      for (int i = 0; i < length; ++i) {
         // When the shared flag is set, only the first char is written, though the length already
         // counts them all.
         buf.writeChar(chars[i]);
         if (cmp) {
            break;
         }
      }

      return buf;
   }
}
