/*
 * A button that can carry a GameOption, which callers read back through getCallback. Without an
 * explicit size it uses 150 by 20.
 */
package unnamed;

public class ButtonWithCallback extends Button {
   private final GameOption callback;
   private static final String unusedText;

   // Decodes the class's string constant.
   static {
      char[] chars = "".toCharArray();
      int i = 0;

      while (i < chars.length) {
         int xc;
         switch(i % 5) {
         case 0:
            xc = 123;
            break;
         case 1:
            xc = 24;
            break;
         case 2:
            xc = 76;
            break;
         case 3:
            xc = 4;
            break;
         default:
            xc = 94;
         }

         chars[i] = (char)(chars[i] ^ xc);
         ++i;
      }

      unusedText = (new String(chars)).intern();
   }

   /**
    * Delegates with a null callback, so getCallback returns null for this button.
    */
   public ButtonWithCallback(int buttonId, int x, int y, String buttonText) {
      this(buttonId, x, y, (GameOption)null, buttonText);
   }

   /**
    * Custom-size buttons never carry a callback.
    */
   public ButtonWithCallback(int buttonId, int x, int y, int widthIn, int heightIn, String buttonText) {
      super(buttonId, x, y, widthIn, heightIn, buttonText);
      this.callback = null;
   }

   public ButtonWithCallback(int buttonId, int x, int y, GameOption callback, String buttonText) {
      super(buttonId, x, y, 150, 20, buttonText);
      this.callback = callback;
   }

   /**
    * May return null, depending on which constructor built the button.
    */
   public GameOption getCallback() {
      return this.callback;
   }
}
