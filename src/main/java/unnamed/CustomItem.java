package unnamed;

class CustomItem extends Slot {
   final BlockPos3 owner;
   private static final String keyString;

   public CustomItem(BlockPos3 owner, Inventory3 i, int j, int k, int l) {
      super(i, j, k, l);
      this.owner = owner;
   }

   @Override
   public boolean isItemValid(ItemStack stack) {
      return stack != null?stack.getItem().isBrewingIngredient(stack):false;
   }

   @Override
   public int getMaxStackSize() {
      return 64;
   }

   static {
      // Decodes the string constant with a repeating five-value XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while(index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 108;
            break;
         case 1:
            key = 112;
            break;
         case 2:
            key = 127;
            break;
         case 3:
            key = 92;
            break;
         default:
            key = 36;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      keyString = (new String(chars)).intern();
   }
}
