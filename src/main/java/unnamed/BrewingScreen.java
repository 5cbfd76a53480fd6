/*
 * Lets the player pick effects stored on a block entity, once that entity reports a level. On the
 * first rebuild after initGui, onGuiClosed builds one button row for each of tiers 0-2 and a row
 * for tier 3. Clicking an effect stores it on the block entity and rebuilds all buttons. The
 * confirm button sends the primary and secondary effect ids as two ints in a custom payload packet
 * and closes the screen, and the done button only closes it. Each effect button's id holds the
 * tier above bit 8 and the effect id in the low 8 bits, and actionPerformed decodes them.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public class BrewingScreen extends AbstractContainerScreen {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * The ResourceLocation containing the gui texture
	 */
	static final ResourceLocation guiTexture = new ResourceLocation(decrypt(""));

	/**
	 * Its level, stored effects and slot 0 decide the state of every button.
	 */
	private BeaconBlockEntity brewingStand;
	/**
	 * Kept so onGuiClosed can enable or disable it after each rebuild.
	 */
	private BrewButton brewButton;
	/**
	 * Set by initGui and cleared once the effect buttons are built, so they are added once per
	 * initGui call.
	 */
	private boolean needsRefresh;

	public BrewingScreen(PlayerInventory cursorState, BeaconBlockEntity brewingStand) {
		super(new BrewingMenu(cursorState, brewingStand));
		this.brewingStand = brewingStand;
		// Panel size in pixels, used to centre the texture in drawBackground.
		this.imageWidth = 230;
		this.imageHeight = 219;
	}

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */
	@Override
	public void initGui() {
		super.initGui();
		// Ids -1 and -2 are the fixed ids actionPerformed checks for confirm and done.
		this.buttons.add(this.brewButton = new BrewButton(this, -1, this.leftPos + 164, this.topPos + 107));
		this.buttons.add(new DoneButton(this, -2, this.leftPos + 190, this.topPos + 107));
		this.needsRefresh = true;
		// Stays disabled until onGuiClosed checks slot 0 and the primary effect.
		this.brewButton.enabled = false;
	}

	/**
	 * Builds the effect buttons once the level is known and updates whether the
	 * confirm button is enabled.
	 */
	@Override
	public void onGuiClosed() {
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		super.onGuiClosed();
		// A negative level skips building and leaves needsRefresh set, so a later call tries
		// again.
		if (this.needsRefresh && this.brewingStand.getLevel() >= 0) {
			this.needsRefresh = false;

			for (int tier = 0; tier <= 2; ++tier) {
				int count = BeaconBlockEntity.effectTiers[tier].length;
				// Buttons are 22 wide with 2-pixel gaps, and the row is centred on x 76 by
				// subtracting half its width: two buttons give width 46 and offsets 53 and 77.
				int rowWidth = count * 22 + (count - 1) * 2;

				for (int slot = 0; slot < count; ++slot) {
					int effectId = BeaconBlockEntity.effectTiers[tier][slot].effectId;
					// tier << 8 | effectId packs both values; an effect id of 256 or more would
					// spill into the tier bits.
					ItemSlotWidget effectButton = new ItemSlotWidget(this, tier << 8 | effectId, this.leftPos + 76 + slot * 24 - rowWidth / 2,
							this.topPos + 22 + tier * 25, effectId, tier);
					this.buttons.add(effectButton);
					// Tiers at or above the level are disabled, so tier 0 needs level 1.
					if (tier >= this.brewingStand.getLevel()) {
						effectButton.enabled = false;
					} else if (effectId == this.brewingStand.getPrimaryEffect()) {
						effectButton.setSelected(true);
					}
					if (loopBreak) {
						break;
					}
				}
				if (loopBreak) {
					break;
				}
			}

			int secondaryTier = 3;
			// One slot past the tier 3 effects is reserved at the row's end for the primary-effect
			// button built below.
			int secondaryCount = BeaconBlockEntity.effectTiers[secondaryTier].length + 1;
			int secondaryRowWidth = secondaryCount * 22 + (secondaryCount - 1) * 2;

			for (int slot = 0; slot < secondaryCount - 1; ++slot) {
				int effectId = BeaconBlockEntity.effectTiers[secondaryTier][slot].effectId;
				ItemSlotWidget effectButton = new ItemSlotWidget(this, secondaryTier << 8 | effectId, this.leftPos + 167 + slot * 24 - secondaryRowWidth / 2, this.topPos + 47,
						effectId, secondaryTier);
				this.buttons.add(effectButton);
				if (secondaryTier >= this.brewingStand.getLevel()) {
					effectButton.enabled = false;
				} else if (effectId == this.brewingStand.getSecondaryEffect()) {
					effectButton.setSelected(true);
				}
				if (loopBreak) {
					break;
				}
			}

			if (this.brewingStand.getPrimaryEffect() > 0) {
				// This button is also tier 3, so clicking it sets the secondary effect to the
				// current primary; it shows as selected when both already match.
				ItemSlotWidget primaryButton = new ItemSlotWidget(this, secondaryTier << 8 | this.brewingStand.getPrimaryEffect(),
						this.leftPos + 167 + (secondaryCount - 1) * 24 - secondaryRowWidth / 2, this.topPos + 47, this.brewingStand.getPrimaryEffect(), secondaryTier);
				this.buttons.add(primaryButton);
				if (secondaryTier >= this.brewingStand.getLevel()) {
					primaryButton.enabled = false;
				} else if (this.brewingStand.getPrimaryEffect() == this.brewingStand.getSecondaryEffect()) {
					primaryButton.setSelected(true);
				}
			}
		}

		// Recomputed on every call, so the confirm button follows slot 0 and the primary effect
		// even when no rebuild happens.
		this.brewButton.enabled = this.brewingStand.getStackInSlot(0) != null && this.brewingStand.getPrimaryEffect() > 0;
	}

	/**
	 * Fired when a control is clicked.
	 */
	@Override
	protected void actionPerformed(Button button) {
		if (button.buttonId == -2) {
			this.game.displayGuiScreen(null);
		} else if (button.buttonId != -1) {
			if (!(button instanceof ItemSlotWidget)) {
				return;
			}

			// Clicking the selected effect changes nothing and skips the rebuild.
			if (((ItemSlotWidget) button).isSelected()) {
				return;
			}

			int buttonId = button.buttonId;
			int effectId = buttonId & 255;
			int tier = buttonId >> 8;
			if (tier < 3) {
				this.brewingStand.setPrimaryEffect(effectId);
			} else {
				this.brewingStand.setSecondaryEffect(effectId);
			}

			// initGui must run before onGuiClosed, because it re-adds the fixed buttons and sets
			// needsRefresh, without which the effect buttons would not be rebuilt.
			this.buttons.clear();
			this.initGui();
			this.onGuiClosed();
		} else {
			String channel = decrypt("");
			ByteBuf payload = Unpooled.buffer();

			try {
				// Primary first, then secondary, as consecutive ints.
				payload.writeInt(this.brewingStand.getPrimaryEffect());
				payload.writeInt(this.brewingStand.getSecondaryEffect());
				this.game.getConnection().sendPacket(new CustomPayloadPacket(channel, payload));
			} catch (Exception exception) {
				logger.error(decrypt(""), exception);
			} finally {
				// The buffer is released whether the send succeeds or throws; a failure is only
				// logged, and the screen still closes.
				payload.release();
			}

			this.game.displayGuiScreen(null);
		}
	}

	/**
	 * Draw the foreground layer for the GuiContainer (everything in front of the
	 * items)
	 */
	@Override
	protected void drawGuiForeground(int mouseX, int mouseY) {
		boolean loopBreak = LivingEntity2.loopBreakFlag;
		GLState.push();
		this.drawCenteredString(this.fontRenderer, I18n.translate(decrypt("")), 62, 10,
				14737632);
		this.drawCenteredString(this.fontRenderer, I18n.translate(decrypt("")), 169,
				10, 14737632);

		// Only the first hovered button gets onRelease, with mouse coordinates relative to the
		// panel's top-left corner.
		for (Button button : (List<Button>) this.buttons) {
			if (button.isHovered()) {
				button.onRelease(mouseX - this.leftPos, mouseY - this.topPos);
				break;
			}
			if (loopBreak) {
				break;
			}
		}

		GLState.pop();
	}

	/**
	 * Draws the background layer of this container (behind the items).
	 */
	@Override
	protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.game.getTextureManager().bindTexture(guiTexture);
		// Centres the panel: a 430-wide screen gives left (430 - 230) / 2 = 100.
		int left = (this.width - this.imageWidth) / 2;
		int top = (this.height - this.imageHeight) / 2;
		this.drawTexturedRect(left, top, 0, 0, this.imageWidth, this.imageHeight);
		// The four item icons are drawn at a raised z so they sit over the background, and z goes
		// back to 0 afterwards.
		this.renderState.zLevel = 100.0F;
		this.renderState.renderItemIntoGUI(this.fontRenderer, this.game.getTextureManager(),
				new ItemStack(Items.EMERALD), left + 42, top + 109);
		this.renderState.renderItemIntoGUI(this.fontRenderer, this.game.getTextureManager(), new ItemStack(Items.DIAMOND),
				left + 42 + 22, top + 109);
		this.renderState.renderItemIntoGUI(this.fontRenderer, this.game.getTextureManager(), new ItemStack(Items.GOLD_INGOT),
				left + 42 + 44, top + 109);
		this.renderState.renderItemIntoGUI(this.fontRenderer, this.game.getTextureManager(), new ItemStack(Items.IRON_INGOT),
				left + 42 + 66, top + 109);
		this.renderState.zLevel = 0.0F;
	}

	// Each character is XORed with a repeating five-value key
	private static String decrypt(String encrypted) {
		// XOR is its own inverse, so the same key applied twice returns the input; the result is
		// interned, so equal strings share one instance.
		char[] chars = encrypted.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 51;
					break;
				case 1:
					key = 97;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 74;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
