/*
 * Wraps an integer block position in a World3 and exposes it through Located. It reports the
 * coordinates both as block-centre doubles and as raw integers. Metadata and tile-entity queries
 * are forwarded to the world at that cell on each call.
 */
package unnamed;

public class BlockLocation implements Located {
   private final World3 world;
   private final int x;
   private final int y;
   private final int z;
   private static final String spareText = decode("");

   public BlockLocation(World3 world, int x, int y, int z) {
      this.world = world;
      this.x = x;
      this.y = y;
      this.z = z;
   }

   @Override
   public World3 getWorld() {
      return this.world;
   }

   @Override
   public double getX() {
      // Adds 0.5 so the double coordinate is the centre of the block cell; for example x = 3 gives
      // 3.5, while getBlockX still returns 3.
      return (double)this.x + 0.5D;
   }

   @Override
   public double getY() {
      return (double)this.y + 0.5D;
   }

   @Override
   public double getZ() {
      return (double)this.z + 0.5D;
   }

   @Override
   public int getBlockX() {
      return this.x;
   }

   @Override
   public int getBlockY() {
      return this.y;
   }

   @Override
   public int getBlockZ() {
      return this.z;
   }

   @Override
   public int getDimension() {
      // Answers with the world's block metadata at this cell, read fresh on every call rather than
      // stored.
      return this.world.getBlockMetadata(this.x, this.y, this.z);
   }

   @Override
   public TileEntity getBiome() {
      // Forwards to the world's tile-entity lookup at the same cell, so the result tracks whatever
      // currently occupies it.
      return this.world.getTileEntity(this.x, this.y, this.z);
   }

   // XOR-decodes a string constant with this class's five-value key
   private static String decode(String s) {
      // The key is chosen by index mod 5, so index 7 uses key 68; XOR is its own inverse, so the
      // same routine turns plain text into stored text.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 34;
               break;
            case 1:
               key = 3;
               break;
            case 2:
               key = 68;
               break;
            case 3:
               key = 77;
               break;
            default:
               key = 108;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }
}
