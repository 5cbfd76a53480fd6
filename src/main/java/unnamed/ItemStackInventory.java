/*
 * Holds a fixed number of item stack slots with a display name and an optional list of change
 * listeners. Each mutating call (decrStackSize, setInventorySlotContents) ends in markDirty, which
 * notifies the listeners. getStackInSlotOnClosing empties a slot without notifying them. Every
 * player may use it and every item is valid in every slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemStackInventory implements Inventory3
{
	private String name;
	private int size;
	private ItemStack[] slots;
	/**
	 * Created lazily by the first addListener, so it stays null until then and markDirty checks
	 * for that.
	 */
	private List listeners;
	private boolean persistent;
	private static final String text;

	static
	{
		text = decode("");
	}

	/**
	 * The slot array length equals count, so valid slot indices run from 0 to count - 1.
	 */
	public ItemStackInventory(String name, boolean unnamed, int count)
	{
		this.name = name;
		this.persistent = unnamed;
		this.size = count;
		this.slots = new ItemStack[count];
	}

	public void addListener(InventoryListener2 listener)
	{
		if (this.listeners == null)
		{
			this.listeners = new ArrayList();
		}

		this.listeners.add(listener);
	}

	public void removeListener(InventoryListener2 listener)
	{
		this.listeners.remove(listener);
	}

	@Override
	public ItemStack getStackInSlot(int slot)
	{
		return this.slots[slot];
	}

	@Override
	public ItemStack decrStackSize(int slot, int amount)
	{
		// A stack at or below the requested amount is handed over whole: with 10 items and amount
		// 10, the slot is emptied and the original stack is returned. With amount 4, split returns
		// 4 items and 6 stay in the slot.
		if (this.slots[slot] != null)
		{
			if (this.slots[slot].stackSize <= amount)
			{
				ItemStack stack = this.slots[slot];
				this.slots[slot] = null;
				this.markDirty();
				return stack;
			}
			else
			{
				ItemStack stack = this.slots[slot].split(amount);
				if (this.slots[slot].stackSize == 0)
				{
					this.slots[slot] = null;
				}

				this.markDirty();
				return stack;
			}
		}
		else
		{
			return null;
		}
	}

	@Override
	public ItemStack getStackInSlotOnClosing(int slot)
	{
		// Unlike decrStackSize, this does not call markDirty, so listeners are not told the slot
		// was emptied.
		if (this.slots[slot] != null)
		{
			ItemStack stack = this.slots[slot];
			this.slots[slot] = null;
			return stack;
		}
		else
		{
			return null;
		}
	}

	@Override
	public void setInventorySlotContents(int slot, ItemStack stack)
	{
		this.slots[slot] = stack;
		// The passed stack itself is trimmed, so a stack of 70 is cut to 64 both in the slot and
		// in the caller's reference.
		if (stack != null && stack.stackSize > this.getInventoryStackLimit())
		{
			stack.stackSize = this.getInventoryStackLimit();
		}

		this.markDirty();
	}

	@Override
	public int getSizeInventory()
	{
		return this.size;
	}

	@Override
	public String getInventoryName()
	{
		return this.name;
	}

	@Override
	public boolean hasCustomInventoryName()
	{
		return this.persistent;
	}

	public void setName(String name)
	{
		// Any explicit rename counts as a custom name, so hasCustomInventoryName reports true from
		// then on.
		this.persistent = true;
		this.name = name;
	}

	@Override
	public int getInventoryStackLimit()
	{
		return 64;
	}

	@Override
	public void markDirty()
	{
		if (this.listeners != null)
		{
			// Listeners are called in the order they were added.
			for (int i = 0; i < this.listeners.size(); ++i)
			{
				((InventoryListener2)this.listeners.get(i)).onInventoryChanged(this);
			}
		}
	}

	@Override
	public boolean isUseableByPlayer(PlayerEntity player)
	{
		return true;
	}

	@Override
	public void openInventory()
	{

	}

	@Override
	public void closeInventory()
	{

	}

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack stack)
	{
		return true;
	}

	// XOR with a repeating five-value key; the first character is always processed
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 25;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 14;
					break;
				default:
					key = 98;
					break;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		}

		return new String(chars).intern();
	}
}
