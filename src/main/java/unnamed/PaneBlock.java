/*
 * Cake-like block whose metadata counts bites taken. Each activation or click by a player who can
 * eat feeds them and adds a bite, and the sixth bite removes the block. Its shape and hitboxes
 * shrink from the low-x side as bites rise. It needs a solid block below to be placed or to stay,
 * and it drops no item.
 */
package unnamed;

import java.util.Random;

public class PaneBlock extends Block {

    private IIcon sideIcon;
    private IIcon endIcon;
    private IIcon innerIcon;

    static {
        NAME = decode("");
        String[] names = new String[4];
        names[0] = decode("");
        names[1] = decode("");
        names[2] = decode("");
        names[3] = decode("");
        TEXTURE_NAMES = names;
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

   protected PaneBlock() {
      super(Material.CAKE);
      this.setTickRandomly(true);
   }

   @Override
   public void setBlockBoundsBasedOnState(IBlockAccess access, int x, int y, int z) {
      int bites = access.getBlockMetadata(x, y, z);
      float inset = 0.0625F;
      // Minimum x is (1 + 2 * bites) / 16, so 0 bites starts at 1/16 and 5 bites at 11/16; the
      // other sides stay one sixteenth in, and the top is at half height.
      this.setBlockBounds((1 + bites * 2) / 16.0F, 0.0F, inset, 1.0F - inset, 0.5F, 1.0F - inset);
   }

   public void setBlockBoundsForItemRender() {
      float inset = 0.0625F;
      this.setBlockBounds(inset, 0.0F, inset, 1.0F - inset, 0.5F, 1.0F - inset);
   }

   @Override
   public AxisAlignedBB getCollisionBoundingBox(World3 world, int x, int y, int z) {
      int bites = world.getBlockMetadata(x, y, z);
      float inset = 0.0625F;
      // Same shape moved to world coordinates, but its top is at y + 0.4375, one sixteenth below
      // the selection box.
      return AxisAlignedBB.getPool().getBox(x + (1 + bites * 2) / 16.0F, y, z + inset, x + 1 - inset, y + 0.5F - inset, z + 1 - inset);
   }

   @Override
   public AxisAlignedBB getSelectedBoundingBox(World3 world, int x, int y, int z) {
      int bites = world.getBlockMetadata(x, y, z);
      float inset = 0.0625F;
      return AxisAlignedBB.getPool().getBox(x + (1 + bites * 2) / 16.0F, y, z + inset, x + 1 - inset, y + 0.5F, z + 1 - inset);
   }

   @Override
   public IIcon getIcon(int side, int metadata) {
      // Top (side 1) uses sideIcon and bottom (side 0) uses endIcon. Side 4 shows innerIcon once
      // at least one bite is taken, and every other case uses blockIcon.
      return side == 1?this.sideIcon:(side == 0?this.endIcon:(metadata > 0 && side == 4?this.innerIcon:this.blockIcon));
   }

   @Override
   public void registerIcons(NameResolver resolver) {
      // Each icon is the texture name plus one suffix: index 0 for endIcon, 1 for blockIcon, 2 for
      // innerIcon and 3 for sideIcon.
      this.blockIcon = resolver.resolve(this.getTextureName() + TEXTURE_NAMES[1]);
      this.innerIcon = resolver.resolve(this.getTextureName() + TEXTURE_NAMES[2]);
      this.sideIcon = resolver.resolve(this.getTextureName() + TEXTURE_NAMES[3]);
      this.endIcon = resolver.resolve(this.getTextureName() + TEXTURE_NAMES[0]);
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean renderAsNormalBlock() {
      return false;
   }

   private static final String NAME;

   @Override
   public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
      this.eat(world, x, y, z, player);
      // Reports the click as handled whether or not the player could eat.
      return true;
   }

   @Override
   public void onClicked(World3 world, int x, int y, int z, PlayerEntity player) {
      this.eat(world, x, y, z, player);
   }

   /**
    * Does nothing unless canEat(false) holds; each bite calls addStats(2, 0.1F). Metadata 5
    * becomes 6, which sets air and returns unless loopBreakFlag is set. Lower counts are stored
    * with flag 2, for example 0 becomes 1.
    */
   private void eat(World3 world, int x, int y, int z, PlayerEntity player) {
      if(player.canEat(false)) {
         player.foodStats().addStats(2, 0.1F);
         int bites = world.getBlockMetadata(x, y, z) + 1;
         if(bites >= 6) {
            world.setBlockToAir(x, y, z);
            if(!LivingEntity2.loopBreakFlag) {
               return;
            }
         }

         world.setBlockMetadataWithNotify(x, y, z, bites, 2);
      }
   }

   @Override
   public boolean canPlaceBlockAt(World3 world, int x, int y, int z) {
      return !super.canPlaceBlockAt(world, x, y, z)?false:this.canBlockStay(world, x, y, z);
   }

   @Override
   public void onNeighborBlockChange(World3 world, int x, int y, int z, Block neighbor) {
      if(!this.canBlockStay(world, x, y, z)) {
         // Removal here yields nothing, since quantityDropped is 0 and getItemDropped is null.
         world.setBlockToAir(x, y, z);
      }

   }

   @Override
   public boolean canBlockStay(World3 world, int x, int y, int z) {
      return world.getBlock(x, y - 1, z).getMaterial().isSolid();
   }

   @Override
   public int quantityDropped(Random random) {
      return 0;
   }

   @Override
   public Item getItemDropped(int metadata, Random random, int fortune) {
      return null;
   }

   @Override
   public Item getPickedItem(World3 world, int x, int y, int z) {
      return Items.CAKE;
   }

   private static final String[] TEXTURE_NAMES;
}
