/*
 * Builds a text description of the block metadata at the owning TileEntity's coordinates and
 * returns it from call(), so the work can run as a Callable. Negative values use one format
 * string; other values are formatted together with their binary digits, with spaces removed.
 */
package unnamed;

import java.util.concurrent.Callable;

class BinaryStatusTask implements Callable {
   private static final String prefixText = "".intern();
   final TileEntity owner;
   private static final String[] formats = new String[]{"".intern(), "".intern(), "".intern()};

   BinaryStatusTask(TileEntity tileEntity) {
      this.owner = tileEntity;
   }

   public String describeValue() {
      int value = this.owner.worldObj.getBlockMetadata(this.owner.xCoord, this.owner.yCoord, this.owner.zCoord);
      if (value < 0) {
         return formats[0] + value + "";
      } else {
         String binary = String.format(formats[2], Integer.toBinaryString(value)).replace(" ", "");
         return String.format(formats[1], value, binary);
      }
   }

   @Override
   public Object call() throws Exception {
      return this.describeValue();
   }
}
