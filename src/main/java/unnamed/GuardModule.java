/*
 * Defines a module with two decoded strings and a fixed color, an enable hook, and a render
 * component and a button component. On enable, it sends a potion-effect packet for the player with
 * argument 2, but only when FeatureModule is disabled and the pathfinder is not idle.
 */
package unnamed;

import app.options.Module;

public class GuardModule extends Module {
   /**
    * Public mutable counter, reset to 0 in the static block.
    */
   public static int count;
   private static final String[] messages;

   public GuardModule() {
      super(messages[0], messages[1], 0, 0xFF00FF00);
   }

   @Override
   public void onEnable() {
      super.onEnable();
      FeatureModule featureModule = GameBootstrap.getRegistry().get(FeatureModule.class);
      // The packet is sent only when both conditions hold; if FeatureModule is enabled, the
      // pathfinder is not checked.
      if (!featureModule.isEnabled()) {
         if (!instance.get().navigation.pathfinder.isIdle()) {
            instance.sendPacket(new PotionEffectData(instance.getPlayer(), 2));
         }
      }

   }

   @Override
   protected TypedHandler[] createComponents() {
      return new TypedHandler[]{new RenderComponent(this), new ButtonComponent(this)};
   }

   // Strings are stored XOR-ed with a repeating five-value key.
   private static String decode(String encoded) {
       char[] chars = encoded.toCharArray();
       int i = 0;
       while (i < chars.length) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 6;
                   break;
               case 1:
                   key = 83;
                   break;
               case 2:
                   key = 99;
                   break;
               case 3:
                   key = 45;
                   break;
               default:
                   key = 20;
                   break;
           }
           // Index i is combined with the key value for i mod 5, so indices 0 and 5 use the same
           // value.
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
       count = 0;
   }
}
