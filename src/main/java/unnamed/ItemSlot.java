package unnamed;

import java.io.IOException;

public class ItemSlot extends Packet
{
	private static final String tagKey;
	private int slot;
	private int itemId;
	private ItemStack2 stack;

	public ItemSlot()
	{

	}

	public ItemSlot(int slot, int itemId, ItemStack2 stack)
	{
		this.slot = slot;
		this.itemId = itemId;
		this.stack = stack == null ? null : stack.copy();
	}

	@Override
	public void handle(PacketHandler2 handler)
	{
		visit((PacketVisitor2) handler);
	}

	public void visit(PacketVisitor2 handler)
	{
		handler.visit(this);
	}

	@Override
	public void readFields(PacketBuffer buffer) throws IOException
	{
		slot = buffer.readUnsignedByte();
		itemId = buffer.readShort();
		stack = buffer.readItemStack();
	}

	@Override
	public void writeFields(PacketBuffer buffer) throws IOException
	{
		buffer.writeByte(slot);
		buffer.writeShort(itemId);
		buffer.writeItemStack(stack);
	}

	public int getSlot()
	{
		return slot;
	}

	public int getItemId()
	{
		return itemId;
	}

	public ItemStack2 getStack()
	{
		return stack;
	}

	static
	{
		// Decodes the XOR-masked constant.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 23;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 120;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		tagKey = new String(chars).intern();
	}
}
