package unnamed;

import org.lwjgl.opengl.GL11;

public class Button extends ShapeRenderer {
	private static final String tag = "";
	private static final String[] resourceNames = { "", "" };

	protected static final ResourceLocation buttonTextures = new ResourceLocation(resourceNames[1]);

	protected int width = 200;
	protected int height = 20;
	public int x;
	public int y;
	public String label;
	public int buttonId;
	public boolean enabled = true;
	public boolean visible = true;
	protected boolean hovered;
	
	public Button(int buttonId, int x, int y, String label) {
		this(buttonId, x, y, 200, 20, label);
	}
	
	public Button(int buttonId, int x, int y, int width, int height, String label) {
		this.buttonId = buttonId;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.label = label;
	}
	
	/**
	 * Returns 0 if the button is disabled, 1 if the mouse is NOT hovering over this button and 2 if it IS hovering over this button.
	 */
	protected int getHoverState(boolean hover) {
		byte b0 = 1;

		if (!enabled) {
			b0 = 0;
		} else if (hover) {
			b0 = 2;
		}

		return b0;
	}

	/**
	 * Draws this button to the screen.
	 */
	public void render(GameClient client, int mouseX, int mouseY) {
		if (visible) {
			FontRenderer fontrenderer = client.fontRenderer;
			client.getTextureManager().bindTexture(buttonTextures);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
			int k = getHoverState(hovered);
			GL11.glEnable(GL11.GL_BLEND);
			GlTextureHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			drawTexturedRect(x, y, 0, 46 + k * 20, width / 2, height);
			drawTexturedRect(x + width / 2, y, 200 - width / 2, 46 + k * 20, width / 2, height);
			renderBackground(client, mouseX, mouseY);
			int l = 14737632;

			if (!enabled) {
				l = 0xa0a0a0;
			} else if (hovered) {
				l = 0xffffa0;
			}

			drawCenteredString(fontrenderer, label, x + width / 2, y + (height - 8) / 2, l);
		}
	}

	/**
	 * Hook for subclasses to draw extra content; does nothing here.
	 */
	protected void renderBackground(GameClient client, int mouseX, int mouseY) {
	}

	public void onDrag(int mouseX, int mouseY) {
	}

	/**
	 * Returns true if the button is enabled, visible and the given point lies within it.
	 */
	public boolean isMouseOver(GameClient client, int mouseX, int mouseY) {
		return enabled && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	/**
	 * Whether the mouse cursor is currently over the button.
	 */
	public boolean isHovered() {
		return hovered;
	}

	public void onRelease(int mouseX, int mouseY) {
	}

	public void addTooltip(ModelLoader lb) {
		lb.addBlock(SoundFactory.create(new ResourceLocation(resourceNames[0]), 1.0F));
	}

	public int getWidth() {
		return width;
	}
}
