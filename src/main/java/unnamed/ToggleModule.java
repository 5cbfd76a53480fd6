/*
 * Defines a module that, when enabled, removes the haste effect from the player by its effect id.
 * It supplies one toggle component and takes its name and description from decoded strings.
 */
package unnamed;

import app.options.Module;

public class ToggleModule extends Module {
   private static final String[] messages;
   private int height;
   private int posX;
   private int posY;

   public ToggleModule() {

      // The decoded strings are passed in index order 1 then 0, unlike the neighbouring modules,
      // which pass 0 then 1.
      super(messages[1], messages[0], 50, 0xFFBB22AA);
   }

   @Override
   public void onEnable() {
      // The parent enable logic runs first, and the effect is removed afterwards.
      super.onEnable();
      instance.getPlayer().removeEffectById(StatusEffect.HASTE.effectId);
   }

   @Override
   protected TypedHandler[] createComponents() {
      return new TypedHandler[]{new ToggleComponent(this)};
   }

   // Strings are stored XOR-ed with a repeating five-value key.
   private static String decode(String encoded) {
       char[] chars = encoded.toCharArray();
       int i = 0;
       while (i < chars.length) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 26;
                   break;
               case 1:
                   key = 123;
                   break;
               case 2:
                   key = 100;
                   break;
               case 3:
                   key = 61;
                   break;
               default:
                   key = 79;
                   break;
           }
           // Positions five apart share the same key value.
           chars[i] = (char) (chars[i] ^ key);
           i++;
       }
       return new String(chars).intern();
   }

   static {
       messages = new String[]{
           decode(""),
           decode("")
       };
   }
}
