/*
 * A two-button confirmation dialog that shows a colored title and two text lines, then reports the
 * choice to the screen that opened it. The constructor stores the parent, style, lines and action
 * id and translates both button labels. initGui places the buttons, and actionPerformed passes the
 * outcome and the action id to parentScreen.confirmClicked.
 */
package unnamed;

public class ConfirmScreen extends MenuScreen {
   private final DialogType style;
   private final String line1;
   private final String line2;
   protected final MenuScreen parentScreen;
   protected final String confirmText;
   protected final String cancelText;
   /**
    * Passed back unchanged, so a parent that opens several dialogs can tell which one was
    * answered.
    */
   protected final int actionId;
   private static final String decodedText;
   private static final String[] decodedTexts;

   static {
      // XOR-decodes the string constants with a five-value rotating key
      String[] encoded = new String[]{"", "", ""};
      String[] decoded = new String[encoded.length];

      for(int n = 0; n < encoded.length; ++n) {
         char[] chars = encoded[n].toCharArray();
         int i = 0;

         while (i < chars.length) {
            int key;
            switch(i % 5) {
            case 0:
               key = 2;
               break;
            case 1:
               key = 30;
               break;
            case 2:
               key = 79;
               break;
            case 3:
               key = 42;
               break;
            default:
               key = 39;
               break;
            }

            chars[i] = (char)(chars[i] ^ key);
            ++i;
         }

         decoded[n] = (new String(chars)).intern();
      }

      decodedText = decoded[0];
      decodedTexts = new String[]{decoded[1], decoded[2]};
   }

   public ConfirmScreen(MenuScreen parentScreen, DialogType style, String line1, String line2, int actionId) {
      this.parentScreen = parentScreen;
      this.actionId = actionId;
      this.style = style;
      this.line1 = line1;
      this.line2 = line2;
      // The second decoded entry labels the confirm button and the first labels the cancel button.
      this.confirmText = I18n.translate(decodedTexts[1]);
      this.cancelText = I18n.translate(decodedTexts[0]);
   }

   @Override
   public void initGui() {
      // Button id 0 is confirm and id 1 is cancel, placed side by side 160 px apart; with a width
      // of 320 they sit at x 5 and 165, at one sixth of the height plus 112.
      this.buttons.add(new ButtonWithCallback(0, this.width / 2 - 155, this.height / 6 + 112, this.confirmText));
      this.buttons.add(new ButtonWithCallback(1, this.width / 2 - 155 + 160, this.height / 6 + 112, this.cancelText));
   }

   @Override
   protected void actionPerformed(Button button) {
      // Any id other than 0 counts as a refusal, so the result is true only for the confirm
      // button.
      this.parentScreen.confirmClicked(button.buttonId == 0, this.actionId);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground();
      this.drawCenteredString(this.fontRenderer, this.style.title, this.width / 2, 70, this.style.color);
      this.drawCenteredString(this.fontRenderer, this.line1, this.width / 2, 90, 16777215);
      this.drawCenteredString(this.fontRenderer, this.line2, this.width / 2, 110, 16777215);
      // The superclass draws after the text, so the buttons end up on top of it.
      super.drawScreen(mouseX, mouseY, partialTicks);
   }
}
