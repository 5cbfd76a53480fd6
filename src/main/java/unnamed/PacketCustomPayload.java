/*
 * A network packet that carries a named channel and a raw byte payload. The constructors reject
 * payloads of 32767 bytes or more. writeFields sends the channel, a short length and the bytes,
 * and readFields reads them back in the same order. handle passes the packet to a visitor, which
 * reads the channel and payload through the getters.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class PacketCustomPayload extends Packet {
   private String channel;
   private byte[] payload;
   private static final String unusedText;
   private static final String tooLongMessage;

   // Decodes the class's string constants.
   static {
      String text = "";
      int state = -1;
      String decodedFirst = null;
      String decodedSecond;

      while(true) {
         int prev = state;
         char[] chars = text.toCharArray();
         int i = 0;

         while (i < chars.length) {
            int xc;
            switch(i % 5) {
            case 0:
               xc = 108;
               break;
            case 1:
               xc = 127;
               break;
            case 2:
               xc = 9;
               break;
            case 3:
               xc = 119;
               break;
            default:
               xc = 123;
            }

            chars[i] = (char)(chars[i] ^ xc);
            ++i;
         }

         String decoded = (new String(chars)).intern();
         if(prev == 0) {
            decodedSecond = decoded;
            break;
         }

         decodedFirst = decoded;
         text = "";
         state = 0;
      }

      tooLongMessage = decodedFirst;
      unusedText = decodedSecond;
   }

   public PacketCustomPayload() {
   }

   /**
    * Uses ByteBuf.array(), so the buffer needs an accessible backing array; the whole array
    * becomes the payload.
    */
   public PacketCustomPayload(String channel, ByteBuf data) {
      this(channel, data.array());
   }

   public PacketCustomPayload(String channel, byte[] data) {
      this.channel = channel;
      this.payload = data;
      // The check runs after the fields are set but still throws, so no object is returned.
      // Keeping the length below 32767 means it fits the signed short written by writeFields.
      if(data.length >= 32767) {
         throw new IllegalArgumentException(tooLongMessage);
      }
   }

   @Override
   public void readFields(PacketBuffer buf) throws IOException {
      // Channel names longer than 20 characters are rejected by readString's limit. The length is
      // read unsigned and exactly that many bytes fill the new array.
      this.channel = buf.readString(20);
      this.payload = new byte[buf.readUnsignedShort()];
      buf.readBytes(this.payload);
   }

   @Override
   public void writeFields(PacketBuffer buf) throws IOException {
      // The length written must precede the bytes, matching readFields.
      buf.writeString(this.channel);
      buf.writeShort(this.payload.length);
      buf.writeBytes(this.payload);
   }

   public void handle(PacketVisitor2 visitor) {
      visitor.visit(this);
   }

   public String getChannel() {
      return this.channel;
   }

   public byte[] getPayload() {
      return this.payload;
   }

   /**
    * Requires the handler to also be a PacketVisitor2; otherwise the cast throws
    * ClassCastException.
    */
   @Override
   public void handle(PacketHandler2 handler) {
      this.handle((PacketVisitor2)handler);
   }
}
