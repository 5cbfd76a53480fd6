/*
 * Shows a settings screen with one button per ParentNode value, laid out in two columns, plus a
 * Done button that saves the settings and returns to the screen that opened this one. Button
 * labels and the title are localised in initGui, which must run before getStatText is used.
 */
package unnamed;

public class StatsScreen extends MenuScreen {
   private final MenuScreen parentScreen;
   final GameSettings statSource;
   protected String title;
   private String emptyValueText;
   private static final String lookupKey;
   private static final String[] labelKeys;

   public StatsScreen(MenuScreen parentScreen, GameSettings statSource) {
      this.title = labelKeys[3];
      this.parentScreen = parentScreen;
      this.statSource = statSource;
   }

   @Override
   public void initGui() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      int firstIndex = 0;
      this.title = I18n2.format(labelKeys[1]);
      this.emptyValueText = I18n2.format(labelKeys[2]);
      // Column is index % 2 (160 pixels apart) and row is index >> 1 (24 pixels apart); MASTER
      // fills index 0.
      this.buttons.add(new StatButton(this, ParentNode.MASTER.getDisplayName(), this.width / 2 - 155 + firstIndex % 2 * 160, this.height / 6 - 12 + 24 * (firstIndex >> 1), ParentNode.MASTER, true));
      // Starting at 2 leaves the right half of the first row empty, so every other value begins on
      // row 1.
      int buttonIndex = firstIndex + 2;
      ParentNode[] stats = ParentNode.values();
      int count = stats.length;

      for(int i = 0; i < count; ++i) {
         ParentNode stat = stats[i];
         if(stat != ParentNode.MASTER) {
            // For example index 3 sits in the right column of row 1, at x = width / 2 + 5 and y =
            // height / 6 + 12.
            this.buttons.add(new StatButton(this, stat.getDisplayName(), this.width / 2 - 155 + buttonIndex % 2 * 160, this.height / 6 - 12 + 24 * (buttonIndex >> 1), stat, false));
            ++buttonIndex;
         }

         if(loopBreak) {
            break;
         }
      }

      this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168, I18n2.format(labelKeys[0])));
   }

   @Override
   protected void actionPerformed(Button button) {
      if(button.enabled) {
         if(button.buttonId == 200) {
            // Settings are saved before switching screens, so changes made here persist once the
            // parent is shown.
            this.game.navigation.save();
            this.game.displayGuiScreen(this.parentScreen);
         }

      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground();
      // The title is drawn in white (0xFFFFFF) at y 15 before super draws the buttons over the
      // background.
      this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   protected String getStatText(ParentNode stat) {
      float level = this.statSource.getLevel(stat);
      // A nonzero level is shown as a truncated percentage, so 0.756 gives "75"; exactly 0 shows
      // the localised empty text.
      return level == 0.0F?this.emptyValueText:(int)(level * 100.0F) + "";
   }

   // Undoes the XOR masking of the string constants
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 111;
            break;
         case 1:
            key = 98;
            break;
         case 2:
            key = 11;
            break;
         case 3:
            key = 74;
            break;
         default:
            key = 105;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }
      return new String(chars).intern();
   }

   static {
      lookupKey = decode("");
      labelKeys = new String[4];
      labelKeys[0] = decode("");
      labelKeys[1] = decode("");
      labelKeys[2] = decode("");
      labelKeys[3] = decode("");
   }
}
