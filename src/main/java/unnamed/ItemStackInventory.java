package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemStackInventory implements Inventory3
{
	private String name;
	private int size;
	private ItemStack[] slots;
	private List listeners;
	private boolean persistent;
	private static final String text;

	static
	{
		text = decode("");
	}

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
	public ItemStack getSlot(int slot)
	{
		return this.slots[slot];
	}

	@Override
	public ItemStack extractSlot(int slot, int amount)
	{
		if (this.slots[slot] != null)
		{
			if (this.slots[slot].stackSize <= amount)
			{
				ItemStack stack = this.slots[slot];
				this.slots[slot] = null;
				this.notifyListeners();
				return stack;
			}
			else
			{
				ItemStack stack = this.slots[slot].split(amount);
				if (this.slots[slot].stackSize == 0)
				{
					this.slots[slot] = null;
				}

				this.notifyListeners();
				return stack;
			}
		}
		else
		{
			return null;
		}
	}

	@Override
	public ItemStack removeSlot(int slot)
	{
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
	public void setSlot(int slot, ItemStack stack)
	{
		this.slots[slot] = stack;
		if (stack != null && stack.stackSize > this.getMaxStackSize())
		{
			stack.stackSize = this.getMaxStackSize();
		}

		this.notifyListeners();
	}

	@Override
	public int getSize()
	{
		return this.size;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public boolean isPersistent()
	{
		return this.persistent;
	}

	public void setName(String name)
	{
		this.persistent = true;
		this.name = name;
	}

	@Override
	public int getMaxStackSize()
	{
		return 64;
	}

	@Override
	public void notifyListeners()
	{
		if (this.listeners != null)
		{
			for (int i = 0; i < this.listeners.size(); ++i)
			{
				((InventoryListener2)this.listeners.get(i)).onInventoryChanged(this);
			}
		}
	}

	@Override
	public boolean canAccept(PlayerEntity player)
	{
		return true;
	}

	@Override
	public void onOpen()
	{

	}

	@Override
	public void onClose()
	{

	}

	@Override
	public boolean isValidForSlot(int slot, ItemStack stack)
	{
		return true;
	}

	// XOR with a repeating five-value key; the first character is always processed
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		do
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
		while (index < chars.length);

		return new String(chars).intern();
	}
}
