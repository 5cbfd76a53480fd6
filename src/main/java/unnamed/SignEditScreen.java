/*
 * Screen for editing a sign's text as a list of entries. The constructor parses the given text
 * into an EntryTable; initGui creates a Caret, whose line field marks the selected entry, and six
 * buttons with fixed ids. actionPerformed dispatches on those ids. Button 1 returns to the parent
 * without saving, and button 0 first writes the serialized table into parent.text. Button 5 opens
 * a help screen and button 4 removes the selected entry. After any action the table offsets are
 * recalculated and the button states refreshed.
 */
package unnamed;

public class SignEditScreen extends MenuScreen {

   private final SignBlockEntity parent;
   /**
    * Replaced by the parsed table in the constructor, so the default only lasts during
    * construction.
    */
   EntryTable editor = EntryTable.createDefault();
   private String titleText;
   private String instructionText;
   private String hintText;
   private Caret caret;
   private Button doneButton;
   private Button cancelButton;
   private Button deleteButton;
   private static final String[] stringConstArray;
   static Holder2 renderState2;
   private static final String stringConstD;

   public SignEditScreen(SignBlockEntity parent, String text) {
      this.parent = parent;
      this.setText(text);
   }

   public void setText(String text) {
      // Replaces the whole table; the old entries are discarded.
      this.editor = EntryTable.parse(text);
   }

   public String getText() {
      return this.editor.toString();
   }

   @Override
   public void initGui() {
      this.buttons.clear();
      this.titleText = I18n2.translate(stringConstArray[2]);
      this.instructionText = I18n2.translate(stringConstArray[8]);
      this.hintText = I18n2.translate(stringConstArray[4]);
      this.caret = new Caret(this);
      // The ids given here are the ones actionPerformed checks; each label is translated from its
      // key, and the done and cancel labels also get a suffix from the constant table.
      this.buttons.add(this.doneButton = new Button(2, this.width / 2 - 154, this.height - 52, 100, 20, I18n2.translate(stringConstArray[1]) + stringConstArray[0]));
      this.buttons.add(this.cancelButton = new Button(3, this.width / 2 - 50, this.height - 52, 100, 20, I18n2.translate(stringConstArray[3]) + stringConstArray[0]));
      this.buttons.add(this.deleteButton = new Button(4, this.width / 2 - 155, this.height - 52, 150, 20, I18n2.translate(stringConstArray[7])));
      this.buttons.add(new Button(0, this.width / 2 - 155, this.height - 28, 150, 20, I18n2.translate(stringConstArray[6])));
      this.buttons.add(new Button(5, this.width / 2 + 5, this.height - 52, 150, 20, I18n2.translate(stringConstArray[9])));
      this.buttons.add(new Button(1, this.width / 2 + 5, this.height - 28, 150, 20, I18n2.translate(stringConstArray[5])));
      // Done and cancel are hidden, leaving delete as the only button on the left of this row.
      this.cancelButton.visible = this.doneButton.visible = false;
      this.editor.recalculateOffsets();
      this.updateButtons();
   }

   @Override
   protected void actionPerformed(Button button) {
      boolean annotationPresent = LivingEntity2.loopBreakFlag;
      int i = this.editor.getEntries().size() - this.caret.line - 1;
      if(button.buttonId == 1) {
         this.game.displayScreen(this.parent);
         if(!annotationPresent) {
            this.editor.recalculateOffsets();
            this.updateButtons();
            return;
         }
      }

      if(button.buttonId == 0) {
         this.parent.text = this.getText();
         this.game.displayScreen(this.parent);
         if(!annotationPresent) {
            this.editor.recalculateOffsets();
            this.updateButtons();
            return;
         }
      }

      if(button.buttonId == 5) {
         this.game.displayScreen(new SignHelpScreen(this));
         if(!annotationPresent) {
            this.editor.recalculateOffsets();
            this.updateButtons();
            return;
         }
      }

      if(button.buttonId == 4 && this.isLineSelected()) {
         this.editor.getEntries().remove(i);
         // Clamps the caret to the new last line; deleting the only entry gives min(0, -1) = -1,
         // so no line is selected afterwards.
         this.caret.line = Math.min(this.caret.line, this.editor.getEntries().size() - 1);
      }

      this.editor.recalculateOffsets();
      this.updateButtons();
   }

   public void updateButtons() {
      boolean flag = this.isLineSelected();
      // Delete is enabled only while the caret points at an existing entry; done and cancel end up
      // disabled whatever the selection.
      this.deleteButton.enabled = flag;
      this.cancelButton.enabled = flag;
      this.cancelButton.enabled = false;
      this.doneButton.enabled = false;
   }

   private boolean isLineSelected() {
      // Valid caret lines run from 0 to size - 1; -1 means nothing is selected.
      return this.caret.line > -1 && this.caret.line < this.editor.getEntries().size();
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground();
      this.caret.render(mouseX, mouseY, partialTicks);
      this.drawCenteredString(this.fontRenderer, this.titleText, this.width / 2, 8, 16777215);
      // Left edge of the text block; for a 320-wide screen, k is 160 - 108 = 52.
      int k = this.width / 2 - 92 - 16;
      this.drawString(this.fontRenderer, this.instructionText, k, 32, 16777215);
      // Right-aligns the hint so it ends at k + 215 whatever its translated width.
      this.drawString(this.fontRenderer, this.hintText, k + 2 + 213 - this.fontRenderer.getStringWidth(this.hintText), 32, 16777215);
      // The superclass draws the buttons last, on top of the caret and the text.
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   static {
      // XOR-decodes the obfuscated string constants; the first one is stringConstD, the rest fill stringConstArray in order.
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();
         for(int i = 0; i < chars.length; ++i) {
            int key;
            switch(i % 5) {
            case 0:
               key = 15;
               break;
            case 1:
               key = 10;
               break;
            case 2:
               key = 68;
               break;
            case 3:
               key = 94;
               break;
            default:
               key = 93;
            }

            chars[i] = (char)(chars[i] ^ key);
         }

         decoded[index] = (new String(chars)).intern();
      }

      stringConstD = decoded[0];
      String[] strings = new String[10];
      // Copies entries 1 to 10 into stringConstArray, so array index n holds decoded[n + 1].
      System.arraycopy(decoded, 1, strings, 0, 10);
      stringConstArray = strings;
      renderState2 = new Holder2();
   }
}
