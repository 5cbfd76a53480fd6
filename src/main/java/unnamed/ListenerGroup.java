/*
 * Holds a Packet together with the Netty future listeners given for it, and returns both through
 * static accessors that take the group as an argument. The listener array is stored exactly as the
 * varargs call delivered it, so a caller passing an explicit array shares it.
 */
package unnamed;

import io.netty.util.concurrent.GenericFutureListener;

class ListenerGroup {
   private final Packet future;
   private final GenericFutureListener[] listeners;
   private static final String marker;

   public ListenerGroup(Packet future, GenericFutureListener... listeners) {
      this.future = future;
      this.listeners = listeners;
   }

   static {
      // Each character is XORed with a key that cycles through five values by index modulo 5, and
      // the interned result becomes marker.
      char[] chars = "".toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 60;
               break;
            case 1:
               key = 70;
               break;
            case 2:
               key = 127;
               break;
            case 3:
               key = 111;
               break;
            default:
               key = 80;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      marker = (new String(chars)).intern();
   }

   static Packet getFuture(ListenerGroup listener) {
      return listener.future;
   }

   static GenericFutureListener[] getListeners(ListenerGroup listener) {
      return listener.listeners;
   }
}
