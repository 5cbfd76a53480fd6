/*
 * Shows the owning screen's entries as a scrolling list and keeps no list or selection of its own:
 * row count, selection and highlighting are all read from and written to the screen's entries and
 * selectedEntry fields. A single click selects a row and notifies the screen, and a double click
 * also activates that entry. Each row draws the entry name, a described info line, a label picked
 * by whether info is non-empty, and a texture bound by the entry name.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class EntryListWidget extends GuiSlot {
	private final GuiScreen screen;
	private static final String[] labels;
	
	static {
		String[] decoded = new String[2];
		decoded[0] = decode("");
		decoded[1] = decode("");
		labels = decoded;
	}
	
	/** Restores a string constant stored XOR-scrambled with a five-value key. */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public EntryListWidget(GuiScreen screen) {
		super(GameClient.getInstance(), screen.width, screen.height, 32, screen.height - 60, 40);
		this.screen = screen;
	}
	
	@Override
	protected int getSlotCount() {
		return this.screen.entries.size();
	}
	
	@Override
	protected void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
		// The selection is stored before onSelectionChanged runs so the callback sees the new
		// entry, and activate then acts on that same stored entry.
		this.screen.selectedEntry = this.screen.entries.get(index);
		this.screen.onSelectionChanged();
		if (doubleClick) {
			this.screen.selectedEntry.activate();
		}
	}
	
	@Override
	protected boolean isSelected(int index) {
		// Reference equality, so an entry that is equal to the selection but is a different object
		// is not highlighted.
		return this.screen.entries.get(index) == this.screen.selectedEntry;
	}
	
	@Override
	protected void drawBackground() {
		this.screen.drawScreenBackground();
	}
	
	@Override
	protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY) {
		ListEntry entry = this.screen.entries.get(index);
		this.screen.drawString(ClientContext.client.getInstance().fontRenderer, entry.name, x + 40, y + 5, 16777215);
		this.screen.drawString(ClientContext.client.getInstance().fontRenderer,
			ClientContext.resources.describe(entry.info), x + 43, y + 20,
			10263708);
		String label = entry.info.length() >= 1 ? labels[0] : labels[1];
		// The label is right-aligned so that it ends at x + 210. For a label 30 pixels wide the
		// text starts at x + 180.
		this.screen.drawString(ClientContext.client.getInstance().fontRenderer, label,
			x + 210
				- ClientContext.client.getInstance().fontRenderer.getStringWidth(label),
			y + 3, 16777215);
		// Y and Z are halved for the icon, so the y * 2 + 4 passed below lands at y + 2 on screen
		// and the 64-high region draws 32 high.
		GL11.glScalef(1.0F, 0.5F, 0.5F);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 255.0F);
		ClientContext.resources.bindTexture(entry.name);
		this.screen.drawTexturedRect(x + 3, y * 2 + 4, 32, 64, 32, 64);
		// This undoes the earlier halving. Without it every later draw would stay half-scaled.
		GL11.glScalef(1.0F, 2.0F, 2.0F);
	}
}
