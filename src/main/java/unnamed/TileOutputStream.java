/*
 * Collects written bytes in memory, starting with an 8096-byte buffer. On close, it hands the
 * internal buffer and its used byte count to the RegionFile's writeTile, together with the tile
 * coordinates given at construction.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class TileOutputStream extends ByteArrayOutputStream {
   private int tileX;
   private int tileY;
   private static final String markerText = "".intern();
   final RegionFile region;

   public TileOutputStream(RegionFile regionFile, int tileX, int tileY) {
      super(8096);
      this.region = regionFile;
      this.tileX = tileX;
      this.tileY = tileY;
   }

   @Override
   public void close() throws IOException {
      this.region.writeTile(this.tileX, this.tileY, this.buf, this.count);
   }
}
