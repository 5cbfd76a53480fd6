/*
 * Options menu screen. initGui creates button 200, which returns to parentScreen, and button 201,
 * which rewrites every option slot and saves them. It then adds one control per entry in
 * videoOptions, either a slider or a toggle, two per row. While pendingOption is set, the next key
 * press or mouse click is stored into that slot and saved, and other input is not processed.
 * drawScreen enables button 201 only when some slot's pending value differs from its current
 * value.
 */
package unnamed;

public class VideoOptionsScreen extends MenuScreen
{
  private MenuScreen          parentScreen;
  protected String            titleText            = labelTexts[0];
  private GameSettings         gameSettings;
  /**
   * While non-null, the next key or mouse click is captured for this slot instead of being handled
   * normally.
   */
  public OptionSlot pendingOption = null;
  private OptionsMouseHandler mouseHandler;
  private Button           defaultsButton;
  private static final String lookupText = "";
  private static final String[] labelTexts = new String[]{"", "", "", ""};
  private static final GameOption[] videoOptions = new GameOption[]{GameOption.FIRST_LISTED, GameOption.SECOND_LISTED, GameOption.THIRD_LISTED};

  public VideoOptionsScreen(MenuScreen parentScreen, GameSettings gameSettings)
  {
    this.parentScreen = parentScreen;
    this.gameSettings = gameSettings;
  }

  @Override
  public void initGui()
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    this.mouseHandler = new OptionsMouseHandler(this, this.game);
    this.buttons.add(new Button(200, this.width / 2 - 155, this.height - 29, 150, 20, I18n2.translate(labelTexts[3])));
    this.buttons.add(this.defaultsButton = new Button(201, this.width / 2 - 155 + 160, this.height - 29, 150, 20, I18n2.translate(labelTexts[1])));
    this.titleText = I18n2.translate(labelTexts[2]);
    int n = 0;
    GameOption[] options = videoOptions;
    int optionCount = options.length;
    for(int i2 = 0; i2 < optionCount; ++i2) {
      GameOption option = options[i2];
      addButton: {
        if(option.isSlider()) {
          // n % 2 picks the column, 160 apart, and n >> 1 picks the row, 24 apart starting at y
          // 18. For example, n = 3 lands in the right column at y 42.
          this.buttons.add(new SliderButton(option.getName(), this.width / 2 - 155 + n % 2 * 160, 18 + 24 * (n >> 1), option));
          if(!loopBreakFlag) { break addButton; }
        }

        this.buttons.add(new ButtonWithCallback(option.getName(), this.width / 2 - 155 + n % 2 * 160, 18 + 24 * (n >> 1), option, this.gameSettings.getOptionValue(option)));
      }
      ++n;
      if(loopBreakFlag) { break; }
    }

  }

  @Override
  protected void actionPerformed(Button button)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    if(button.buttonId == 200) {
      this.game.displayGuiScreen(this.parentScreen);
      if(!loopBreakFlag) {
        return;
      }
    }

    if(button.buttonId == 201) {
      OptionSlot[] i = this.game.navigation.optionSlots;
      int i1 = 0;
      int n = i.length;
      int j1 = 0;
      while(j1 < n) {
        OptionSlot option = i[i1];
        // Writes each slot's current value back through setValue, and OptionSlot.save then
        // persists them.
        option.setValue(option.getValue());
        ++i1;
        ++j1;
        if(loopBreakFlag) { break; }
      }

      OptionSlot.save();
      if(!loopBreakFlag) {
        return;
      }
    }

    // Buttons with ids below 100 that have a callback are option toggles. The option is changed by
    // 1, and the label is reread through GameOption.getById of the button id.
    if(button.buttonId < 100 && button instanceof ButtonWithCallback) {
      this.gameSettings.setOptionValue(((ButtonWithCallback)button).getCallback(), 1);
      button.label = this.gameSettings.getOptionValue(GameOption.getById(button.buttonId));
    }

  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton)
  {
    if (this.pendingOption != null) {
      // A mouse button is stored as -100 plus its number, so a left click (0) is stored as -100.
      this.gameSettings.setSlotValue(this.pendingOption, -100 + mouseButton);
      this.pendingOption = null;
      OptionSlot.save();
      if (!LivingEntity2.loopBreakFlag) {
        return;
      }
    }


    // Left clicks go to mouseHandler first. Other buttons, or a click that mouseHandler reports as
    // unhandled, fall through to the superclass.
    if(mouseButton != 0 || !this.mouseHandler.mouseClicked(mouseX, mouseY, mouseButton)) {
      super.mouseClicked(mouseX, mouseY, mouseButton);
    }

  }

  @Override
  protected void mouseReleased(int mouseX, int mouseY, int mouseButton)
  {
    if(mouseButton != 0 || !this.mouseHandler.mouseReleased(mouseX, mouseY, mouseButton)) {
      super.mouseReleased(mouseX, mouseY, mouseButton);
    }

  }

  @Override
  protected void keyTyped(char typedChar, int keyCode)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    if(this.pendingOption != null) {
      // Key code 1 clears the slot to 0 instead of binding the key itself.
      if(keyCode == 1) {
        this.gameSettings.setSlotValue(this.pendingOption, 0);
        if(loopBreakFlag) {
          this.gameSettings.setSlotValue(this.pendingOption, keyCode);
        }
      } else {
        this.gameSettings.setSlotValue(this.pendingOption, keyCode);
      }

      this.pendingOption = null;
      OptionSlot.save();
      if(!loopBreakFlag) {
        return;
      }
    }

    super.keyTyped(typedChar, keyCode);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    this.drawDefaultBackground();
    this.mouseHandler.drawScreen(mouseX, mouseY, partialTicks);
    this.drawCenteredString(this.fontRenderer, this.titleText, this.width / 2, 8, 16777215);
    // i stays true only while every slot's pending value equals its value. The first mismatch ends
    // the scan.
    boolean i = true;
    OptionSlot[] j = this.gameSettings.optionSlots;
    int n = j.length;
    int k = 0;
    while(k < n) {
      OptionSlot option = j[k];
      if(option.getPendingValue() != option.getValue()) {
        i = false;
        if(!loopBreakFlag) {
          break;
        }
      }

      ++k;
      if(loopBreakFlag) { break; }
    }

    this.defaultsButton.enabled = !i;
    super.drawScreen(mouseX, mouseY, partialTicks);
  }
}
