package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class GroupListPacket extends Packet {

	private int version;
	private final List groups = new ArrayList();
	private static final String unusedText = "".intern();
	private static final String modifierName = "".intern();

	public GroupListPacket() {
	}

	public GroupListPacket(int version, Collection attributes) {
		this.version = version;
		for (Iterator itr = attributes.iterator(); itr.hasNext();) {
			AttributeInstance attr = (AttributeInstance) itr.next();
			groups.add(new AttributeGroup(this, attr.getDescriptor().getKey(), attr.getBaseValue(), attr.getModifiers()));
		}
	}

	@Override
	public void readFields(PacketBuffer me) throws IOException {
		version = me.readInt();
		int groupCount = me.readInt();
		for (int i = 0; i < groupCount; ++i) {
			String groupKey = me.readString(64);
			double baseValue = me.readDouble();
			List mods = new ArrayList();
			int modCount = me.readShort();
			for (int j = 0; j < modCount; ++j) {
				UUID uuid = new UUID(me.readLong(), me.readLong());
				mods.add(new AttributeModifier(uuid, modifierName, me.readDouble(), me.readByte()));
			}
			groups.add(new AttributeGroup(this, groupKey, baseValue, mods));
		}
	}

	@Override
	public void writeFields(PacketBuffer me) throws IOException {
		me.writeInt(version);
		me.writeInt(groups.size());
		for (Iterator itr = groups.iterator(); itr.hasNext();) {
			AttributeGroup group = (AttributeGroup) itr.next();
			me.writeString(group.getName());
			me.writeDouble(group.getValue());
			me.writeShort(group.getModifiers().size());
			for (Iterator modItr = group.getModifiers().iterator(); modItr.hasNext();) {
				AttributeModifier mod = (AttributeModifier) modItr.next();
				me.writeLong(mod.getId().getMostSignificantBits());
				me.writeLong(mod.getId().getLeastSignificantBits());
				me.writeDouble(mod.getAmount());
				me.writeByte(mod.getOperation());
			}
		}
	}

	public void accept(PacketVisitor2 visitor) {
		visitor.visit(this);
	}

	public int getVersion() {
		return version;
	}

	public List getGroups() {
		return groups;
	}

	@Override
	public void handle(PacketHandler2 handler) {
		accept((PacketVisitor2) handler);
	}
}
