/*
 * A network packet carrying an entity id, a name, a 16-bit value and a ConnectionState. readFields
 * and writeFields handle these in the same fixed order. handle passes the packet to a visitor by
 * casting the handler, so the handler has to implement PacketVisitor as well.
 */
package unnamed;

import java.io.IOException;

public class PacketRegistryEntry extends Packet {
   private int entityId;
   private String nameValue;
   private int dataValue;
   private ConnectionState typeValue;
   private static final String keyValue;

   static {
      keyValue = decode("");
   }

   /**
    * XOR-decodes a stored string with this class's five-part key.
    */
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      // Only a one-char input starts in the XOR step; every char is XORed once before the end
      // check returns.
      boolean decodeNext = chars.length == 1;
      while (true) {
         if (decodeNext) {
            int key;
            switch (index % 5) {
               case 0:
                  key = 46;
                  break;
               case 1:
                  key = 93;
                  break;
               case 2:
                  key = 50;
                  break;
               case 3:
                  key = 16;
                  break;
               default:
                  key = 96;
                  break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
            decodeNext = false;
            continue;
         }
         if (chars.length <= index) {
            return new String(chars).intern();
         }
         decodeNext = true;
      }
   }

   /**
    * Used by the reading side; the fields keep their defaults until readFields fills them.
    */
   public PacketRegistryEntry() {
   }

   public PacketRegistryEntry(int entityId, String nameValue, int dataValue, ConnectionState typeValue) {
      this.entityId = entityId;
      this.nameValue = nameValue;
      this.dataValue = dataValue;
      this.typeValue = typeValue;
   }

   /**
    * Reads the raw packet data from the data stream.
    */
   @Override
   public void readFields(PacketBuffer buffer) throws IOException {
      // The order must match writeFields: varint id, string, unsigned short, then varint state id.
      this.entityId = buffer.readVarInt();
      // Read with a maximum length of 255.
      this.nameValue = buffer.readString(255);
      // Read back unsigned, so the value lies in 0..65535.
      this.dataValue = buffer.readUnsignedShort();
      this.typeValue = ConnectionState.byId(buffer.readVarInt());
   }

   /**
    * Writes the raw packet data to the data stream.
    */
   @Override
   public void writeFields(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeString(this.nameValue);
      buffer.writeShort(this.dataValue);
      // typeValue must be non-null here, or getId throws NullPointerException.
      buffer.writeVarInt(this.typeValue.getId());
   }

   public void dispatch(PacketVisitor visitor) {
      visitor.visit(this);
   }

   @Override
   public boolean isFlushable() {
      return true;
   }

   public ConnectionState getType() {
      return this.typeValue;
   }

   public int getEntityId() {
      return this.entityId;
   }

   @Override
   public void handle(PacketHandler2 handler) {
      // Throws ClassCastException unless the handler also implements PacketVisitor.
      this.dispatch((PacketVisitor)handler);
   }
}
