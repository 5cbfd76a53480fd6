/*
 * Callable that reports, as the string form of a boolean, whether the held item stack has an
 * effect; call just returns describe.
 */
package unnamed;

import java.util.concurrent.Callable;

class StatusCallable implements Callable {

   final ItemStack stack;
   final Holder2 owner;
   private static final String DECODED_TEXT;


   StatusCallable(Holder2 owner, ItemStack stack) {
      this.owner = owner;
      this.stack = stack;
   }

   public String describe() {
      return String.valueOf(this.stack.hasEffect());
   }

   public Object call() throws Exception {
      return this.describe();
   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      boolean xored;
      // The starting flag only decides whether the first pass XORs or checks; the outcome is the
      // same either way.
      if(length <= 1) {
         xored = false;
      } else {
         xored = true;
      }

      // Alternates between XORing one character, with a key chosen by pos % 5, and checking
      // whether pos has reached the length; once it has, the buffer is interned into DECODED_TEXT.
      while(true) {
         if(!xored) {
            char[] target = buffer;
            int index = pos;

            while(pos < limit) {
               char c = target[index];
               byte key;
               switch(pos % 5) {
               case 0:
                  key = 76;
                  break;
               case 1:
                  key = 120;
                  break;
               case 2:
                  key = 36;
                  break;
               case 3:
                  key = 25;
                  break;
               default:
                  key = 89;
               }

               target[index] = (char)(c ^ key);
               ++pos;
               // limit is positive inside this loop, so this always breaks after one character.
               if((limit = limit) != 0) {
                  break;
               }

               target = buffer;
               index = limit;
            }

            xored = true;
         } else {
            if((limit = limit) <= pos) {
               String decoded = (new String(buffer)).intern();
               DECODED_TEXT = decoded;
               break;
            }

            xored = false;
         }
      }
   }
}
