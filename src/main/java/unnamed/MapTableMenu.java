/*
 * Lays out nine dispenser slots in a 3x3 grid above the player's 27 main inventory slots and 9
 * hotbar slots, and moves stacks between these two groups when a slot is transferred.
 */
package unnamed;

public class MapTableMenu extends Container2 {
	private TileDispenser inventory;
	private static final String containerKey;
	static {
		// XOR-decodes the obfuscated constant
		char[] charArray = "".toCharArray();
		int pos = 0;
		while (pos < charArray.length) {
			switch (pos % 5) {
				case 0: {
					charArray[pos] ^= 108;
					break;
				}
				case 1: {
					charArray[pos] ^= 44;
					break;
				}
				case 2: {
					charArray[pos] ^= 120;
					break;
				}
				case 3: {
					charArray[pos] ^= 17;
					break;
				}
				default: {
					charArray[pos] ^= 19;
					break;
				}
			}
			++pos;
		}
		containerKey = new String(charArray).intern();
	}

	public MapTableMenu(Inventory3 playerInventory, TileDispenser dispenser) {
		boolean fastLooping = LivingEntity2.loopBreakFlag;
		this.inventory = dispenser;

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 3; ++column) {
				// The dispenser occupies container slots 0 to 8, numbered row by row at 18-pixel
				// spacing.
				addSlotToContainer(new Slot(dispenser, column + row * 3, 62 + column * 18, 17 + row * 18));
				if(fastLooping) break;
			}
			if(fastLooping) break;
		}

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				// Player inventory indices 9 to 35 fill container slots 9 to 35, and the hotbar
				// comes last as slots 36 to 44, so the player range is 9 to 45 exclusive.
				addSlotToContainer(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
				if(fastLooping) break;
			}
			if(fastLooping) break;
		}

		for (int column = 0; column < 9; ++column) {
			addSlotToContainer(new Slot(playerInventory, column, 8 + column * 18, 142));
			if(fastLooping) break;
		}
	}

	/**
	 * Determines whether supplied player can use this container
	 */
	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.inventory.isUseableByPlayer(player);
	}

	/**
	 * Moves the stack in the given slot between the dispenser slots and the
	 * player inventory; returns a copy of the original stack or null.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int slotIndex) {
		ItemStack original = null;
		Slot slot = (Slot) inventorySlots.get(slotIndex);

		if (slot != null && slot.getHasStack()) {
			ItemStack stack = slot.getStack();
			// The copy is taken before merging so that counts can be compared afterwards.
			original = stack.copy();

			if (slotIndex < 9) {
				// Dispenser stacks are merged into the player range starting from its end; player
				// stacks go into the dispenser range from its start.
				if (!mergeItemStack(stack, 9, 45, true)) {
					return null;
				}
			}
			else if (!mergeItemStack(stack, 0, 9, false)) {
				return null;
			}

			if (stack.stackSize == 0) {
				slot.putStack((ItemStack) null);
				if(LivingEntity2.loopBreakFlag) slot.onSlotChanged();
			}
			else {
				slot.onSlotChanged();
			}

			// When no items moved, this returns null and skips the pickup callback.
			if (stack.stackSize == original.stackSize) {
				return null;
			}

			slot.onPickupFromSlot(player, stack);
		}

		return original;
	}
}
