/*
 * Runs the creative-mode item screen: a grid of catalogue items split into tabs, a search tab that
 * filters by tooltip text, and an inventory tab that shows the player's own slots plus a trash
 * slot. selectTab fills the shared ItemSearchContainer with a tab's items, and on the inventory
 * tab it swaps the container's slot list for wrapped player slots, putting the old list back on
 * leaving. handleSlotClick turns clicks on catalogue slots into copies of stacks, and mirrors any
 * change to real slots to the server through sendCreativeItemAt. scrollOffset, a value from 0 to
 * 1, is set by the wheel, by dragging the scrollbar and by tab or search changes, and each change
 * is passed on through scrollTo. The selected tab is static, so a reopened screen starts on the
 * last tab used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class CreativeInventoryScreen extends AbstractContainerScreen {
	
	/**
	 * Texture for tabs and scrollbar thumb, built in the static block from stringTable[2].
	 */
	private static final ResourceLocation guiTexture;
	/**
	 * Backing inventory of 45 slots for the catalogue grid; the trash slot also points at its
	 * index 0, and handleSlotClick tells catalogue slots apart by this inventory.
	 */
	static ItemStackInventory searchTab;
	/**
	 * Static, so it survives closing the screen; initGui reopens on this tab.
	 */
	private static int selectedTab;
	/**
	 * Scroll position from 0 (top) to 1 (bottom), passed on through ItemSearchContainer.scrollTo.
	 */
	private float scrollOffset;
	private boolean isDraggingScroll;
	/**
	 * Button state from the previous frame, so a drag starts only on the frame the button goes
	 * down.
	 */
	private boolean wasMouseDown;
	private TextField searchField;
	/**
	 * Catalogue slot list held while the inventory tab has replaced it; null when no swap is
	 * active.
	 */
	private List savedSlots;
	private Slot trashSlot;
	/**
	 * Set by any slot click, so the next key on the search tab starts the query over.
	 */
	private boolean searchNeedsReset;
	private TabListener inventoryListener;
	private static final String titleText;
	
	/**
	 * Hands the player's active controller to this screen's container and sets the 195 by 136
	 * panel size used by every layout sum below.
	 */
	public CreativeInventoryScreen(PlayerEntity player) {
		super(new ItemSearchContainer(player));
		player.activeController = this.menu;
		enabled = true;
		imageHeight = 136;
		imageWidth = 195;
	}
	
	/**
	 * In non-creative modes the player is sent to the normal inventory screen instead.
	 */
	@Override
	public void onGuiClosed() {
		if (!game.playerController.isCreativeInstant()) {
			game.displayGuiScreen(new PlayerInventoryScreen(game.player));
		}
	}
	
	@Override
	protected void handleSlotClick(Slot slot, int slotId, int mouseButton, int clickType) {
		// When loopBreakFlag is false, each handled case below returns at its end; when it is set,
		// control falls through into the later cases.
		final boolean doBreak = LivingEntity2.loopBreakFlag;
		searchNeedsReset = true;
		boolean shiftClick = clickType == 1;
		// A plain click (type 0) at slot id -999, outside the window, is treated as a drop (type
		// 4).
		clickType = slotId == -999 && clickType == 0 ? 4 : clickType;
		
		// Click outside any slot on a catalogue tab: button 0 drops the whole held stack, button 1
		// splits one item off it, and an empty hand does nothing.
		if (slot == null && selectedTab != CreativeTabs.INVENTORY.getIndex() && clickType != 5) {
			PlayerInventory inventory = game.player.inventory;
			if (inventory.getHeldStack() == null) {
				return;
			}
			
			if (mouseButton == 0) {
				game.player.dropItem(inventory.getHeldStack(), true);
				game.playerController.sendCreativeItem(inventory.getHeldStack());
				inventory.setHeldStack((ItemStack) null);
			}
			
			if (mouseButton != 1) {
				return;
			}
			
			// Right click drops a single item; the held stack is cleared only once it reaches
			// zero.
			ItemStack droppedStack = inventory.getHeldStack().split(1);
			game.player.dropItem(droppedStack, true);
			game.playerController.sendCreativeItem(droppedStack);
			if (inventory.getHeldStack().stackSize != 0) {
				return;
			}
			
			inventory.setHeldStack((ItemStack) null);
			if (!doBreak) {
				return;
			}
		}
		
		// Shift-clicking the trash slot sends an empty stack for every index of the player's
		// container, which empties the whole inventory.
		if (slot == trashSlot && shiftClick) {
			for (int i = 0; i < game.player.inventoryContainer.inventorySlots.size(); ++i) {
				game.playerController.sendCreativeItemAt((ItemStack) null, i);
				if (doBreak) {
					break;
				}
			}
			
			if (!doBreak) {
				return;
			}
		}
		
		// On the inventory tab the slots are CreativeSlot wrappers, so clicks go to the player's
		// real container by the wrapped slot's number.
		if (selectedTab == CreativeTabs.INVENTORY.getIndex()) {
			if (slot == trashSlot) {
				game.player.inventory.setHeldStack((ItemStack) null);
				if (!doBreak) {
					return;
				}
			}
			
			if (clickType == 4 && slot != null && slot.hasStack()) {
				// Button 0 drops one item and any other button drops up to a full stack.
				ItemStack droppedStack = slot.extractItem(mouseButton == 0 ? 1 : slot.getStack().getMaxStackSize());
				game.player.dropItem(droppedStack, true);
				game.playerController.sendCreativeItem(droppedStack);
				if (!doBreak) {
					return;
				}
			}
			
			if (clickType == 4 && game.player.inventory.getHeldStack() != null) {
				game.player.dropItem(game.player.inventory.getHeldStack(), true);
				game.playerController.sendCreativeItem(game.player.inventory.getHeldStack());
				game.player.inventory.setHeldStack((ItemStack) null);
				if (!doBreak) {
					return;
				}
			}
			
			// A null slot passes the raw id on, so outside-window clicks still reach the player's
			// container.
			game.player.inventoryContainer.slotClick(slot == null ? slotId : ((CreativeSlot) slot).slot.slotNumber, mouseButton, clickType, game.player);
			game.player.inventoryContainer.detectAndSendChanges();
			if (!doBreak) {
				return;
			}
		}
		
		// Catalogue slots hand out copies and are never emptied; type 2 copies a full stack into
		// hotbar slot number mouseButton (0 to 8), type 3 gives a full stack to an empty hand,
		// type 4 drops a copy.
		if (clickType != 5 && slot.inventory == searchTab) {
			PlayerInventory inventory = game.player.inventory;
			ItemStack heldStack = inventory.getHeldStack();
			ItemStack slotStack = slot.getStack();
			if (clickType == 2) {
				if (slotStack != null && mouseButton >= 0 && mouseButton < 9) {
					ItemStack hotbarStack = slotStack.copy();
					hotbarStack.stackSize = hotbarStack.getMaxStackSize();
					game.player.inventory.setInventorySlotContents(mouseButton, hotbarStack);
					game.player.inventoryContainer.detectAndSendChanges();
				}
				return;
			}
			
			if (clickType == 3) {
				if (inventory.getHeldStack() == null && slot.hasStack()) {
					ItemStack pickedStack = slot.getStack().copy();
					pickedStack.stackSize = pickedStack.getMaxStackSize();
					inventory.setHeldStack(pickedStack);
				}
				return;
			}
			
			if (clickType == 4) {
				if (slotStack != null) {
					ItemStack droppedStack = slotStack.copy();
					droppedStack.stackSize = mouseButton == 0 ? 1 : droppedStack.getMaxStackSize();
					game.player.dropItem(droppedStack, true);
					game.playerController.sendCreativeItem(droppedStack);
				}
				return;
			}
			
			// Same item held: left click adds one up to the maximum, shift-left fills it, and any
			// other button removes one and clears the hand at the last item.
			if (heldStack != null && slotStack != null && heldStack.isSameType(slotStack)) {
				if (mouseButton == 0) {
					if (shiftClick) {
						heldStack.stackSize = heldStack.getMaxStackSize();
						if (!doBreak) {
							return;
						}
					}
					
					if (heldStack.stackSize >= heldStack.getMaxStackSize()) {
						return;
					}
					
					++heldStack.stackSize;
					if (!doBreak) {
						return;
					}
				}
				
				if (heldStack.stackSize <= 1) {
					inventory.setHeldStack((ItemStack) null);
					if (!doBreak) {
						return;
					}
				}
				
				--heldStack.stackSize;
				if (!doBreak) {
					return;
				}
			}
			
			// Empty hand takes a copy of the slot stack (full with shift); clicking with anything
			// else in hand clears it, so the catalogue works as a delete.
			if (slotStack != null && heldStack == null) {
				inventory.setHeldStack(ItemStack.copyStack(slotStack));
				heldStack = inventory.getHeldStack();
				if (shiftClick) {
					heldStack.stackSize = heldStack.getMaxStackSize();
					if (doBreak) {
						inventory.setHeldStack((ItemStack) null);
					}
				}
			} else {
				inventory.setHeldStack((ItemStack) null);
			}
			
			if (!doBreak) {
				return;
			}
		}
		
		// Other clicks go through the catalogue container, then the changes are copied to the
		// server.
		menu.slotClick(slot == null ? slotId : slot.slotNumber, mouseButton, clickType, game.player);
		// After a finished drag (event 2), menu slots 45 to 53 are sent to player slots 36 to 44.
		if (PlayerInventory.getDragEvent(mouseButton) == 2) {
			for (int k = 0; k < 9; ++k) {
				game.playerController.sendCreativeItemAt(menu.getSlot(45 + k).getStack(), 36 + k);
				if (doBreak) {
					break;
				}
			}
			
			if (!doBreak) {
				return;
			}
		}
		
		if (slot != null) {
			ItemStack slotContents = menu.getSlot(slot.slotNumber).getStack();
			// Maps a menu slot to the player's index: with a menu of 54 slots, slot 45 gives 45 -
			// 54 + 45 = 36.
			game.playerController.sendCreativeItemAt(slotContents, slot.slotNumber - menu.inventorySlots.size() + 9 + 36);
		}
	}
	
	@Override
	public void initGui() {
		// Outside instant creative mode no creative layout is built and the normal inventory
		// screen opens.
		if (game.playerController.isCreativeInstant()) {
			super.initGui();
			buttons.clear();
			Keyboard.enableRepeatEvents(true);
			searchField = new TextField(fontRenderer, leftPos + 82, topPos + 6, 89, fontRenderer.FONT_HEIGHT);
			searchField.setMaxLength(15);
			searchField.setDrawBackground(false);
			searchField.setVisible(false);
			// 16777215 is 0xFFFFFF, white text.
			searchField.setEnabledColor(16777215);
			int i = selectedTab;
			// Clearing selectedTab first makes selectTab see a previous tab of -1 rather than the
			// tab it is reselecting.
			selectedTab = -1;
			selectTab(CreativeTabs.TABS[i]);
			// The listener stays on the player's container until updateScreen removes it.
			inventoryListener = new TabListener(game);
			game.player.inventoryContainer.addListener(inventoryListener);
			if (!LivingEntity2.loopBreakFlag) {
				return;
			}
		}
		
		game.displayGuiScreen(new PlayerInventoryScreen(game.player));
	}
	
	@Override
	public void updateScreen() {
		// Detaches the listener added in initGui, while the player and inventory exist, and turns
		// key repeat off.
		super.updateScreen();
		if (game.player != null && game.player.inventory != null) {
			game.player.inventoryContainer.removeListener(inventoryListener);
		}
		Keyboard.enableRepeatEvents(false);
	}
	
	@Override
	protected void keyTyped(char typedChar, int keyCode) {
		final boolean doBreak = LivingEntity2.loopBreakFlag;
		// Off the search tab, the chat key jumps to search and other keys get default handling.
		if (selectedTab != CreativeTabs.SEARCH.getIndex()) {
			if (GameSettings.isKeyPressed(game.options.chatKey)) {
				selectTab(CreativeTabs.SEARCH);
				if (!doBreak) {
					return;
				}
			}
			
			super.keyTyped(typedChar, keyCode);
			if (!doBreak) {
				return;
			}
		}
		
		if (searchNeedsReset) {
			searchNeedsReset = false;
			searchField.setText("");
		}
		
		// When canScrollKeyCheck reports true, the key is consumed before the text field sees it.
		if (canScrollKeyCheck(keyCode)) {
			return;
		}
		
		// Refilters only when the text field reports that it used the key.
		if (searchField.handleKeyTyped(typedChar, keyCode)) {
			filterItems();
			if (!doBreak) {
				return;
			}
		}
		
		super.keyTyped(typedChar, keyCode);
	}
	
	/**
	 * Rebuilds the search list from scratch on each call: every item that has a creative tab adds
	 * its sub-items, then each registry property with a type adds its enchanted books, and finally
	 * stacks whose tooltip lines contain none of the lowercased query are removed.
	 */
	private void filterItems() {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		ItemSearchContainer searchContainer = (ItemSearchContainer) menu;
		searchContainer.items.clear();
		
		for (Item item : Item.ITEMS) {
			if (item != null && item.getCreativeTab() != null) {
				item.getSubItems(item, (CreativeTabs) null, searchContainer.items);
			}
			
			if (doBreak) {
				break;
			}
		}
		
		BlockProperty[] properties = BlockProperty.registry;
		int length = properties.length;
		
		for (int i = 0; i < length; ++i) {
			BlockProperty property = properties[i];
			if (property != null && property.type != null) {
				Items.ENCHANTED_BOOK.addAllEnchantments(property, searchContainer.items);
			}
			
			if (doBreak) {
				break;
			}
		}
		
		Iterator itemIterator = searchContainer.items.iterator();
		// String.contains with an empty query is true, so an empty box keeps each stack that has
		// at least one tooltip line.
		String searchText = searchField.getText().toLowerCase();
		
		while (itemIterator.hasNext()) {
			ItemStack itemstack = (ItemStack) itemIterator.next();
			boolean matches = false;
			Iterator lineIterator = itemstack.getTooltip(game.player, game.options.advancedTooltips).iterator();
			
			while (lineIterator.hasNext()) {
				String line = (String) lineIterator.next();
				if (line.toLowerCase().contains(searchText) || doBreak) {
					matches = true;
					break;
				}
			}
			
			if (!matches) {
				itemIterator.remove();
			}
			
			if (doBreak) {
				break;
			}
		}
		
		// The list has changed length, so scrolling goes back to the top.
		scrollOffset = 0.0F;
		searchContainer.scrollTo(0.0F);
	}
	
	@Override
	protected void drawGuiForeground(int mouseX, int mouseY) {
		CreativeTabs currentTab = CreativeTabs.TABS[selectedTab];
		if (currentTab.hasLabel()) {
			GL11.glDisable(GL11.GL_BLEND);
			// Tab label is drawn at 8,6 in the panel's own coordinates.
			fontRenderer.drawString(I18n2.translate(currentTab.getTabLabel()), 8, 6, 4210752);
		}
	}
	
	@Override
	protected void mouseClicked(int mouseX, int mouseY, int button) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		// A left press on a tab is swallowed here; the tab is selected on release in
		// mouseReleased.
		if (button == 0) {
			// Turns screen coordinates into panel coordinates, which isTabHit expects.
			int i = mouseX - leftPos;
			int j = mouseY - topPos;
			CreativeTabs[] tabs = CreativeTabs.TABS;
			int length = tabs.length;
			
			for (int k = 0; k < length; ++k) {
				CreativeTabs tab = tabs[k];
				if (isTabHit(tab, i, j)) {
					return;
				}
				
				if (doBreak) {
					break;
				}
			}
		}
		
		super.mouseClicked(mouseX, mouseY, button);
	}
	
	@Override
	protected void mouseReleased(int mouseX, int mouseY, int button) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		if (button == 0) {
			int i = mouseX - leftPos;
			int j = mouseY - topPos;
			CreativeTabs[] tabs = CreativeTabs.TABS;
			int length = tabs.length;
			
			for (int k = 0; k < length; ++k) {
				CreativeTabs tab = tabs[k];
				if (isTabHit(tab, i, j)) {
					selectTab(tab);
					return;
				}
				
				if (doBreak) {
					break;
				}
			}
		}
		
		super.mouseReleased(mouseX, mouseY, button);
	}
	
	private boolean canScroll() {
		// Needs a tab other than inventory, a tab with a scrollbar, and a container reporting more
		// items than fit.
		return selectedTab != CreativeTabs.INVENTORY.getIndex() && CreativeTabs.TABS[selectedTab].hasScrollbar() && ((ItemSearchContainer) menu).canScroll();
	}
	
	/**
	 * Refills the container for the chosen tab, swaps slot lists when entering or leaving the
	 * inventory tab, shows the search box only on the search tab, and resets scrolling.
	 */
	private void selectTab(CreativeTabs tab) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		int previousTab = selectedTab;
		selectedTab = tab.getIndex();
		ItemSearchContainer searchContainer = (ItemSearchContainer) menu;
		tabs.clear();
		searchContainer.items.clear();
		tab.populateItems(searchContainer.items);

		if (tab == CreativeTabs.INVENTORY) {
			PlayerContainer playerInventory = game.player.inventoryContainer;
			
			// Keeps the first saved list when the inventory tab is chosen again while already
			// active.
			if (savedSlots == null) {
				savedSlots = searchContainer.inventorySlots;
			}
			
			searchContainer.inventorySlots = new ArrayList();
			
			for (int j = 0; j < playerInventory.inventorySlots.size(); ++j) {
				CreativeSlot creativeSlot = new CreativeSlot(this, (Slot) playerInventory.inventorySlots.get(j), j);
				searchContainer.inventorySlots.add(creativeSlot);
				// Player slots 5 to 8 form a 2 by 2 grid filled down each column: slot 7 gives
				// offset 2, column 1, row 0, so x 63 and y 6.
				if (j >= 5 && j < 9) {
					// armor slots, two columns
					int offset = j - 5;
					int column = offset / 2;
					int row = offset % 2;
					creativeSlot.xPos = 9 + column * 54;
					creativeSlot.yPos = 6 + row * 27;
				} else if (j >= 0 && j < 5) {
					// crafting slots are moved off screen
					creativeSlot.yPos = -2000;
					creativeSlot.xPos = -2000;
				} else if (j < playerInventory.inventorySlots.size()) {
					// Rows of nine from slot 9: slot 20 gives offset 11, column 2, row 1, so x 45
					// and y 72; slots 36 and up sit in the bottom row at y 112.
					int offset = j - 9;
					int column = offset % 9;
					int row = offset / 9;
					creativeSlot.xPos = 9 + column * 18;
					if (j >= 36) {
						creativeSlot.yPos = 112;
						if (doBreak) {
							creativeSlot.yPos = 54 + row * 18;
						}
					} else {
						creativeSlot.yPos = 54 + row * 18;
					}
				}
				
				if (doBreak) {
					break;
				}
			}
			
			// Trash slot at 173,112, beside the hotbar row, backed by searchTab index 0.
			trashSlot = new Slot(searchTab, 0, 173, 112);
			searchContainer.inventorySlots.add(trashSlot);
		} else if (previousTab == CreativeTabs.INVENTORY.getIndex()) {
			searchContainer.inventorySlots = savedSlots;
			savedSlots = null;
		}
		
		if (searchField != null) {
			if (tab == CreativeTabs.SEARCH) {
				searchField.setVisible(true);
				searchField.setClickable(false);
				searchField.setFocused(true);
				searchField.setText("");
				// Filtering with the text just cleared refills the full search list.
				filterItems();
				if (doBreak) {
					searchField.setVisible(false);
					searchField.setClickable(true);
					searchField.setFocused(false);
				}
			} else {
				searchField.setVisible(false);
				searchField.setClickable(true);
				searchField.setFocused(false);
			}
		}
		
		scrollOffset = 0.0F;
		searchContainer.scrollTo(0.0F);
	}
	
	@Override
	public void handleMouseInput() {
		super.handleMouseInput();
		int wheel = Mouse.getEventDWheel();
		if (wheel != 0 && canScroll()) {
			// Scrollable rows is items / 9 - 4, so one wheel notch moves 1 / rows: 90 items give 6
			// rows and steps of 1/6.
			int rows = (((ItemSearchContainer) menu).items.size() / 9) - 5 + 1;
			if (wheel > 0) {
				wheel = 1;
			}
			
			if (wheel < 0) {
				wheel = -1;
			}
			
			scrollOffset = (float) (scrollOffset - (double) wheel / rows);
			if (scrollOffset < 0.0F) {
				scrollOffset = 0.0F;
			}
			
			if (scrollOffset > 1.0F) {
				scrollOffset = 1.0F;
			}
			
			((ItemSearchContainer) menu).scrollTo(scrollOffset);
		}
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		boolean mouseDown = Mouse.isButtonDown(0);
		int left = leftPos;
		int top = topPos;
		// Scrollbar track is 14 by 112 pixels at 175,18 inside the panel; drawBackground draws the
		// thumb on the same track.
		int scrollLeft = left + 175;
		int scrollTop = top + 18;
		int scrollRight = scrollLeft + 14;
		int scrollBottom = scrollTop + 112;
		
		// A drag starts only on the frame the button goes down inside the track, and only while
		// scrolling is allowed.
		if (!wasMouseDown && mouseDown && mouseX >= scrollLeft && mouseY >= scrollTop && mouseX < scrollRight && mouseY < scrollBottom) {
			isDraggingScroll = canScroll();
		}
		
		if (!mouseDown) {
			isDraggingScroll = false;
		}
		
		wasMouseDown = mouseDown;
		if (isDraggingScroll) {
			// Centres the 15-pixel thumb on the cursor across 112 - 15 = 97 pixels: a cursor 56
			// pixels down gives (56 - 7.5) / 97 = 0.5.
			scrollOffset = ((float) (mouseY - scrollTop) - 7.5F) / ((float) (scrollBottom - scrollTop) - 15.0F);
			if (scrollOffset < 0.0F) {
				scrollOffset = 0.0F;
			}
			
			if (scrollOffset > 1.0F) {
				scrollOffset = 1.0F;
			}
			
			((ItemSearchContainer) menu).scrollTo(scrollOffset);
		}
		
		super.drawScreen(mouseX, mouseY, partialTicks);
		CreativeTabs[] tabs = CreativeTabs.TABS;
		int length = tabs.length;
		
		// Stops at the first tab clickTab reports as hovered, so only one tooltip is drawn.
		for (int k = 0; k < length; ++k) {
			CreativeTabs currentTab = tabs[k];
			if (clickTab(currentTab, mouseX, mouseY)) {
				break;
			}
			
			if (doBreak) {
				break;
			}
		}
		
		if (trashSlot != null && selectedTab == CreativeTabs.INVENTORY.getIndex() && isPointInRegion(trashSlot.xPos, trashSlot.yPos, 16, 16, mouseX, mouseY)) {
			drawTooltipLine(I18n2.translate(stringTable[0]), mouseX, mouseY);
		}
		
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glDisable(GL11.GL_LIGHTING);
	}
	
	@Override
	protected void drawTooltip(ItemStack stack, int mouseX, int mouseY) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		// On the search tab the tooltip gets the item's tab name as its second line, in blue
		// italics.
		if (selectedTab == CreativeTabs.SEARCH.getIndex()) {
			List tooltipLines = stack.getTooltip(game.player, game.options.advancedTooltips);
			CreativeTabs tab = stack.getItem().getCreativeTab();
			// An enchanted book with no tab and exactly one enchantment takes the first tab
			// matching that enchantment's property type.
			if (tab == null && stack.getItem() == Items.ENCHANTED_BOOK) {
				Map enchants = EnchantmentHelper.getEnchantments(stack);
				if (enchants.size() == 1) {
					int i = ((Integer) enchants.keySet().iterator().next()).intValue();
					BlockProperty property = BlockProperty.registry[i];
					CreativeTabs[] tabs = CreativeTabs.TABS;
					int length = tabs.length;

					for (int j = 0; j < length; ++j) {
						CreativeTabs currentTab = tabs[j];
						if (currentTab.matchesCategory(property.type)) {
							tab = currentTab;
							
							if (!doBreak) {
								break;
							}
						}
						
						if (doBreak) {
							break;
						}
					}
				}
			}
			
			if (tab != null) {
				tooltipLines.add(1, "" + ChatColors.BLUE + ChatColors.ITALIC + I18n2.translate(tab.getTabLabel()));
			}
			
			// First line takes the stack's rarity colour; every later line is grey.
			for (int line = 0; line < tooltipLines.size(); ++line) {
				if (line == 0) {
					tooltipLines.set(line, stack.getRarity().color + (String) tooltipLines.get(line));
				} else {
					tooltipLines.set(line, ChatColors.GRAY + (String) tooltipLines.get(line));
				}
				
				if (doBreak) {
					break;
				}
			}
			
			drawTooltipLines(tooltipLines, mouseX, mouseY);
			if (!doBreak) {
				return;
			}
		}
		
		super.drawTooltip(stack, mouseX, mouseY);
	}
	
	@Override
	protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GLState.enableGuiLighting();
		CreativeTabs currentTab = CreativeTabs.TABS[selectedTab];
		CreativeTabs[] tabs = CreativeTabs.TABS;
		int length = tabs.length;

		// Unselected tabs are drawn before the panel so the panel covers their edges; the selected
		// tab is drawn last, on top.
		for (int k = 0; k < length; ++k) {
			CreativeTabs tab = tabs[k];
			game.getTextureManager().bindTexture(guiTexture);
			if (tab.getIndex() != selectedTab) {
				drawTab(tab);
			}
			
			if (doBreak) {
				break;
			}
		}
		
		// Background texture path is stringTable[1] plus the tab's suffix.
		game.getTextureManager().bindTexture(new ResourceLocation(stringTable[1] + currentTab.getBackgroundSuffix()));
		drawTexturedRect(leftPos, topPos, 0, 0, imageWidth, imageHeight);
		searchField.drawTextBox();
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		int scrollLeft = leftPos + 175;
		int scrollTop = topPos + 18;
		int scrollBottom = scrollTop + 112;
		game.getTextureManager().bindTexture(guiTexture);
		if (currentTab.hasScrollbar()) {
			// Thumb comes from u 232 when scrolling is allowed and u 244 otherwise; it moves over
			// 112 - 17 = 95 pixels.
			int scrollU = 232 + (canScroll() ? 0 : 12);
			drawTexturedRect(scrollLeft, scrollTop + (int) (scrollOffset * (scrollBottom - scrollTop - 17)), scrollU, 0, 12, 15);
		}
		
		drawTab(currentTab);
		if (currentTab == CreativeTabs.INVENTORY) {
			// Player model at 43,45; the offsets from the mouse make it face the cursor.
			PlayerInventoryScreen.drawPlayerModel(leftPos + 43, topPos + 45, 20, leftPos + 43 - mouseX, topPos + 45 - 30 - mouseY, game.player);
		}
	}
	
	/**
	 * Tests a point in panel coordinates against a tab's 28 by 32 box: columns 1 to 4 gain one
	 * pixel per column, so column 2 starts at 58, and column 5 is right-aligned at 195 - 26 = 169;
	 * top tabs span y -32 to 0, bottom tabs 136 to 168.
	 */
	protected boolean isTabHit(CreativeTabs tab, int mouseX, int mouseY) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		int column = tab.getColumn();
		int x = 28 * column;
		int y = 0;
		if (column == 5) {
			x = imageWidth - 28 + 2;
		} else if (column > 0) {
			x += column;
		}
		
		if (tab.isOnTop()) {
			y -= 32;
			if (doBreak) {
				y += imageHeight;
			}
		} else {
			y += imageHeight;
		}
		
		return mouseX >= x && mouseX <= x + 28 && mouseY >= y && mouseY <= y + 32;
	}
	
	/**
	 * Same geometry as isTabHit but a smaller 23 by 27 hover box inset by 3; on a hit it draws the
	 * tab's name and returns true.
	 */
	protected boolean clickTab(CreativeTabs tab, int mouseX, int mouseY) {
		boolean doBreak = LivingEntity2.loopBreakFlag;
		
		int column = tab.getColumn();
		int x = 28 * column;
		int y = 0;
		if (column == 5) {
			x = imageWidth - 28 + 2;
		} else if (column > 0) {
			x += column;
		}
		
		if (tab.isOnTop()) {
			y -= 32;
			if (doBreak) {
				y += imageHeight;
			}
		} else {
			y += imageHeight;
		}
		
		if (isPointInRegion(x + 3, y + 3, 23, 27, mouseX, mouseY)) {
			drawTooltipLine(I18n2.translate(tab.getTabLabel()), mouseX, mouseY);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Texture column follows the tab column; v adds 32 when selected and 64 for bottom tabs, so
	 * each tab has four variants.
	 */
	protected void drawTab(CreativeTabs tab) {
		boolean isSelected = tab.getIndex() == selectedTab;
		boolean onTop = tab.isOnTop();
		int column = tab.getColumn();
		int u = column * 28;
		int v = 0;
		int x = leftPos + 28 * column;
		int y = topPos;
		int height = 32;
		if (isSelected) {
			v += 32;
		}
		
		if (column == 5) {
			x = leftPos + imageWidth - 28;
		} else if (column > 0) {
			x += column;
		}
		
		if (onTop) {
			y -= 28;
		} else {
			v += 64;
			y += imageHeight - 4;
		}
		
		GL11.glDisable(GL11.GL_LIGHTING);
		drawTexturedRect(x, y, u, v, 28, height);
		// Raises the z level to 100 so the icon draws over the tab, and resets it to 0 so later
		// drawing is not lifted.
		zLevel = 100.0F;
		renderState.zLevel = 100.0F;
		x += 6;
		y += 8 + (onTop ? 1 : -1);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		ItemStack itemstack = tab.getIconItem();
		renderState.renderItemAndEffectIntoGUI(fontRenderer, game.getTextureManager(), itemstack, x, y);
		renderState.renderItemOverlayIntoGUI(fontRenderer, game.getTextureManager(), itemstack, x, y);
		GL11.glDisable(GL11.GL_LIGHTING);
		renderState.zLevel = 0.0F;
		zLevel = 0.0F;
	}
	
	@Override
	protected void actionPerformed(Button button) {
		// Button id 0 opens DungeonMapScreen and id 1 opens StatsScreen, each given this screen as
		// parent.
		if (button.buttonId == 0) {
			game.displayGuiScreen(new DungeonMapScreen(this, ((MovementSyncEntity) game.player).getInputHandler()));
		}
		
		if (button.buttonId == 1) {
			game.displayGuiScreen(new StatsScreen(this, game.options));
		}
	}
	
	public int getSelectedTab() {
		return selectedTab;
	}
	
	/**
	 * Filled by the static block: [0] is the trash tooltip key, [1] the background path prefix,
	 * [2] the tab texture, [3] the searchTab name.
	 */
	private static final String[] stringTable;
	
	static {
		// decodes the obfuscated string constants
		String[] str = new String[4];
		String[] str1 = str;
		int i = 0;
		String s = "";
		// Each pass XORs s with a key repeating every five characters; state runs 3, -1, 0, 1, 2,
		// storing first titleText and then stringTable[0] through [3].
		int state = 3;
		String title = null;
		decode: while (true) {
			char[] ac = s.toCharArray();
			for (int j = 0; j < ac.length; j++) {
				int key;
				switch (j % 5) {
				case 0:
					key = 73;
					break;

				case 1:
					key = 101;
					break;

				case 2:
					key = 41;
					break;

				case 3:
					key = 27;
					break;

				default:
					key = 4;
					break;
				}
				ac[j] = (char) (ac[j] ^ key);
			}

			String s1 = (new String(ac)).intern();
			switch (state) {
			case 0:
				str1[i] = s1;
				str1 = str;
				i = 2;
				s = "";
				state = 1;
				break;

			case 1:
				str1[i] = s1;
				str1 = str;
				i = 3;
				s = "";
				state = 2;
				break;

			case 2:
				str1[i] = s1;
				break decode;

			case 3:
				title = s1;
				s = "";
				state = -1;
				break;

			default:
				str1[i] = s1;
				str1 = str;
				i = 1;
				s = "";
				state = 0;
				break;
			}
		}
		titleText = title;
		stringTable = str;
		guiTexture = new ResourceLocation(stringTable[2]);
		searchTab = new ItemStackInventory(stringTable[3], true, 45);
		// The first screen opened shows the building blocks tab.
		selectedTab = CreativeTabs.BUILDING_BLOCKS.getIndex();
	}
}
