// Stand-in for the host game's list of entry rows: each row is drawn by its entry and a press on a row goes to its entry.
package unnamed;

public abstract class SlotList extends GuiSlot {
    public SlotList(GameClient client, int width, int height, int top, int bottom, int slotHeight) {
        super(client, width, height, top, bottom, slotHeight);
    }

    public abstract WorldEntry getSlot(int index);

    @Override
    protected void elementClicked(int slotIndex, boolean isDoubleClick, int mouseX, int mouseY) {
    }

    @Override
    protected void drawBackground() {
    }

    @Override
    protected void drawSlot(int entryID, int x, int y, int height, Tessellator tess, int mouseXIn, int mouseYIn) {
        this.getSlot(entryID).drawEntry(entryID, x, y, this.getListWidth(), height, mouseXIn, mouseYIn, this.getSlotAtPosition(mouseXIn, mouseYIn) == entryID);
    }

    public boolean mouseClicked(int x, int y, int button) {
        if (this.isWithinVertical(y)) {
            int index = this.getSlotAtPosition(x, y);
            if (index >= 0) {
                return this.getSlot(index).mousePressed(index, x, y);
            }
        }
        return false;
    }

    public boolean mouseReleased(int x, int y, int button) {
        return false;
    }
}
