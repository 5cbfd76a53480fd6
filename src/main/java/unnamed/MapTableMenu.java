package unnamed;

public class MapTableMenu extends Container2 {
	private TileDispenser inventory;
	private static final String containerKey;
	static {
		// XOR-decodes the obfuscated constant
		char[] charArray = "".toCharArray();
		int pos = 0;
		do {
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
		} while (pos < charArray.length);
		containerKey = new String(charArray).intern();
	}

	public MapTableMenu(Inventory3 playerInventory, TileDispenser dispenser) {
		boolean fastLooping = LivingEntity2.loopBreakFlag;
		this.inventory = dispenser;

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 3; ++column) {
				a(new Slot(dispenser, column + row * 3, 62 + column * 18, 17 + row * 18));
				if(fastLooping) break;
			}
			if(fastLooping) break;
		}

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
				if(fastLooping) break;
			}
			if(fastLooping) break;
		}

		for (int column = 0; column < 9; ++column) {
			a(new Slot(playerInventory, column, 8 + column * 18, 142));
			if(fastLooping) break;
		}
	}

	/**
	 * Determines whether supplied player can use this container
	 */
	@Override
	public boolean canInteract(PlayerEntity player) {
		return this.inventory.isUseableByPlayer(player);
	}

	/**
	 * Moves the stack in the given slot between the dispenser slots and the
	 * player inventory; returns a copy of the original stack or null.
	 */
	@Override
	public ItemStack transferStack(PlayerEntity player, int slotIndex) {
		ItemStack original = null;
		Slot slot = (Slot) c.get(slotIndex);

		if (slot != null && slot.a_9()) {
			ItemStack stack = slot.a_8();
			original = stack.copy();

			if (slotIndex < 9) {
				if (!a(stack, 9, 45, true)) {
					return null;
				}
			}
			else if (!a(stack, 0, 9, false)) {
				return null;
			}

			if (stack.a_4 == 0) {
				slot.b((ItemStack) null);
				if(LivingEntity2.loopBreakFlag) slot.a();
			}
			else {
				slot.a();
			}

			if (stack.a_4 == original.a_4) {
				return null;
			}

			slot.a(player, stack);
		}

		return original;
	}
}
