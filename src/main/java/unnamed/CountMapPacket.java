package unnamed;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class CountMapPacket extends Packet {

	private Map items;

	public CountMapPacket() {
	}

	public CountMapPacket(Map items) {
		this.items = items;
	}

	public void accept(PacketVisitor2 visitor) {
		visitor.visit(this);
	}

	@Override
	public void readFields(PacketBuffer buffer) throws IOException {
		boolean flag = LivingEntity2.loopBreakFlag;
		int size = buffer.readVarInt();
		this.items = Maps.newHashMap();

		for (int i = 0; i < size; i++) {
			ResourceKey key = KeyRegistry.get(buffer.readString(Short.MAX_VALUE));
			int value = buffer.readVarInt();
			if (key != null) {
				this.items.put(key, value);
			}
			if(flag) {
				break;
			}
		}

	}

	@Override
	public void writeFields(PacketBuffer buffer) throws IOException {
		boolean flag = LivingEntity2.loopBreakFlag;
		buffer.writeVarInt(items.size());

		for (Iterator iter = items.entrySet().iterator(); iter.hasNext();) {
			Map.Entry e = (Map.Entry) iter.next();
			buffer.writeString(((ResourceKey) e.getKey()).name);
			buffer.writeVarInt((Integer) e.getValue());
			if(flag) {
				break;
			}
		}

	}

	@Override
	public String describe() {
		return String.format(FORMAT, items.size());
	}

	public Map getItems() {
		return items;
	}

	@Override
	public void handle(PacketHandler2 handler) {
		accept(((PacketVisitor2) (handler)));
	}

	private static final String FORMAT;
	private static final String FIRST_STRING;
	// Decodes the string table; each character is XORed with a repeating five-value key.
	static {
		String format = null;
		String first = null;
		String s = "";
		int key = -1;

		while(true) {
			char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				char keyChar;
				switch (i % 5) {
					case 0:
						keyChar = 44;
						break;
					case 1:
						keyChar = 127;
						break;
					case 2:
						keyChar = 47;
						break;
					case 3:
						keyChar = 94;
						break;
					default:
						keyChar = 29;
						break;
				}

				chars[i] = (char) (chars[i] ^ keyChar);
			}
			String decoded = new String(chars).intern();
			if (key == 0) {
				first = decoded;
				break;
			}
			format = decoded;
			s = "";
			key = 0;
		}

		FORMAT = format;
		FIRST_STRING = first;
	}
}
