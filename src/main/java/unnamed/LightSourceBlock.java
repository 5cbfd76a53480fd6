/*
 * A block that always acts as a power source: it reports weak power 15 for any position and
 * direction it is asked about, and appears in the block creative tab.
 */
package unnamed;

public class LightSourceBlock extends tT {
   private static final String label = decode("");

   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 82;
            break;
         case 1:
            key = 35;
            break;
         case 2:
            key = 59;
            break;
         case 3:
            key = 67;
            break;
         default:
            key = 117;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return new String(chars).intern();
   }

   /**
    * mapColor goes straight to the parent constructor; the tab is set once here.
    */
   public LightSourceBlock(MapColor mapColor) {
      super(mapColor);
      this.setCreativeTab(CreativeTabs.tabBlock);
   }

   @Override
   public boolean canProvidePower() {
      return true;
   }

   @Override
   public int isProvidingWeakPower(IBlockAccess world, int x, int y, int z, int dir) {
      return 15;
   }
}
