/*
 * Carries a slot number and a list of data-watcher entries as a packet, writing the int first and
 * the entries after, so readFields must read in that order. The entries are either all of a
 * watcher's entries or only its dirty ones; handle casts the handler to PacketVisitor2 and lets it
 * visit this packet.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class ItemStackListTag extends Packet
{
	private int slot;

	private List items;

	/**
	 * Used when decoding; both fields stay unset until readFields runs.
	 */
	public ItemStackListTag()
	{}

	public ItemStackListTag(int slot, DataWatcher watcher, boolean all)
	{
		this.slot = slot;

		if(all)
		{
			items = watcher.getAllEntries();
		} else
		{
			items = watcher.getDirtyEntries();
		}
	}

	@Override
	public void readFields(PacketBuffer packetBuffer) throws IOException
	{
		slot = packetBuffer.readInt();

		items = DataWatcher.readEntries(packetBuffer);
	}

	@Override
	public void writeFields(PacketBuffer packetBuffer) throws IOException
	{
		packetBuffer.writeInt(slot);

		DataWatcher.writeEntries(items, packetBuffer);
	}

	public void accept(PacketVisitor2 visitor)
	{
		visitor.visit(this);
	}

	public List getItems()
	{
		return items;
	}

	public int getSlot()
	{
		return slot;
	}

	@Override
	public void handle(PacketHandler2 handler)
	{
		accept((PacketVisitor2) handler);
	}
}
