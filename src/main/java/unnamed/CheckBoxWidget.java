/*
 * Draws a clickable checkbox with a text label, and flips its checked state with a click sound
 * when a click lands on the box or its label.
 */
package unnamed;

@SuppressWarnings("unused")
public class CheckBoxWidget extends ShapeRenderer {
	public String label;
	public int x;
	public int y;
	public boolean checked;
	private static final String clickSound = "".intern();

	public CheckBoxWidget(String label, int x, int y, boolean checked) {
		this.label = label;
		this.x = x;
		this.y = y;
		this.checked = checked;
	}

	/**
	 * Any mouse button toggles the state, since button is never checked; clicks outside the hit
	 * area do nothing.
	 */
	public void onClick(int mouseX, int mouseY, int button) {
		if (this.isMouseOver(mouseX, mouseY)) {
			this.checked = !this.checked;
			GameInstance.get().getSoundHandler().addBlock(
					SoundFactory.create(new ResourceLocation(clickSound), 1.0F));
		}
	}

	/**
	 * The 15-pixel square is an outer fill with a 1-pixel inset fill over it, and the label sits
	 * 18 pixels to the right; hovering only swaps the border and label colours.
	 */
	public void drawCheckBox(int mouseX, int mouseY) {
		if (this.isMouseOver(mouseX, mouseY)) {
			this.fillRect(this.x, this.y, this.x + 15, this.y + 15, -6250336);
			this.fillRect(this.x + 1, this.y + 1, this.x + 14, this.y + 14, -16777216);
			GameInstance.get().fontRenderer.drawString(this.label, this.x + 18, this.y + 4, 16777215);
		} else {
			this.fillRect(this.x, this.y, this.x + 15, this.y + 15, -8947849);
			this.fillRect(this.x + 1, this.y + 1, this.x + 14, this.y + 14, -16777216);
			GameInstance.get().fontRenderer.drawString(this.label, this.x + 18, this.y + 4, 13421772);
		}

		if (this.checked) {
			GameInstance.get().fontRenderer.drawString("", this.x + 4, this.y + 4, -16711685);
		}
	}

	/**
	 * The hit area includes the label: with x = 10 and a label 40 pixels wide, mouseX from 10 to
	 * 70 counts, with mouseY from y to y + 15.
	 */
	public boolean isMouseOver(int mouseX, int mouseY) {
		return mouseX >= this.x && mouseX <= this.x + 20 + GameInstance.get().fontRenderer.getStringWidth(this.label)
				&& mouseY >= this.y && mouseY <= this.y + 15;
	}
}
