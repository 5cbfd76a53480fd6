package unnamed;

import java.io.IOException;

public class EntityLink extends Packet {
   private int entityId;
   private int x;
   private int meta;
   private int z;
   private static final String stateLabel = "".intern();

   public EntityLink() {
   }

   public EntityLink(PlayerEntity player, int x, int meta, int z) {
      this.x = x;
      this.meta = meta;
      this.z = z;
      this.entityId = player.getEntityId();
   }

   @Override
   public void readFields(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readInt();
      this.x = buffer.readInt();
      this.meta = buffer.readByte();
      this.z = buffer.readInt();
   }

   @Override
   public void writeFields(PacketBuffer buffer) throws IOException {
      buffer.writeInt(this.entityId);
      buffer.writeInt(this.x);
      buffer.writeByte(this.meta);
      buffer.writeInt(this.z);
   }

   public void accept(PacketVisitor2 visitor) {
      visitor.visit(this);
   }

   public PlayerEntity getEntity(World3 world) {
      return (PlayerEntity)world.getEntityById(this.entityId);
   }

   public int getX() {
      return this.x;
   }

   public int getMeta() {
      return this.meta;
   }

   public int getZ() {
      return this.z;
   }

   @Override
   public void handle(PacketHandler2 visitor) {
      this.accept((PacketVisitor2)visitor);
   }
}
