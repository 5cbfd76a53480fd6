/*
 * Network packet carrying a node's name and owner with a slot number; writeFields and readFields
 * use the same field order, and readFields passes 16 and 32 as limits for the two strings.
 */
package unnamed;

import java.io.IOException;

public class EntryData extends Packet {
	private String name;
	private String owner;
	private int  slot;
	
	public EntryData() { }
	
	public EntryData(Node entry, int slot) {
		this.name = entry.getName();
		this.owner = entry.getOwner();
		this.slot = slot;
	}

	@Override
	public void readFields(PacketBuffer b) throws IOException {
		this.name = b.readString(16);
		this.owner = b.readString(32);
		this.slot = b.readByte();
	}

	@Override
	public void writeFields(PacketBuffer b) throws IOException {
		b.writeString(this.name);
		b.writeString(this.owner);
		// The slot travels as a single byte.
		b.writeByte(this.slot);
	}

	public void accept(PacketVisitor2 v) {
		v.visit(this);
	}
	
	public String getName() {
		return name;
	}
	
	public String getOwner() {
		return owner;
	}
	
	public int getSlot() {
		return slot;
	}

	@Override
	public void handle(PacketHandler2 h) {
		accept((PacketVisitor2) h);
	}
	
	private static final String tag = "";
}
