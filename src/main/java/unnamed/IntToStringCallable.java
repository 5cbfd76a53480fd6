/*
 * Callable that yields the text form of whatever Biome.getBiome returns for a stored number; the
 * lookup happens when call runs, not at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

final class IntToStringCallable implements Callable {
   private static final String decodedKey;
   /**
    * Set once by the constructor; formatValue passes it to Biome.getBiome on every call.
    */
   final int value;

   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] source = chars;
      int phase;
      if (length <= 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      while(true) {
         if (phase == 0) {
            char[] target = source;
            int position = index;

            while(position < limit) {
               char ch = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 113;
                  break;
               case 1:
                  key = 61;
                  break;
               case 2:
                  key = 72;
                  break;
               case 3:
                  key = 102;
                  break;
               default:
                  key = 110;
               }

               target[position] = (char)(ch ^ key);
               ++index;
               if ((limit = limit) != 0) {
                  break;
               }

               target = source;
               position = limit;
            }

            phase = 1;
            continue;
         }

         if ((limit = limit) <= index) {
            String decoded = (new String(source)).intern();
            int decodedLength = limit;
            decodedKey = decoded;
            break;
         }

         phase = 0;
      }
   }

   IntToStringCallable(int value) {
      this.value = value;
   }

   public String formatValue() {
      // String.valueOf turns a null lookup result into the text "null" instead of throwing;
      // otherwise it uses the object's toString.
      return String.valueOf(Biome.getBiome(this.value));
   }

   @Override
   public Object call() throws Exception {
      // Delegates to formatValue, so the lookup is repeated on each invocation; because the
      // Callable is raw, the result is typed as Object.
      return this.formatValue();
   }
}
