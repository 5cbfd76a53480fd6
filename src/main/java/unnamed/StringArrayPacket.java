/*
 * Sends an array of strings as a varint count followed by each string, and reads them back in the
 * same order into a new array.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class StringArrayPacket extends Packet {

	private String[] names;
	private static final String unusedText = "".intern();
	private static final String formatTemplate = "".intern();

	public StringArrayPacket() {
	}

	public StringArrayPacket(String[] names) {
		this.names = names;
	}

	@Override
	public void readFields(PacketBuffer me) throws IOException {
		int count = me.readVarInt();
		// Only negative counts are rejected; each string is limited to 32767 characters.
		if (count < 0) {
			throw new IOException("Invalid array length: " + count);
		}
		List<String> read = new ArrayList<String>();
		for (int i = 0; i < count; ++i) {
			read.add(me.readString(32767));
		}
		// Collects into a list first, then copies it to an array of exactly that size.
		names = read.toArray(new String[read.size()]);
	}

	@Override
	public void writeFields(PacketBuffer me) throws IOException {
		me.writeVarInt(names.length);
		for (String name : names) {
			me.writeString(name);
		}
	}

	public void accept(PacketVisitor2 visitor) {
		visitor.visit(this);
	}

	public String[] getNames() {
		return names;
	}

	@Override
	public String describe() {
		return String.format(formatTemplate, ArrayUtils.toString(names));
	}

	/**
	 * The handler must also implement PacketVisitor2.
	 */
	@Override
	public void handle(PacketHandler2 handler) {
		accept((PacketVisitor2) handler);
	}
}
