package unnamed;

class GuardedPlacement extends Slot {
    final Llama condition;
    final InventoryContainer generator;
    private static final String DECODED_TEXT = decodeText();

    GuardedPlacement(InventoryContainer container, Inventory3 inventory, int index, int x, int y, Llama llama) {
      super(inventory, index, x, y);
      this.generator = container;
      this.condition = llama;
   }

    @Override
    public boolean isItemValid(ItemStack stack) {
      return super.isItemValid(stack) && this.condition.isBaseVariant() && Llama.isCarpet(stack.getItem());
   }

    @Override
    public boolean isEnabled() {
      return this.condition.isBaseVariant();
   }

   // XOR-decodes the embedded string with a five-value key
   private static String decodeText() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      int limit;
      for(limit = length; limit > index; index++) {
         char current = chars[index];
         byte key;
         switch (index % 5) {
            case 0:
               key = 3;
               break;
            case 1:
               key = 61;
               break;
            case 2:
               key = 88;
               break;
            case 3:
               key = 106;
               break;
            default:
               key = 69;
         }

         chars[index] = (char)(current ^ key);
      }

        String decoded = new String(chars);
        return decoded.intern();
   }
}
