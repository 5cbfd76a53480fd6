/*
 * Defines a glass-material block backed by a BeaconBlockEntity. createTileEntity supplies the
 * entity, onBlockActivated opens its GUI for the player, and onBlockPlacedBy passes a named
 * stack's display name to it. The block has hardness 3, sits in the misc creative tab, is not
 * opaque and uses render type 34.
 */
package unnamed;

public class TileEntityBlock extends AbstractLayerPiece
{
   private static final String label;
   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if(length == 1) {
         state = 0;
      } else {
         state = 1;
      }

      // The result of this loop is stored in label.
      while(true) {
         if(state == 0) {
            char[] target = buffer;
            int position = index;

            while(true) {
               char ch = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 86;
                  break;
               case 1:
                  key = 97;
                  break;
               case 2:
                  key = 110;
                  break;
               case 3:
                  key = 2;
                  break;
               default:
                  key = 113;
               }

               target[position] = (char)(ch ^ key);
               index++;
               limit = limit;

               if(limit != 0) {
                  break;
               }

               target = buffer;
               position = limit;
            }

            state = 1;
            continue;
         }

         if(limit <= index) {
            String decoded = (new String(buffer)).intern();
            int decodedLength = limit;
            label = decoded;
            break;
         }

         state = 0;
      }
   }

   public TileEntityBlock() {
      super(Material.glass);
      this.setHardness(3.0F);
      this.setCreativeTab(CreativeTabs.misc);
   }

   @Override
   public TileEntity createTileEntity(World3 world, int metadata) {
      // A new entity is created on each call.
      return new BeaconBlockEntity();
   }

   @Override
   public boolean onBlockActivated(World3 world, int x, int y, int z, PlayerEntity player, int side, float hitX, float hitY, float hitZ) {
      // On the client the click is only reported as handled; the GUI is opened on the server side.
      if(world.isRemote) {
         return true;
      } else {
         BeaconBlockEntity beacon = (BeaconBlockEntity)world.getTileEntity(x, y, z);
         // Nothing opens when no entity is found at the position.
         if(beacon != null) {
            player.openBeaconGui(beacon);
         }

         return true;
      }
   }

   @Override
   public boolean hasTileEntity() {
      return true;
   }

   @Override
   public boolean isOpaque() {
      return false;
   }

   @Override
   public int getRenderType() {
      return 34;
   }

   @Override
   public void registerIcons(NameResolver resolver) {
      super.registerIcons(resolver);
   }

   @Override
   public void onBlockPlacedBy(World3 world, int x, int y, int z, LivingEntity2 placer, ItemStack stack) {
      super.onBlockPlacedBy(world, x, y, z, placer, stack);
      // Only stacks with a custom name change the entity; that name becomes its custom name.
      if(stack.hasDisplayName()) {
         ((BeaconBlockEntity)world.getTileEntity(x, y, z)).setCustomName(stack.getDisplayName());
      }

   }
}
