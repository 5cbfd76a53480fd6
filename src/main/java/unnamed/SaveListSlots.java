/*
 * Shows the owner screen's saves as rows of a scrolling list, with one extra row beyond them that
 * draws nothing and ignores clicks. Selection state lives on the owner. Picking a row stores its
 * index and clears selectedSummary, while isItemSelected matches by name whenever a summary is
 * set. Drawing the background refreshes the owner.
 */
package unnamed;

class SaveListSlots extends ScrollableListWidget {
    final GuiWorldSelection owner;
    public SaveListSlots(final GuiWorldSelection owner) {
        // The 36 passed here matches the per-row height that getContentHeight uses.
        super(owner.game, owner.width, owner.height, 32, owner.height - 64, 36);
        this.owner = owner;
    }

    @Override
    protected int getSize() {
        // The extra last row has no save behind it. setSelected and drawItem both bound index by
        // saves.size().
        return this.owner.saves.size() + 1;
    }

    @Override
    protected void setSelected(int index, boolean doubleClick) {
        if (index < this.owner.saves.size()) {
            this.owner.selectedIndex = index;
            // Clearing the summary makes isItemSelected fall back to selectedIndex.
            this.owner.selectedSummary = null;
        }
    }

    @Override
    protected boolean isItemSelected(int index) {
        // Returns false on an empty list or on the extra row.
        return this.owner.saves.size() != 0 && index < this.owner.saves.size() && (this.owner.selectedSummary != null ? this.owner.selectedSummary.name.equals(((WorldSummary2) this.owner.saves.get(index)).name) : index == this.owner.selectedIndex);
    }

    @Override
    protected boolean isItemHighlighted(int index) {
        return false;
    }

    @Override
    protected int getContentHeight() {
        return this.getSize() * 36;
    }

    @Override
    protected void drawBackground() {
        this.owner.refresh();
    }

    @Override
    protected void drawItem(int index, int left, int top, int itemHeight, Tessellator tessellator) {
        if (index < this.owner.saves.size()) {
            this.drawSlot(index, left, top, itemHeight, tessellator);
        }
    }

    /**
     * drawSlot receives drawItem's left as top and its top as left, so top holds x and left holds
     * y. The date's right edge sits at x + 209.
     */
    private void drawSlot(int index, int top, int left, int itemHeight, Tessellator tessellator) {
        WorldSummary2 save = (WorldSummary2) this.owner.saves.get(index);
        this.owner.drawString(this.owner.fontRenderer, save.name, top + 2, left + 1, 16777215);
        this.owner.drawString(this.owner.fontRenderer, save.description, top + 2, left + 12, 7105644);
        this.owner.drawString(this.owner.fontRenderer, String.valueOf(save.date), top + 2 + 207 - this.owner.fontRenderer.getStringWidth(String.valueOf(save.date)), left + 1, 5000268);
    }
    private static final String DECODED;
    static {
        String x = "";
        char[] chars = x.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            final char j = chars[i];
            int k;
            switch (i % 5) {
                case 0: k = 27; break;
                case 1: k = 35; break;
                case 2: k = 29; break;
                case 3: k = 61; break;
                default: k = 80;
            }
            chars[i] = (char) (j ^ k);
        }
        DECODED = new String(chars).intern();
    }
}
