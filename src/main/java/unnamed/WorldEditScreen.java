/*
 * Screen for editing an existing ListEntry's name, description and path. Saving, through button 0
 * or Enter while a field is focused, replaces that entry in the scheduler registry's list with a
 * new ListEntry built from the field texts. Cancelling returns to the parent screen unchanged.
 * initGui builds the buttons and fields and then calls setMoreOptions. setMoreOptions rebuilds the
 * name and description fields and the checkbox for one of two layouts, keeps their text, and shows
 * or hides the path field. drawScreen re-evaluates the layout flag every frame and draws the
 * labels for the current layout. The checkbox decides whether the description can be edited.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class WorldEditScreen extends MenuScreen {
   
    /**
     * The screen returned to after both save and cancel.
     */
    private final MenuScreen parentScreen;
    private TextField nameField;
    private TextField pathField;
    private TextArea descriptionField;
    private CheckBoxWidget titleLabel;
    /**
     * Selects the expanded layout with the path field; drawScreen keeps it updated and passes it
     * to setMoreOptions.
     */
    private boolean moreOptions;
    /**
     * The entry being edited. When saving, its position is found with indexOf; if it is no longer
     * in the list, indexOf gives -1 and List.set throws IndexOutOfBoundsException.
     */
    private final ListEntry worldInfo;
    private static final String[] encodedLabels;

    public WorldEditScreen(MenuScreen screen, ListEntry entry)
    {
        this.parentScreen = screen;
        this.worldInfo = entry;
    }
   
    @Override
    public void onGuiClosed()
    {
        this.nameField.tickCursor();
        this.descriptionField.tickCursor();
        this.pathField.tickCursor();
    }
   
    @Override
    public boolean doesPauseGame()
    {
        return true;
    }
   
    @Override
    public void updateScreen()
    {
        Keyboard.enableRepeatEvents(false);
    }
   
    @Override
    public void initGui()
    {
        // Key repeat is switched on here, and every updateScreen call switches it off again.
        Keyboard.enableRepeatEvents(true);
       
        // The two 120-wide buttons sit side by side with a 10-pixel gap, spanning width/2 - 125 to
        // width/2 + 125. At width 400 they cover 75 to 195 and 205 to 325.
        this.buttons.add(new Button(0, this.width / 2 - 125, this.height / 6 + 150, 120, 20, encodedLabels[0]));
        this.buttons.add(new Button(1, this.width / 2 + 5, this.height / 6 + 150, 120, 20, encodedLabels[1]));
       
        this.nameField = new TextField(this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(this.worldInfo.name);
       
        this.pathField = new TextField(this.fontRenderer, this.width / 2 - 90, this.height / 6 + 60, 180, 20);
        // The path field takes its visibility and clickability from the current layout flag. A
        // null path or description leaves its field at its initial text.
        this.pathField.setClickable(this.moreOptions);
        this.pathField.setVisible(this.moreOptions);
       
        if (this.worldInfo.path != null)
        {
            this.pathField.setText(this.worldInfo.path);
        }
       
        this.descriptionField = new TextArea(this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
       
        if (this.worldInfo.description != null)
        {
            this.descriptionField.setText(this.worldInfo.description);
        }
       
        String label = encodedLabels[2];
        // The checkbox is centred on the label width plus 15. A label 85 pixels wide gives x =
        // width/2 - 50.
        this.titleLabel = new CheckBoxWidget(label, this.width / 2 - (15 + this.fontRenderer.getStringWidth(label)) / 2, this.height / 6 + 115, true);
       
        // Called last, so the layout matches the flag. It replaces the name field, the description
        // field and the checkbox just built, carrying their text across.
        this.setMoreOptions(this.moreOptions);
    }
   
    public void setMoreOptions(boolean enabled)
    {
        // Expanded layout: name at height/6 + 20, description at +100, checkbox at +128, with the
        // path field shown at +60. The path field is never rebuilt, only shown or hidden.
        if (enabled)
        {
            String name = this.nameField.getText();
            this.nameField = new TextField(this.fontRenderer, this.width / 2 - 100, this.height / 6 + 20, 200, 20);
            this.nameField.setFocused(true);
            this.nameField.setText(name);
           
            this.pathField.setClickable(true);
            this.pathField.setVisible(true);
           
            String description = this.descriptionField.getText();
            this.descriptionField = new TextArea(this.fontRenderer, this.width / 2 - 100, this.height / 6 + 100, 200, 20);
            this.descriptionField.setText(description);
           
            String label = encodedLabels[2];
            this.titleLabel = new CheckBoxWidget(label, this.width / 2 - (15 + this.fontRenderer.getStringWidth(label)) / 2, this.height / 6 + 128, true);
            if (!LivingEntity2.loopBreakFlag)
            {
                return;
            }
        }
       
        // Compact layout: name at height/6 + 35, description at +80, checkbox at +115, with the
        // path field hidden. Each rebuild gives focus back to the name field.
        String name = this.nameField.getText();
        this.nameField = new TextField(this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(name);
       
        this.pathField.setClickable(false);
        this.pathField.setVisible(false);
       
        String description = this.descriptionField.getText();
        this.descriptionField = new TextArea(this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
        this.descriptionField.setText(description);
       
        String label = encodedLabels[2];
        this.titleLabel = new CheckBoxWidget(label, this.width / 2 - (15 + this.fontRenderer.getStringWidth(label)) / 2, this.height / 6 + 115, true);
    }
   
    private void saveWorldInfo()
    {
        // Writes the current text of all three fields, including the path text while its field is
        // hidden.
        GameBootstrap.getScheduler().getRegistry().getEntries().set(GameBootstrap.getScheduler().getRegistry().getEntries().indexOf(this.worldInfo), new ListEntry(this.nameField.getText(), this.descriptionField.getText(), this.pathField.getText()));
    }
    @Override
    protected void actionPerformed(Button button)
    {
        // Button 0 saves and then returns to the parent; button 1 returns without saving.
        if (button.buttonId == 0)
        {
            this.saveWorldInfo();
            this.game.displayGuiScreen(this.parentScreen);
        }
       
       
       
        if (button.buttonId == 1)
        {
            this.game.displayGuiScreen(this.parentScreen);
        }
    }
   
    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // only the first focused field receives the key; Enter saves only while a field is focused
        focused:
        {
            if (this.nameField.isFocused())
            {
                this.nameField.handleKeyTyped(typedChar, keyCode);
                if (!loopBreakFlag)
                {
                    break focused;
                }
            }
            if (this.descriptionField.isFocused())
            {
                this.descriptionField.handleKeyTyped(typedChar, keyCode);
                if (!loopBreakFlag)
                {
                    break focused;
                }
            }
            // When none of the three fields is focused, the key goes only to the superclass and
            // Enter has no effect.
            if (!this.pathField.isFocused())
            {
                super.keyTyped(typedChar, keyCode);
                return;
            }
            this.pathField.handleKeyTyped(typedChar, keyCode);
            if (loopBreakFlag)
            {
                super.keyTyped(typedChar, keyCode);
                return;
            }
        }
        // Enter ('\r') saves and returns to the parent screen, and the key is still passed to the
        // superclass afterwards.
        if (typedChar == '\r')
        {
            this.saveWorldInfo();
            this.game.displayGuiScreen(this.parentScreen);
        }
        super.keyTyped(typedChar, keyCode);
    }
   
    @Override
    protected void mouseClicked(int mouseX, int mouseY, int button)
    {
        // Every field gets the click so that focus follows the pointer. The checkbox gets it too,
        // so it can toggle.
        super.mouseClicked(mouseX, mouseY, button);
        this.nameField.mouseClicked(mouseX, mouseY, button);
        this.pathField.mouseClicked(mouseX, mouseY, button);
        this.descriptionField.mouseClicked(mouseX, mouseY, button);
        this.titleLabel.onClick(mouseX, mouseY, button);
    }
   
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, encodedLabels[6], this.width / 2, 30, 65531);
       
        if (this.nameField.getText().contains(""))
        {
            if (!this.moreOptions)
            {
                this.moreOptions = true;
                this.setMoreOptions(this.moreOptions);
                if (loopBreakFlag)
                {
                    this.moreOptions = false;
                    this.setMoreOptions(this.moreOptions);
                }
            }
        }
        else if (this.moreOptions)
        {
            this.moreOptions = false;
            this.setMoreOptions(this.moreOptions);
        }
       
        // In the expanded layout each label is drawn 12 pixels above its field: +8 for name, +48
        // for path, +88 for description. An outline spanning width/2 ± 110 and height/6 + 30 to
        // +70 surrounds the path area, drawn with 2D texturing off and then turned back on.
        if (this.moreOptions)
        {
            this.drawString(this.fontRenderer, encodedLabels[4], this.width / 2 - 100, this.height / 6 + 88, 16777215);
            this.drawString(this.fontRenderer, encodedLabels[5], this.width / 2 - 90, this.height / 6 + 48, 16777215);
            this.drawString(this.fontRenderer, encodedLabels[3], this.width / 2 - 100, this.height / 6 + 8, 16777215);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GameBootstrap.drawUtil.startDrawing();
            GL11.glLineWidth(1.0F);
            GameBootstrap.drawUtil.enableState(GL11.GL_VERTEX_ARRAY);
            GameBootstrap.drawUtil.drawLineRect(2, this.width / 2 - 110, this.height / 6 + 70, this.width / 2 + 110, this.height / 6 + 30);
            GameBootstrap.drawUtil.BACKGROUND_TEXTURE.bind();
            GameBootstrap.drawUtil.disableState(GL11.GL_VERTEX_ARRAY);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
           
            if (loopBreakFlag)
            {
                this.drawString(this.fontRenderer, encodedLabels[4], this.width / 2 - 100, this.height / 6 + 68, 16777215);
                this.drawString(this.fontRenderer, encodedLabels[8], this.width / 2 - 100, this.height / 6 + 23, 16777215);
            }
        }
        else
        {
            // In the compact layout the labels sit at +23 and +68, 12 pixels above the name field
            // at +35 and the description field at +80.
            this.drawString(this.fontRenderer, encodedLabels[4], this.width / 2 - 100, this.height / 6 + 68, 16777215);
            this.drawString(this.fontRenderer, encodedLabels[8], this.width / 2 - 100, this.height / 6 + 23, 16777215);
        }
       
        this.drawCenteredString(this.fontRenderer, encodedLabels[7], this.width / 2, this.height / 6 + 180, 16777215);
        // The checkbox state is copied to the description field every frame, before the widgets
        // are drawn.
        this.descriptionField.editable = this.titleLabel.checked;
        this.nameField.drawTextBox();
        this.descriptionField.drawTextBox();
        this.pathField.drawTextBox();
        this.titleLabel.drawCheckBox(mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    // XOR-decodes the string table with a five-step key
    static {
        // context starts at -1 and the loop breaks once it reaches 7, so values[0] through
        // values[8] are filled, nine entries in all.
        String[] values = new String[9];
        int size = 0;
        String array = "";
        int context = -1;
        while (true) {
          char[] words = array.toCharArray();
          int length = words.length;
          int index = 0;
          do {
            char tmpC = words[index];
            switch (index % 5) {
            case 0:
              tmpC ^= 0x6c;
              break;
            case 1:
              tmpC ^= 0x13;
              break;
            case 2:
              tmpC ^= 0x73;
              break;
            case 3:
              tmpC ^= 0x6c;
              break;
            default:
              tmpC ^= 0x40;
              break;
            }
            words[index++] = tmpC;
          } while (index < length);
          values[size] = new String(words).intern();
          if (context == 7) {
            break;
          }
          size++;
          array = "";
          context++;
        }
        encodedLabels = values;
      }
      
}
