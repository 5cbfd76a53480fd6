/*
 * A network packet that carries a block position, an action id and an action parameter. readFields
 * and writeFields use the same field order and encodings, so one side's write matches the other's
 * read. handle passes the packet to a visitor, which reads the values through the getters.
 */
package unnamed;

import java.io.IOException;

public class PacketBlockAction extends Packet {
   private int blockX;
   private int blockY;
   private int blockZ;
   private int actionId;
   private int actionParam;
   private static final String unusedText;

   // Decodes the class's string constant.
   static {
      char[] chars = "".toCharArray();
      int i = 0;

      while (i < chars.length) {
         int xc;
         switch(i % 5) {
         case 0:
            xc = 127;
            break;
         case 1:
            xc = 67;
            break;
         case 2:
            xc = 72;
            break;
         case 3:
            xc = 76;
            break;
         default:
            xc = 38;
         }

         chars[i] = (char)(chars[i] ^ xc);
         ++i;
      }

      unusedText = (new String(chars)).intern();
   }

   public PacketBlockAction() {
   }

   /**
    * Stores the values as given; the parameter's range is only cut down when written.
    */
   public PacketBlockAction(int blockX, int blockY, int blockZ, int actionId, int actionParam) {
      this.blockX = blockX;
      this.blockY = blockY;
      this.blockZ = blockZ;
      this.actionId = actionId;
      this.actionParam = actionParam;
   }

   @Override
   public void readFields(PacketBuffer buf) throws IOException {
      // The read order and widths must match writeFields exactly: x as a VarInt, y, z and the id
      // as 4-byte ints, and the parameter as one byte.
      this.blockX = buf.readVarInt();
      this.blockY = buf.readInt();
      this.blockZ = buf.readInt();
      this.actionId = buf.readInt();
      // The parameter travels as one byte and is read back unsigned, so only 0 to 255 survive the
      // round trip, e.g. 300 arrives as 44.
      this.actionParam = buf.readUnsignedByte();
   }

   @Override
   public void writeFields(PacketBuffer buf) throws IOException {
      buf.writeVarInt(this.blockX);
      buf.writeInt(this.blockY);
      buf.writeInt(this.blockZ);
      buf.writeInt(this.actionId);
      buf.writeByte(this.actionParam);
   }

   public void handle(PacketVisitor2 visitor) {
      visitor.visit(this);
   }

   public int getBlockX() {
      return this.blockX;
   }

   public int getBlockY() {
      return this.blockY;
   }

   public int getBlockZ() {
      return this.blockZ;
   }

   public int getActionId() {
      return this.actionId;
   }

   public int getActionParam() {
      return this.actionParam;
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
