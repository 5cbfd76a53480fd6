/*
 * Creative tab that passes its index and name straight to CreativeTabs and returns one fixed item
 * as its icon. A decoded string constant is built once when the class is initialized.
 */
package unnamed;

final class SlotTypeFactory extends CreativeTabs {

   SlotTypeFactory(int index, String name) {
      super(index, name);
   }

   @Override
   public Item getTabIconItem() {
      // The icon is read from the static Items field on every call, so it reflects whatever that
      // field holds at that moment.
      return Items.tabIconItem;
   }

   private static final String encodedText = decodeString("");

   /**
    * XOR-decodes an obfuscated string constant.
    */
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         // The keys cycle every five characters, so index 5 is XORed with the same key as index 0.
         switch (index % 5) {
            case 0:
               key = 124;
               break;
            case 1:
               key = 52;
               break;
            case 2:
               key = 1;
               break;
            case 3:
               key = 6;
               break;
            default:
               key = 104;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
