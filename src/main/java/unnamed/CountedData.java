/*
 * Pairs an ItemData with a fixed count: getCount returns the count given at construction, while
 * copy and copyAsObject each build a new ItemData from the held one through ItemData's copying
 * constructor, so a caller never receives the stored ItemData object itself.
 */
package unnamed;

public class CountedData implements Copyable {

   private final ItemData data;
   private final int count;
   private static final String textConstant;

   static {
      // XOR-decodes the obfuscated string constant with a five-key cycle.
      char[] chars = "".toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 96;
            break;
         case 1:
            key = 21;
            break;
         case 2:
            key = 36;
            break;
         case 3:
            key = 18;
            break;
         default:
            key = 127;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      textConstant = (new String(chars)).intern();
   }

   /**
    * Package-private; both fields are final, so a CountedData never changes after it is built.
    */
   CountedData(ItemData data, int count) {
      this.data = data;
      this.count = count;
   }

   @Override
   public int getCount() {
      return this.count;
   }

   public ItemData copy() {
      // A new ItemData object is created on every call, so two calls give two distinct objects.
      return new ItemData(this.data);
   }

   @Override
   public Object copyAsObject() {
      // Gives the same result as copy, typed as Object for the Copyable contract.
      return this.copy();
   }
}
