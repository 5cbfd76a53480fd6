/*
 * Sets up each new Netty channel for the connection: it applies two socket options and then builds
 * the handler pipeline that ends in the Connection handler passed to the constructor. Both options
 * are set on a best-effort basis, so a transport that rejects one still gets its pipeline. The
 * handler names come from a string table that the static initializer decodes once, when the class
 * loads.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;

final class ConnectionInitializer extends ChannelInitializer {
   private static final String[] strings;
   private static final String spareString;
   final Connection handler;

   ConnectionInitializer(Connection handler) {
      this.handler = handler;
   }

   protected void initChannel(Channel channel) {
      try {
         // A ChannelException from a transport that does not support this option is swallowed, so
         // setup goes on to the next step.
         channel.config().setOption(ChannelOption.IP_TOS, 24);
      } catch (ChannelException e) {
      }

      try {
         // Setting TCP_NODELAY to false leaves Nagle's algorithm enabled; as above, an unsupported
         // option is ignored.
         channel.config().setOption(ChannelOption.TCP_NODELAY, false);
      } catch (ChannelException e) {
      }

      // Netty passes inbound events from head to tail and outbound events from tail to head.
      // Incoming bytes therefore go through the 20-second read timeout, FrameSplitter and
      // PacketDecoder before reaching the handler, while anything the handler writes meets
      // PacketEncoder before FramePrepender.
      channel.pipeline().addLast(strings[2], new ReadTimeoutHandler(20)).addLast(strings[4], new FrameSplitter()).addLast(strings[5], new PacketDecoder()).addLast(strings[1], new FramePrepender()).addLast(strings[3], new PacketEncoder()).addLast(strings[0], this.handler);
   }

   static {
      // Each literal is XOR-decoded with a repeating five-value key; the first one is the spare string
      String[] encoded = new String[]{"", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];

      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;

         while (position < chars.length) {
            int key;
            // The key depends only on the character's position modulo 5, so positions 0 and 5 use
            // the same value.
            switch(position % 5) {
               case 0:
                  key = 51;
                  break;
               case 1:
                  key = 72;
                  break;
               case 2:
                  key = 101;
                  break;
               case 3:
                  key = 85;
                  break;
               default:
                  key = 103;
            }

            chars[position] = (char)(chars[position] ^ key);
            ++position;
         }

         // Interning returns the pooled canonical instance, so equal decoded strings are the same
         // object.
         decoded[index] = new String(chars).intern();
      }

      spareString = decoded[0];
      strings = new String[6];
      // Entry 0 becomes spareString and entries 1 to 6 shift down by one, so decoded[3] becomes
      // strings[2].
      System.arraycopy(decoded, 1, strings, 0, 6);
   }
}
