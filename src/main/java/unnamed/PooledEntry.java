package unnamed;

/**
 * The event of a block met while a chunk section is built for drawing: one reused instance
 */
public final class PooledEntry {
   private static final PooledEntry INSTANCE = new PooledEntry();
   public Block block;
   public int x;
   public int y;
   public int z;

   public static PooledEntry obtain(Block block, int x, int y, int z) {
      INSTANCE.block = block;
      INSTANCE.x = x;
      INSTANCE.y = y;
      INSTANCE.z = z;
      return INSTANCE;
   }
}
