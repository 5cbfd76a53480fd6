/*
 * Supplies, when called, the canonical class name of the player object held by the given
 * GameClient, and call simply delegates to getClassName. The static initializer fills decodedText
 * on its own.
 */
package unnamed;

import java.util.concurrent.Callable;

class SystemInfoCallable2 implements Callable {
   private static final String decodedText;
   final GameClient owner;

   SystemInfoCallable2(GameClient game) {
      this.owner = game;
   }

   @Override
   public Object call() throws Exception {
      return this.getClassName();
   }

   public String getClassName() {
      // Throws NullPointerException if the client's player is null. getCanonicalName returns null
      // for anonymous or local classes.
      return this.owner.player.getClass().getCanonicalName();
   }

   // Decodes the XOR-obfuscated string constant.
   static {
      // Decodes in a single pass, choosing one of five keys by position modulo 5, and interns the
      // result into decodedText.
      char[] data = "".toCharArray();
      int length = data.length;
      int position = 0;
      boolean decodeNow = length <= 1;

      while (true) {
         if (decodeNow) {
            int index = position;
            while (index < length) {
               int key;
               switch (position % 5) {
                  case 0:
                     key = 6;
                     break;
                  case 1:
                     key = 114;
                     break;
                  case 2:
                     key = 46;
                     break;
                  case 3:
                     key = 123;
                     break;
                  default:
                     key = 125;
                     break;
               }
               data[index] = (char) (data[index] ^ key);
               ++position;
               if (length != 0) {
                  break;
               }
               index = length;
            }
         }

         if (length <= position) {
            break;
         }
         decodeNow = true;
      }

      decodedText = new String(data).intern();
   }
}
