/*
 * Read-only scrolling list that draws one string per slot over the screen's default background;
 * clicks do nothing and no slot is shown as selected.
 */
package unnamed;

import java.util.List;

public class StringListWidget extends GuiSlot {

    private final GuiScreen screen;
    private final List<String> entries;

    public StringListWidget(GuiScreen screen, List<String> entries) {
        super(ClientContext.game.getInstance(), screen.width, screen.height, 32, screen.height - 60, 11);
        this.screen = screen;
        this.entries = entries;
    }

    @Override
    protected int getSlotCount() {
        // Reads the size from the stored list on each call, so the slot count follows that list.
        return this.entries.size();
    }

    @Override
    protected void elementClicked(int slotIndex, boolean doubleClick, int mouseX, int mouseY) {
    }

    @Override
    protected boolean isSelected(int slotIndex) {
        return false;
    }

    @Override
    protected void drawBackground() {
        this.screen.drawDefaultBackground();
    }

    @Override
    protected void drawSlot(int slotIndex, int x, int y, int slotHeight, Tessellator buffer, int mouseX, int mouseY) {
        // Text starts 20 pixels left of the slot x, in light grey 0xCCCCCC.
        this.screen.drawString(ClientContext.game.getInstance().fontRenderer, this.entries.get(slotIndex), x - 20, y, 0xCCCCCC);
    }
}
