/*
 * Drives the anvil screen: it builds an AnvilContainer for the player and block position, lays a
 * 40-character name field over the panel, and draws the background, the repair cost and the field
 * each frame. The screen registers itself as a listener on its container in initGui and removes
 * itself in updateScreen. While it is registered, changes to slot 0 reset the field to that item's
 * display name. Both typing in the field and placing an item go through updateDragSplit, which
 * stores the name in the container and sends it to the server as a UTF-8 custom payload.
 */
package unnamed;

import java.util.List;

import org.apache.commons.io.Charsets;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class AnvilScreen extends AbstractContainerScreen implements InventoryListener
{
	private static final ResourceLocation backgroundTexture;
	/**
	 * Same object as the inherited menu, cast once in the constructor so the cost and slots can be
	 * read without further casts.
	 */
	private AnvilContainer container;
	private TextField nameField;
	/**
	 * Inventory given to the constructor; its player is the one drawGuiForeground asks whether the
	 * output slot can be taken.
	 */
	private PlayerInventory player;
	private static final String label;
	private static final String[] strings;
	
	public AnvilScreen(PlayerInventory inventory, World3 world, int x, int y, int z)
	{
		super(new AnvilContainer(inventory, world, x, y, z, GameClient.getInstance().player));
		this.player = inventory;
		this.container = (AnvilContainer)this.menu;
	}

	/**
	* Adds the buttons (and other controls) to the screen in question.
	*/
	@Override
	public void initGui()
	{
		super.initGui();
		Keyboard.enableRepeatEvents(true);
		// Centres the panel, for example a width of 400 and an imageWidth of 176 give left = (400
		// - 176) / 2 = 112, which puts the field at x = 174.
		int left = (this.width - this.imageWidth) / 2;
		int top = (this.height - this.imageHeight) / 2;
		this.nameField = new TextField(this.fontRenderer, left + 62, top + 24, 103, 12);
		this.nameField.setEnabledColor(-1);
		this.nameField.setDisabledColor(-1);
		this.nameField.setDrawBackground(false);
		this.nameField.setMaxLength(40);
		// Removing before adding lets initGui run again without stacking a second registration, as
		// long as removeListener drops an existing entry.
		this.menu.removeListener(this);
		this.menu.addListener(this);
	}

	/**
	* Disables keyboard repeat events and stops listening to the container.
	*/
	@Override
	public void updateScreen()
	{
		super.updateScreen();
		// After this, slot changes no longer reach sendSlotContents until initGui registers the
		// screen again.
		Keyboard.enableRepeatEvents(false);
		this.menu.removeListener(this);
	}

	/**
	* Draw the foreground layer for the GuiContainer (everything in front of the items)
	*/
	@Override
	protected void drawGuiForeground(int mouseX, int mouseY)
	{
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		this.fontRenderer.drawString(I18n.translate(strings[2]), 60, 6, 4210752);
		int cost = this.container.maximumCost;

		// A cost of zero or less draws no cost line at all.
		if (cost > 0)
		{
			int color = 8453920;
			boolean showCost = true;
			String text = I18n.format(strings[3], cost);

			check:
			{
				// At a cost of 40 or more, outside creative mode, the text and colour switch to
				// the warning form; with the flag off, the checks below are skipped, so the line
				// shows even when the output slot is empty.
				if (this.container.maximumCost >= 40 && !this.game.player.abilities.isCreativeMode)
				{
					text = I18n.translate(strings[1]);
					color = 16736352;

					if (!loopBreak)
					{
						break check;
					}
				}

				// An empty output slot hides the cost line; with the flag off, the take check
				// below is skipped.
				if (!this.container.getSlot(2).hasStack())
				{
					showCost = false;

					if (!loopBreak)
					{
						break check;
					}
				}

				// An output the player cannot take keeps its text but is drawn in the warning
				// colour.
				if (!this.container.getSlot(2).canTakeStack(this.player.player))
				{
					color = 16736352;
				}
			}

			if (showCost)
			{
				// Masking with 0xFCFCFC clears each channel's low two bits so the shift by 2
				// cannot carry into the next channel, which quarters each channel; 0x80FF20
				// becomes 0x80FC20, then 0x203F08, giving an opaque shadow of 0xFF203F08.
				int shadowColor = 0xff000000 | (color & 16579836) >> 2 | color & -16777216;
				// Right-aligns the text so that it ends 8 pixels inside the panel's right edge,
				// whatever its width.
				int textX = this.imageWidth - 8 - this.fontRenderer.getStringWidth(text);
				byte textY = 67;

				// With the Unicode font, a dark box with a border is filled behind the text, and
				// the shadow copies are drawn only when the flag is set.
				if (this.fontRenderer.getUnicodeFlag())
				{
					this.fillRect(textX - 3, textY - 2, this.imageWidth - 7, textY + 10, -16777216);
					this.fillRect(textX - 2, textY - 1, this.imageWidth - 8, textY + 9, -12895429);
					
					if (loopBreak)
					{
						this.fontRenderer.drawString(text, textX, textY + 1, shadowColor);
						this.fontRenderer.drawString(text, textX + 1, textY, shadowColor);
						this.fontRenderer.drawString(text, textX + 1, textY + 1, shadowColor);
					}
				}
				else
				{
					this.fontRenderer.drawString(text, textX, textY + 1, shadowColor);
					this.fontRenderer.drawString(text, textX + 1, textY, shadowColor);
					this.fontRenderer.drawString(text, textX + 1, textY + 1, shadowColor);
				}

				this.fontRenderer.drawString(text, textX, textY, color);
			}
		}

		GL11.glEnable(GL11.GL_LIGHTING);
	}

	/**
	* Called when the mouse is clicked.
	*/
	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton)
	{
		super.mouseClicked(mouseX, mouseY, mouseButton);
		this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
	}

	/**
	* Called when a key is pressed.
	*/
	@Override
	protected void keyTyped(char typedChar, int keyCode)
	{
		// A key the field consumes resends the name and, with the flag off, never reaches the base
		// handler; any other key goes to the base screen.
		if (this.nameField.handleKeyTyped(typedChar, keyCode))
		{
			this.updateDragSplit();
			
			if (!LivingEntity2.loopBreakFlag)
			{
				return;
			}
			else
			{
				super.keyTyped(typedChar, keyCode);
			}
		}
		else
		{
			super.keyTyped(typedChar, keyCode);
		}
	}

	/**
	 * Pushes the field's text to the container and to the server; called after each accepted key
	 * and whenever slot 0 gets a stack.
	 */
	private void updateDragSplit()
	{
		String name = this.nameField.getText();
		Slot slot = this.container.getSlot(0);

		// If the item has no custom name and the text still equals its default display name, an
		// empty name is sent instead, so an unchanged field does not count as a rename.
		if (slot != null && slot.hasStack() && !slot.getStack().hasDisplayName() && name.equals(slot.getStack().getDisplayName()))
		{
			name = "";
		}

		this.container.setItemName(name);
		this.game.player.connection.send(new CustomPayloadPacket(strings[0], name.getBytes(Charsets.UTF_8)));
	}

	/**
	* Draws the screen and all the components in it. Args : mouseX, mouseY, renderPartialTicks
	*/
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		super.drawScreen(mouseX, mouseY, partialTicks);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		this.nameField.drawTextBox();
	}

	/**
	* Draw the background layer for the GuiContainer (everything behind the items)
	*/
	@Override
	protected void drawBackground(float partialTicks, int mouseX, int mouseY)
	{
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.game.getTextureManager().bindTexture(backgroundTexture);
		int left = (this.width - this.imageWidth) / 2;
		int top = (this.height - this.imageHeight) / 2;
		this.drawTexturedRect(left, top, 0, 0, this.imageWidth, this.imageHeight);
		// The field strip is taken from below the panel in the texture: v = imageHeight when slot
		// 0 holds an item, and 16 pixels lower when it does not.
		this.drawTexturedRect(left + 59, top + 20, 0, this.imageHeight + (this.container.getSlot(0).hasStack() ? 0 : 16), 110, 16);

		// When there is input but no output, an overlay from the texture column past imageWidth is
		// drawn over the arrow area.
		if ((this.container.getSlot(0).hasStack() || this.container.getSlot(1).hasStack()) && !this.container.getSlot(2).hasStack())
		{
			this.drawTexturedRect(left + 99, top + 45, this.imageWidth, 0, 28, 21);
		}
	}

	/**
	* Refreshes the name field from the first slot when the whole inventory is sent.
	*/
	@Override
	public void sendContents(Container2 menu, List items)
	{
		// Only slot 0 affects this screen, so a full refresh is handled as a single slot-0 update.
		this.sendSlotContents(menu, 0, menu.getSlot(0).getStack());
	}
	
	/**
	* Updates the name field when the first slot changes.
	*/
	@Override
	public void sendSlotContents(Container2 menu, int slotIndex, ItemStack stack)
	{
		if (slotIndex == 0)
		{
			// A null stack clears and disables the field; otherwise the field takes the item's
			// display name and becomes editable.
			this.nameField.setText(stack == null ? "" : stack.getDisplayName());
			this.nameField.setEnabled(stack != null);

			if (stack != null)
			{
				// Placing an item therefore resends its name at once; through the check in
				// updateDragSplit this is usually an empty name.
				this.updateDragSplit();
			}
		}
	}
	
	/**
	* Window property updates are ignored by this screen.
	*/
	@Override
	public void sendWindowProperty(Container2 menu, int slotId, int itemId)
	{}
	
	/**
	 * Each entry is XORed character by character with one of five masks chosen by position % 5.
	 * Entry 0 becomes label and the rest fill strings in order, and backgroundTexture is built
	 * last because it reads strings[4].
	 */
	static
	{
		// label comes first, then the five entries of strings
		String[] encoded = new String[] {"", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		
		for (int index = 0; index < encoded.length; ++index)
		{
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			
			while (position < chars.length)
			{
				int mask;
				
				switch (position % 5)
				{
					case 0:
						mask = 48;
						break;
					case 1:
						mask = 125;
						break;
					case 2:
						mask = 17;
						break;
					case 3:
						mask = 122;
						break;
					default:
						mask = 91;
						break;
				}
				
				chars[position] = (char)(chars[position] ^ mask);
				++position;
			}
			
			decoded[index] = (new String(chars)).intern();
		}
		
		label = decoded[0];
		String[] values = new String[5];
		System.arraycopy(decoded, 1, values, 0, values.length);
		strings = values;
		backgroundTexture = new ResourceLocation(strings[4]);
	}
}
