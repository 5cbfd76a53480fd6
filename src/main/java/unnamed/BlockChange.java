/*
 * Carries a block event between two ends of a connection: a block position, two small event values
 * and the block involved. readFields and writeFields must keep the same field order and widths, so
 * the two change together. handle passes the packet to a visitor through accept.
 */
package unnamed;

import java.io.IOException;

public class BlockChange extends Packet {
   private int x;
   private int y;
   private int z;
   private int eventId;
   private int eventData;
   private Block block;
   private static final String labelText = "".intern();

   public BlockChange() {
   }

   public BlockChange(int x, int y, int z, Block block, int eventId, int eventData) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.eventId = eventId;
      this.eventData = eventData;
      this.block = block;
   }

   @Override
   public void readFields(PacketBuffer buffer) throws IOException {
      // Order must mirror writeFields exactly: int x, short y, int z, two unsigned bytes, then a
      // varint block id.
      this.x = buffer.readInt();
      // y travels as a signed short, so a y outside -32768..32767 comes back wrapped.
      this.y = buffer.readShort();
      this.z = buffer.readInt();
      // readUnsignedByte yields 0..255 and writeByte keeps only the low 8 bits, so an eventId of
      // 300 arrives as 44.
      this.eventId = buffer.readUnsignedByte();
      this.eventData = buffer.readUnsignedByte();
      // Only the low 12 bits of the id are kept on both sides, so an id of 4097 arrives as block
      // 1.
      this.block = Block.getBlockById(buffer.readVarInt() & 0xfff);
   }

   @Override
   public void writeFields(PacketBuffer buffer) throws IOException {
      buffer.writeInt(this.x);
      buffer.writeShort(this.y);
      buffer.writeInt(this.z);
      buffer.writeByte(this.eventId);
      buffer.writeByte(this.eventData);
      buffer.writeVarInt(Block.getIdFromBlock(this.block) & 0xfff);
   }

   public void accept(PacketVisitor2 visitor) {
      visitor.visit(this);
   }

   public Block getBlock() {
      return this.block;
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   public int getZ() {
      return this.z;
   }

   public int getEventId() {
      return this.eventId;
   }

   public int getEventData() {
      return this.eventData;
   }

   @Override
   public void handle(PacketHandler2 visitor) {
      // The handler must also be a PacketVisitor2, or this cast throws ClassCastException.
      this.accept((PacketVisitor2)visitor);
   }
}
