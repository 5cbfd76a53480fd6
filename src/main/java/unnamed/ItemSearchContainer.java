/*
 * Holds a search grid of 45 slots backed by CreativeInventoryScreen.searchTab plus 9 slots for
 * player inventory indexes 0 to 8. Callers fill items and call scrollTo, which copies a 5-row
 * window of the list into searchTab. The overrides keep grid stacks from being taken or merged,
 * while shift-transfer on the player row clears it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for scrolling through the item search results.
 */
class ItemSearchContainer extends Container2 {
	/**
	 * Raw list; scrollTo casts each element to ItemStack, so other element types fail there.
	 */
	public List items = new ArrayList();
	private static final String NAME;

	public ItemSearchContainer(PlayerEntity player) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
		PlayerInventory inventory = player.inventory;

		int i;
		int j;

		for (i = 0; i < 5; ++i) {
			for (j = 0; j < 9; ++j) {
				// Search slot j + i*9 sits at x 9+j*18, y 18+i*18, so the grid spans y 18 to 90,
				// which the y greater than 90 tests below rely on.
				this.addSlot(new Slot(CreativeInventoryScreen.searchTab, j + i * 9, 9 + j * 18, 18 + i * 18));
				if (loopBreakFlag) {
					break;
				}
			}
			if (loopBreakFlag) {
				break;
			}
		}

		for (i = 0; i < 9; ++i) {
			// Player slots sit at y 112, the only slots beyond the y 90 threshold.
			this.addSlot(new Slot(inventory, i, 9 + i * 18, 112));
			if (loopBreakFlag) {
				break;
			}
		}

		// The first fill shows the list from row 0 and empties unused grid slots.
		this.scrollTo(0.0F);
	}

	/**
	 * Determines whether supplied player can use this container
	 */
	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return true;
	}

	public void scrollTo(float pos) {
		boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

		// Full rows are items.size()/9, and offsets are rows minus 4, scaled by pos and rounded by
		// adding 0.5. For 100 items: 11 rows, 7 offsets, and pos 0.5 gives (int)(3.5+0.5) = 4.
		// With fewer than 4 full rows the product is negative, and results below 0 are clamped.
		int rowStartIndex = (int) ((double) (pos * (float) (this.items.size() / 9 - 5 + 1)) + 0.5D);
		if (rowStartIndex < 0) {
			rowStartIndex = 0;
		}

		for (int row = 0; row < 5; ++row) {
			for (int col = 0; col < 9; ++col) {
				int index = col + (row + rowStartIndex) * 9;
				// Slots past the list end are set to null so stacks left from an earlier scroll
				// disappear.
				if (index >= 0 && index < this.items.size()) {
					CreativeInventoryScreen.searchTab.setInventorySlotContents(col + row * 9, (ItemStack) this.items.get(index));
					if (loopBreakFlag)
						CreativeInventoryScreen.searchTab.setInventorySlotContents(col + row * 9, (ItemStack) null);
				} else {
					CreativeInventoryScreen.searchTab.setInventorySlotContents(col + row * 9, (ItemStack) null);
				}
				if (loopBreakFlag) {
					break;
				}
			}
			if (loopBreakFlag) {
				break;
			}
		}

	}

	/**
	 * Whether there are more results than the 45 visible slots, so the scroll bar is needed
	 */
	public boolean canScroll() {
		return this.items.size() > 45;
	}

	@Override
	protected void handleSlotClick(int slotId, int button, boolean shift, PlayerEntity player) {
	}

	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		// Only the last 9 slots, the player row added last, react: their stack is cleared, and
		// null is returned in every case, so nothing moves elsewhere.
		if (index >= this.inventorySlots.size() - 9 && index < this.inventorySlots.size()) {
			Slot techSlot = (Slot) this.inventorySlots.get(index);
			if (techSlot != null && techSlot.hasStack()) {
				techSlot.putStack((ItemStack) null);
			}
		}

		return null;
	}

	/**
	 * Only slots below y 90 accept dragged stacks
	 */
	@Override
	public boolean canMergeSlot(ItemStack stack, Slot slot) {
		// Grid slots end at y 90, so only the player row qualifies.
		return slot.yPos > 90;
	}

	/**
	 * Can pick up stuff from the slot
	 */
	@Override
	public boolean canTakeFromSlot(Slot slot) {
		// Player inventory slots are always takeable; the y and x test covers other slots beyond y
		// 90 up to x 162, which excludes every grid slot.
		return slot.inventory instanceof PlayerInventory || slot.yPos > 90 && slot.xPos <= 162;
	}

	static {
		
		/*
		 * Decode NAME with a repeating five-key XOR
		 * */
		char[] charInput = "".toCharArray();
		for (int counter = 0; counter < charInput.length; counter++){
			char debugChar;
			switch (counter % 5) {
				case 0: debugChar=(char) (charInput[counter]^'\u0013'); break;
				case 1: debugChar=(char) (charInput[counter]^'='); break;
				case 2: debugChar=(char) (charInput[counter]^'}');break;
				case 3: debugChar=(char) (charInput[counter]^'i'); break;
				default : debugChar=(char) (charInput[counter]^'@');break;
			}
			charInput[counter] = debugChar; 
		}
		NAME = new String(charInput).intern();
	}
}
