/*
 * A plant-like block that can only rest on grass, dirt or farmland directly beneath it, and that
 * drops itself as an item and turns to block id 0 once that support is gone. Placement uses the
 * same support test through isSupportBlock. Neighbour changes and random ticks both run
 * dropIfInvalid, which asks canStay. The block is non-opaque and not a full cube, uses render type
 * 1, and has a small bounding box centred on the block.
 */
package unnamed;

import java.util.Random;

public class BlockAttached extends Block {
   private static final String tagKey;

   static {
      // decodes the obfuscated key string
      char[] chars = "".toCharArray();
      int index = 0;

      while(index < chars.length) {
         int mask;
         // The mask repeats every five characters, so indices 0, 5, 10 share 15 and indices 4, 9,
         // 14 share 31; applying the same XOR twice restores the character.
         switch(index % 5) {
         case 0:
            mask = 15;
            break;
         case 1:
            mask = 7;
            break;
         case 2:
            mask = 78;
            break;
         case 3:
            mask = 103;
            break;
         default:
            mask = 31;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      // Interning makes this constant share one instance with any equal interned string.
      tagKey = (new String(chars)).intern();
   }

   protected BlockAttached(Material material) {
      super(material);
      // Random ticks make updateTick re-check the support from time to time, not only when a
      // neighbour changes.
      this.setTickRandomly(true);
      float radius = 0.2F;
      // With radius 0.2 the box spans 0.3 to 0.7 on x and z and rises to 0.6 (0.2 × 3) from the
      // bottom.
      this.setBlockBounds(0.5F - radius, 0.0F, 0.5F - radius, 0.5F + radius, radius * 3.0F, 0.5F + radius);
      this.setCreativeTab(CreativeTabs.decorations);
   }

   protected BlockAttached() {
      this(Material.plants);
   }

   @Override
   public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
      // The parent's placement check and the support test must both pass; y - 1 is the block
      // directly below.
      return super.canPlaceBlockAt(world, x, y, z) && this.isSupportBlock(world.getBlock(x, y - 1, z));
   }

   protected boolean isSupportBlock(Block block) {
      // Support is decided by block identity alone; metadata of the block below is ignored.
      return block == Blocks.grass || block == Blocks.dirt || block == Blocks.farmland;
   }

   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
      super.onNeighborBlockChange(world, x, y, z, neighbor);
      this.dropIfInvalid(world, x, y, z);
   }

   @Override
   public void updateTick(World3 world, int x, int y, int z, Random random) {
      this.dropIfInvalid(world, x, y, z);
   }

   protected void dropIfInvalid(World3 world, int x, int y, int z) {
      if(!this.canStay(world, x, y, z)) {
         // Metadata is read before the block is replaced, because after setBlock the position no
         // longer holds this block's data.
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
         world.setBlock(x, y, z, this.getBlockById(0), 0, 2);
      }

   }

   @Override
   public boolean canStay(World3 world, int x, int y, int z) {
      // Only the support below is checked, so a block that passed canPlaceBlockAt stays until that
      // support changes.
      return this.isSupportBlock(world.getBlock(x, y - 1, z));
   }

   @Override
   public AxisAlignedBB createTileEntity(World3 world, int x, int y, int z) {
      return null;
   }

   @Override
   public boolean isFullCube() {
      return false;
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public int getRenderType() {
      return 1;
   }
}
