/*
 * A menu for picking a world from the scheduler's index file, with buttons to add one, confirm or
 * delete the selected world, and go back to the parent screen. initGui creates the buttons and a
 * list helper, updateButtonStates enables the two selection buttons only while selectedWorld is
 * set, and actionPerformed dispatches on button id. Each updateScreen clears the index file's
 * match cache and the selection. drawScreen layers the list, then the title, then the superclass
 * drawing.
 */
package unnamed;

public final class WorldSelectScreen
extends MenuScreen {
    /**
     * Shown again when button id 3 is pressed.
     */
    private final MenuScreen parentScreen;
    private ButtonList listHelper;
    public WorldSummary selectedWorld;
    private Button deleteButton;
    private Button recreateButton;
    private static final String[] labels;

    static {
        String[] values = new String[5];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        values[4] = decode("");
        labels = values;
    }

    // XOR-decodes a string constant with this class's five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public WorldSelectScreen(MenuScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    // The game's question before a world is deleted, asked under this screen's name; its texts are hidden.
    public static ConfirmScreen createConfirmScreen(MenuScreen parentScreen, String worldName, int actionId) {
        return new ConfirmScreen(parentScreen, DialogType.CONFIRM, "", "", actionId);
    }

    @Override
    public boolean doesPauseGame() {
        return true;
    }

    @Override
    public void updateScreen() {
        GameBootstrap.getScheduler().getIndexFile().matchCache.clear();
        this.selectedWorld = null;
    }

    @Override
    public void initGui() {
        // The delete and recreate buttons must exist before updateButtonStates sets their enabled
        // flags. The three 80-wide buttons sit 55 above the bottom at width/2 − 125, −40 and +45;
        // width 400 gives x = 75, 160 and 245.
        this.buttons.add(this.recreateButton = new Button(2, this.width / 2 - 40, this.height - 55, 80, 20, labels[3]));
        this.buttons.add(this.deleteButton = new Button(1, this.width / 2 - 125, this.height - 55, 80, 20, labels[2]));
        this.updateButtonStates();
        this.buttons.add(new Button(0, this.width / 2 + 45, this.height - 55, 80, 20, labels[1]));
        // Centred back button, 200 wide, 30 above the bottom.
        this.buttons.add(new Button(3, this.width / 2 - 100, this.height - 30, 200, 20, labels[4]));
        this.listHelper = new ButtonList(this);
        this.listHelper.setDimensions(7, 8);
    }

    public void updateButtonStates() {
        // Enabled state changes only here, so code that changes selectedWorld must call this for
        // the buttons to follow.
        boolean hasSelection = this.selectedWorld != null;
        this.recreateButton.enabled = hasSelection;
        this.deleteButton.enabled = hasSelection;
    }

    @Override
    protected void actionPerformed(Button button) {
        boolean breakLoops = LivingEntity2.loopBreakFlag;
        // each case falls through to the next one only while the flag is set
        switch (button.buttonId) {
            // Id 0 adds a world, 1 confirms on the selection, 2 removes it from the index entries,
            // 3 returns to parentScreen; other ids go to the list helper.
            case 0:
                this.game.displayGuiScreen(new AddWorldScreen(this));
                if (!breakLoops) {
                    return;
                }
            case 1:
                this.game.displayGuiScreen(new ConfirmWorldScreen(this, this.selectedWorld));
                if (!breakLoops) {
                    return;
                }
            case 2:
                GameBootstrap.getScheduler().getIndexFile().getEntries().remove(this.selectedWorld);
                // Selection is cleared and buttons refreshed right after removal, so the removed
                // world cannot be acted on again.
                this.selectedWorld = null;
                this.updateButtonStates();
                if (!breakLoops) {
                    return;
                }
            case 3:
                this.game.displayGuiScreen(this.parentScreen);
                if (!breakLoops) {
                    return;
                }
            default:
                this.listHelper.actionPerformed(button);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.listHelper.drawScreen(mouseX, mouseY, partialTicks);
        // labels[0] is the title, drawn 16 pixels down in colour 65531 after the list so it lies
        // over it.
        drawCenteredString(this.fontRenderer, labels[0], this.width / 2, 16, 65531);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
