/*
 * Holds an EntityAIBase handler together with an int slot number for one EntityTasks owner. The
 * owner is fixed at construction, while slot and handler are public and can be changed later by
 * code that holds the object. The class itself has no behaviour beyond storing these three values.
 */
package unnamed;

class SlotBinding {
   public int slot;
   final EntityTasks owner;
   public EntityAIBase handler;
   private static final String hiddenText;

   public SlotBinding(EntityTasks owner, int slot, EntityAIBase handler) {
      this.owner = owner;
      this.slot = slot;
      this.handler = handler;
   }

   // Restores a hidden string by XOR with a repeating five-value key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;

      while(index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 90;
            break;
         case 1:
            mask = 6;
            break;
         case 2:
            mask = 11;
            break;
         case 3:
            mask = 110;
            break;
         default:
            mask = 43;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      hiddenText = decode("");
   }
}
