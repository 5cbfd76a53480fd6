// Stand-in for the list of the mod's name rules in its rule screen, which the tree doesn't hold: one row for each rule
// of the mod's rule file; a click on a row selects that rule in the screen.
package unnamed;

import java.util.List;

public class ButtonList extends GuiSlot {
    private final WorldSelectScreen screen;

    public ButtonList(WorldSelectScreen screen) {
        super(GameClient.getInstance(), screen.width, screen.height, 32, screen.height - 64, 36);
        this.screen = screen;
    }

    private List<WorldSummary> rules() {
        return GameBootstrap.getScheduler().getIndexFile().getEntries();
    }

    // The list's scroll buttons.
    public void setDimensions(int up, int down) {
        this.setScrollKeys(up, down);
    }

    public void actionPerformed(Button button) {
        this.handleKeyInput(button);
    }

    @Override
    protected int getSlotCount() {
        return this.rules().size();
    }

    @Override
    protected void elementClicked(int slotIndex, boolean isDoubleClick, int mouseX, int mouseY) {
        this.screen.selectedWorld = this.rules().get(slotIndex);
        this.screen.updateButtonStates();
    }

    @Override
    protected boolean isSelected(int slotIndex) {
        return this.rules().get(slotIndex) == this.screen.selectedWorld;
    }

    @Override
    protected void drawBackground() {
        this.screen.drawDefaultBackground();
    }

    @Override
    protected void drawSlot(int entryID, int x, int y, int height, Tessellator tess, int mouseXIn, int mouseYIn) {
        WorldSummary rule = this.rules().get(entryID);
        GameClient.getInstance().fontRenderer.drawText(rule.getKey(), x + 2, y + 1, 16777215);
        GameClient.getInstance().fontRenderer.drawText(rule.getValue(), x + 2, y + 12, 8421504);
    }
}
