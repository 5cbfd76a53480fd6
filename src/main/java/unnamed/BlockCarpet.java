/*
 * Defines a thin carpet-like block that takes its textures and dropped item from the wool block's
 * metadata. The block's height is set in one helper that the constructor and both bounds hooks
 * call. Placement and survival both require a non-air block directly below. A neighbor change that
 * leaves the space below empty drops the block as an item and clears its position.
 */
package unnamed;

import java.util.List;

public class BlockCarpet extends Block {
   private static final String lookupKey;

   /**
    * Sets a full-width slab 1/16 (0.0625) tall, turns on random ticks and lists the block in the
    * decorations tab.
    */
   protected BlockCarpet() {
      super(Material.carpet);
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
      this.setTickRandomly(true);
      this.setCreativeTab(CreativeTabs.decorations);
      this.setBoundsByPower(0);
   }

   @Override
   public IIcon getIcon(int side, int meta) {
      // Textures come from wool for the same side and metadata, so each metadata value shows the
      // matching wool texture; registerIcons loads nothing of its own.
      return Blocks.wool.getIcon(side, meta);
   }

   @Override
   public AxisAlignedBB getSelectedBoundingBox(World3 world, int x, int y, int z) {
      return AxisAlignedBB.getAABBPool().getAABB(x + this.minX, y + this.minY, z + this.minZ, x + this.maxX, y + 0 * 0.0625F, z + this.maxZ);
   }

   @Override
   public boolean isFullCube() {
      return false;
   }

   @Override
   public boolean isFullBlock() {
      return false;
   }

   @Override
   public void setBlockBoundsForItemRender() {
      // Item rendering uses the same fixed slab bounds as a placed block.
      this.setBoundsByPower(0);
   }

   @Override
   public void setBlockBoundsBasedOnState(IBlockAccess access, int x, int y, int z) {
      this.setBoundsByPower(access.getBlockMetadata(x, y, z));
   }

   protected void setBoundsByPower(int meta) {
      // Every call sets the same bounds: the full 1x1 footprint with a top at 1/16.
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1 * (1 + 0) / 16.0F, 1.0F);
   }

   @Override
   public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
      // Placement needs both the parent's check and a non-air block below, the same rule
      // canBlockStay applies later.
      return super.canPlaceBlockAt(world, x, y, z) && this.canBlockStay(world, x, y, z);
   }

   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
      this.dropIfUnsupported(world, x, y, z);
   }

   /**
    * Returns true if the block can stay; otherwise it drops an item and sets air, returning false.
    */
   private boolean dropIfUnsupported(World3 world, int x, int y, int z) {
      if (!this.canBlockStay(world, x, y, z)) {
         // The drop reads the current metadata before the block is removed; clearing first would
         // lose it.
         this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
         world.setBlockToAir(x, y, z);
         return false;
      } else {
         return true;
      }
   }

   @Override
   public boolean canBlockStay(World3 world, int x, int y, int z) {
      return !world.isAirBlock(x, y - 1, z);
   }

   @Override
   public boolean canPlaceOnSide(World3 access, int x, int y, int z, int side) {
      // Side 1 is always accepted; any other side is left to the parent's check.
      return side == 1 ? true : super.canPlaceOnSide(access, x, y, z, side);
   }

   @Override
   public int damageDropped(int meta) {
      // The dropped item keeps the block's metadata, so the drop matches the placed variant.
      return meta;
   }

   @Override
   public void getSubBlocks(Item item, CreativeTabs tab, List list) {
      boolean breakLoops = LivingEntity2.loopBreakFlag;

      // Adds one stack for each metadata value from 0 to 15.
      for(int meta = 0; meta < 16; ++meta) {
         list.add(new ItemStack(item, 1, meta));
         if (breakLoops) {
            break;
         }
      }

   }

   @Override
   public void registerIcons(NameResolver resolver) {
   }

   static {
      // Decodes the XOR-obfuscated string constant.
      char[] chars = "".toCharArray();

      // Each character is XORed with one of five key values picked by its position modulo 5, so
      // the key pattern repeats every five characters.
      for(int pos = 0; pos < chars.length; ++pos) {
         int key;
         switch(pos % 5) {
         case 0:
            key = 59;
            break;
         case 1:
            key = 115;
            break;
         case 2:
            key = 66;
            break;
         case 3:
            key = 19;
            break;
         default:
            key = 124;
         }

         chars[pos] = (char)(chars[pos] ^ key);
      }

      lookupKey = (new String(chars)).intern();
   }
}
