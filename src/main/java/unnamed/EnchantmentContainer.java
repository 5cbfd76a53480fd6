/*
 * Holds the item slot of an enchanting table at a fixed block position, followed by the player's
 * inventory slots. When the table slot changes and world.isRemote is false, it counts nearby
 * bookshelves and fills enchantLevels with three level offers. It sends these as window properties
 * 0 to 2, which updateProgressBar writes back on the receiving side. enchantItem spends experience
 * levels on one offer and applies its enchantments. It then calls onCraftMatrixChanged again, so a
 * fresh seed and new offers follow every enchant.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class EnchantmentContainer extends Container2
{
	/** Inventory holding the item to be enchanted */
	public Inventory3 enchantSlot = new NamedInventory(this, EnchantmentContainer.NAME, true, 1);
	private World3 world;
	private int posX;
	private int posY;
	private int posZ;
	private Random random = new Random();
	public long seed;
	/**
	 * Offers for actions 0 to 2; a value of 0 means that action is unavailable.
	 */
	public int[] enchantLevels = new int[3];

	private static final String KEY, NAME;

	static
	{
		NAME = decode("");
		KEY = decode("");
	}

	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String value)
	{
		// Each character is XORed with a mask picked by its index mod 5, so the masks repeat every
		// five characters. Applying the same pass twice gives back the input.
		char[] chars = value.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int mask;
			switch (index % 5)
			{
				case 0:
					mask = 121;
					break;
				case 1:
					mask = 112;
					break;
				case 2:
					mask = 72;
					break;
				case 3:
					mask = 62;
					break;
				default:
					mask = 90;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}

	public EnchantmentContainer(PlayerInventory playerInv, World3 world, int x, int y, int z)
	{
		this.world = world;
		posX = x;
		posY = y;
		posZ = z;
		// Slot 0 is the table slot. The loops below add 27 main-inventory slots (player indices 9
		// to 35) as slots 1 to 27, then 9 hotbar slots (indices 0 to 8) as slots 28 to 36. For
		// example, row 1, col 2 is player index 20, drawn at x 44, y 102.
		addSlotToContainer(new AcceptAllFilter(this, enchantSlot, 0, 25, 47));
		int row;
		int col;

		for (row = 0; row < 3; ++row)
			for (col = 0; col < 9; ++col)
				addSlotToContainer(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));

		for (row = 0; row < 9; ++row)
			addSlotToContainer(new Slot(playerInv, row, 8 + row * 18, 142));
	}

	@Override
	public void addListener(InventoryListener listener)
	{
		super.addListener(listener);
		// A new listener gets the current offers at once instead of waiting for the next change.
		listener.sendWindowProperty(this, 0, enchantLevels[0]);
		listener.sendWindowProperty(this, 1, enchantLevels[1]);
		listener.sendWindowProperty(this, 2, enchantLevels[2]);
	}

	@Override
	public void detectAndSendChanges()
	{
		super.detectAndSendChanges();

		for (int i = 0; i < listeners.size(); ++i)
		{
			InventoryListener icrafting = (InventoryListener) listeners.get(i);
			icrafting.sendWindowProperty(this, 0, enchantLevels[0]);
			icrafting.sendWindowProperty(this, 1, enchantLevels[1]);
			icrafting.sendWindowProperty(this, 2, enchantLevels[2]);
		}
	}

	@Override
	public void updateProgressBar(int id, int value)
	{
		// Ids 0 to 2 match the property ids sent above; any other id goes to the superclass.
		if (id >= 0 && id <= 2)
			enchantLevels[id] = value;
		else
			super.updateProgressBar(id, value);
	}

	/**
	 * Callback for when the crafting matrix is changed.
	 */
	@Override
	public void onCraftMatrixChanged(Inventory3 craftMatrix)
	{
		if (craftMatrix == enchantSlot)
		{
			ItemStack itemStack = craftMatrix.getStackInSlot(0);
			int bookCount;

			if (itemStack != null && itemStack.isEnchantable())
			{
				// The seed changes on every side whenever an enchantable item is present, but the
				// offers below are computed only when world.isRemote is false.
				seed = random.nextLong();

				if (!world.isRemote)
				{
					bookCount = 0;

					for (int z = -1; z <= 1; ++z)
					{
						for (int x = -1; x <= 1; ++x)
						{
							// A neighbour column counts only if both blocks at the table's height
							// and one above are air. The shelves checked are two steps out. Each
							// of the 8 neighbours checks 2 blocks, and each diagonal checks 4
							// more, so bookCount is at most 8*2 + 4*4 = 32.
							if ((z != 0 || x != 0) && world.isAirBlock(posX + x, posY, posZ + z) && world.isAirBlock(posX + x, posY + 1, posZ + z))
							{
								if (world.getBlock(posX + x * 2, posY, posZ + z * 2) == Blocks.BOOKSHELF)
									++bookCount;

								if (world.getBlock(posX + x * 2, posY + 1, posZ + z * 2) == Blocks.BOOKSHELF)
									++bookCount;

								// For a diagonal such as x=1, z=1, this also checks (posX+2,
								// posZ+1) and (posX+1, posZ+2) at both heights.
								if (x != 0 && z != 0)
								{
									if (world.getBlock(posX + x * 2, posY, posZ + z) == Blocks.BOOKSHELF)
										++bookCount;

									if (world.getBlock(posX + x * 2, posY + 1, posZ + z) == Blocks.BOOKSHELF)
										++bookCount;

									if (world.getBlock(posX + x, posY, posZ + z * 2) == Blocks.BOOKSHELF)
										++bookCount;

									if (world.getBlock(posX + x, posY + 1, posZ + z * 2) == Blocks.BOOKSHELF)
										++bookCount;
								}
							}
						}
					}

					for (int i = 0; i < 3; ++i)
						enchantLevels[i] = EnchantmentHelper.calcEnchantmentLevel(random, i, bookCount, itemStack);

					// Pushes the new offers to every listener straight away.
					detectAndSendChanges();
				}
			}
			else
				for (int i = 0; i < 3; ++i)
					enchantLevels[i] = 0;
		}
	}

	/**
	 * Enchant the item in the enchantment table slot and with the experience points the player has.
	 */
	@Override
	public boolean enchantItem(PlayerEntity player, int action)
	{
		// Rejects an action outside 0 to 2 before it can index enchantLevels.
		if (action < 0 || action >= enchantLevels.length)
			return false;

		ItemStack itemStack = enchantSlot.getStackInSlot(0);

		// Creative mode skips the experience check, but the levels are still subtracted below.
		if (enchantLevels[action] > 0 && itemStack != null && (player.experienceLevel >= enchantLevels[action] || player.abilities.isCreativeMode))
		{
			if (!world.isRemote)
			{
				// If this returns null, no experience is taken and nothing is applied, yet the
				// method still returns true.
				List list = EnchantmentHelper.buildEnchantmentList(random, itemStack, enchantLevels[action]);
				boolean book = itemStack.getItem() == Items.BOOK;

				if (list != null)
				{
					player.addExperienceLevels(-enchantLevels[action]);

					if (book)
						itemStack.setItem(Items.ENCHANTED_BOOK);

					// For a book with, say, 3 enchantments and skipIndex 1, only entries 0 and 2
					// are added. A single-enchantment book keeps skipIndex -1, so it keeps its one
					// entry.
					int skipIndex = (book && list.size() > 1) ? random.nextInt(list.size()) : -1;

					for (int i = 0; i < list.size(); ++i)
					{
						EnchantmentData enchantmentData = (EnchantmentData) list.get(i);

						if (!book || i != skipIndex) // a book leaves out one randomly chosen enchantment
							if (book)
								Items.ENCHANTED_BOOK.addEnchantment(itemStack, enchantmentData);
							else
								itemStack.addEnchantment(enchantmentData.enchantment, enchantmentData.level);
					}

					// Recomputes the offers for the now-enchanted item, so the same offer cannot
					// be used twice.
					onCraftMatrixChanged(enchantSlot);
				}
			}

			// Returns true on both sides once the checks pass, even though the changes happen only
			// where world.isRemote is false.
			return true;
		}
		else
			return false;
	}

	/**
	 * Callback for when the crafting gui is closed.
	 */
	@Override
	public void onContainerClosed(PlayerEntity player)
	{
		super.onContainerClosed(player);

		if (!world.isRemote)
		{
			// The table item is dropped for the player rather than left in the closed container.
			ItemStack itemStack = enchantSlot.getStackInSlotOnClosing(0);

			if (itemStack != null)
				player.dropItem(itemStack, false);
		}
	}

	@Override
	public boolean canInteractWith(PlayerEntity player)
	{
		// The squared distance is compared with 64, so the player must be within 8 blocks of the
		// table block's centre, and the block must still be an enchanting table.
		return world.getBlock(posX, posY, posZ) != Blocks.ENCHANTING_TABLE ? false : player.getDistanceSq(posX + 0.5, posY + 0.5, posZ + 0.5) <= 64.0;
	}

	/**
	 * Take a stack from the specified inventory slot.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int slot)
	{
		ItemStack itemStack = null;
		Slot slot2 = (Slot) inventorySlots.get(slot);

		if (slot2 != null && slot2.hasStack())
		{
			ItemStack slotStack = slot2.getStack();
			itemStack = slotStack.copy();

			if (slot == 0)
			{
				// From the table slot, the stack goes back into the player slots 1 onward,
				// searched in reverse; if it does not fit, nothing moves.
				if (!mergeItemStack(slotStack, 1, 37, true))
					return null;
			}
			else if (((Slot) inventorySlots.get(0)).hasStack() || !((Slot) inventorySlots.get(0)).isItemValid(slotStack))
				return null;
			else if (slotStack.hasTagCompound() && slotStack.stackSize == 1)
			{
				((Slot) inventorySlots.get(0)).putStack(slotStack.copy());
				// A single stack with a tag compound moves whole. Any other stack sends just one
				// item, keeping its damage value.
				slotStack.stackSize = 0;
			}
			else if (slotStack.stackSize >= 1)
			{
				((Slot) inventorySlots.get(0)).putStack(new ItemStack(slotStack.getItem(), 1, slotStack.getRawDamage()));
				--slotStack.stackSize;
			}

			if (slotStack.stackSize == 0)
				slot2.putStack((ItemStack) null);
			else
				slot2.onSlotChanged();

			// An unchanged size means nothing moved. For example, shift-clicking a stack of 5
			// moves one item, leaves 4, and returns a copy of the original 5.
			if (slotStack.stackSize == itemStack.stackSize)
				return null;

			slot2.onPickupFromSlot(player, slotStack);
		}

		return itemStack;
	}
}
