package unnamed;

import java.io.File;

/**
 * Bytes the mod keeps as they are
 */
public final class BlobFile extends File implements Lifecycle {
   private byte[] data = new byte[0];

   public BlobFile(File parent) {
      super(parent, NAME);
   }

   public byte[] getData() {
      return this.data;
   }

   public void setData(byte[] data) {
      this.data = data;
   }

   public void save() {
      GameBootstrap.effectSet.writeBytes(this, this.data);
   }

   @Override
   public void stop() {
      this.data = GameBootstrap.effectSet.readBytes(this);
   }

   @Override
   public void start() {
      this.save();
   }

   // the file's name; the mod's texts are hidden, none is written here
   private static final String NAME = "";
}
