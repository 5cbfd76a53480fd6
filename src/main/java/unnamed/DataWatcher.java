/*
 * Keeps numbered, typed values for one owning entity, tracks which of them changed, and encodes
 * them to and decodes them from a packet buffer. Values are registered once with setValue or
 * setRaw, read through the typed getters, and changed with updateValue, which notifies the owner
 * and marks the entry dirty. For sending, getDirtyEntries collects and clears changed entries, and
 * writeEntries or writeAll encode them. On the receiving side, readEntries parses a list that
 * applyEntries copies into ids already registered. A read-write lock guards the entry map, while
 * the dirty and unchanged flags are plain fields.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Stores typed entity data entries and serializes them to packet buffers.
 */
public class DataWatcher {
	private final Entity4 owner;
	
	/**
	 * True until the first setValue or setRaw call registers an entry, and nothing sets it back to
	 * true.
	 */
	private boolean unchanged = true;

	/**
	 * Maps a value class to its 3-bit wire type id, filled in the static block: Byte is 0, up
	 * through BlockPos3 at 6.
	 */
	private static final HashMap typeIds = new HashMap();
	/**
	 * Entries keyed by id, read under the read lock and inserted under the write lock.
	 */
	private final Map entries = new HashMap();
	/**
	 * Set when any entry changes and cleared by getDirtyEntries or clearDirty, so getDirtyEntries
	 * can skip the scan when nothing changed.
	 */
	private boolean dirty;
	private ReadWriteLock lock = new ReentrantReadWriteLock();

	private static final String text;
	private static final String[] messages;

	public DataWatcher(Entity4 owner) {
		this.owner = owner;
	}

	/**
	 * Registers a new entry whose wire type comes from the value's class, for example a Float at
	 * id 3 becomes type 3. The value must be one of the seven classes in typeIds. An unknown
	 * class, an id above 31 or an id already registered throws IllegalArgumentException.
	 */
	public void setValue(int id, Object object) {
		Integer integer = (Integer) typeIds.get(object.getClass());

		try {
			if (integer == null) {
				throw new IllegalArgumentException(messages[1] + object.getClass());
			}

			// The id has to fit the 5 low bits of the header byte that writeEntry builds.
			if (id > 31) {
				throw new IllegalArgumentException(new StringBuilder().append(messages[0]).append(id)
						.append(messages[3]).append(31).append("").toString());
			}

			if (entries.containsKey(id)) {
				throw new IllegalArgumentException(messages[2] + id + "");
			}
		} catch (ReportedException e) {
			throw e;
		}

		DataEntry dataentry = new DataEntry(integer, id, object);

		lock.writeLock().lock();
		entries.put(id, dataentry);
		lock.writeLock().unlock();
		unchanged = false;
	}

	/**
	 * Registers an entry with an explicit type and a null value, with none of setValue's checks. A
	 * value must be supplied later through updateValue or applyEntries before the entry is
	 * written, because writeEntry unboxes it.
	 */
	public void setRaw(int id, int type) {
		DataEntry dataentry = new DataEntry(type, id, (Object) null);
		
		lock.writeLock().lock();
		entries.put(id, dataentry);
		lock.writeLock().unlock();
		unchanged = false;
	}

	/**
	 * Each typed getter casts the stored value, so the id must be registered and hold that exact
	 * type or the call throws.
	 */
	public byte getByte(int id) {
		return ((Byte) getEntry(id).getValue()).byteValue();
	}

	public short getShort(int id) {
		return ((Short) getEntry(id).getValue()).shortValue();
	}

	public int getInt(int id) {
		return ((Integer) getEntry(id).getValue()).intValue();
	}

	public float getFloat(int id) {
		return ((Float) getEntry(id).getValue()).floatValue();
	}

	public String getString(int id) {
		return (String) getEntry(id).getValue();
	}

	public ItemStack getEntity(int id) {
		return (ItemStack) getEntry(id).getValue();
	}

	/**
	 * Looks an entry up under the read lock and returns null for an unregistered id. Any failure
	 * in the lookup is wrapped in a crash report that records the id.
	 */
	private DataEntry getEntry(int id) {
		lock.readLock().lock();

		DataEntry dataentry;
		try {
			dataentry = (DataEntry) entries.get(id);
		} catch (Throwable throwable) {
			CrashReport crashreport = CrashReport.makeCrashReport(throwable, messages[5]);
			crashreport.makeCategory(messages[4]).addDetail(messages[6], Integer.valueOf(id));
			throw new ReportedException(crashreport);
		}

		lock.readLock().unlock();
		return dataentry;
	}

	/**
	 * The id must already be registered. The value changes only when ObjectUtils.notEqual says it
	 * differs, and that check treats two nulls as equal. An equal value leaves the owner and all
	 * dirty flags untouched.
	 */
	public void updateValue(int id, Object value) {
		DataEntry dataentry = getEntry(id);

		try {
			if (ObjectUtils.notEqual(value, dataentry.getValue())) {
				dataentry.setValue(value);
				owner.notifyDataChanged(id);
				dataentry.setDirty(true);
				dirty = true;
			}
		} catch (ReportedException e) {
			throw e;
		}

	}

	/**
	 * Forces the entry into the next getDirtyEntries result without changing its value.
	 */
	public void markDirty(int id) {
		DataEntry.setDirty(getEntry(id), true);
		dirty = true;
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Encodes each entry in list order and always ends with the terminator byte 127, so a null or
	 * empty list yields just that one byte.
	 */
	public static void writeEntries(List list, PacketBuffer buf)
			throws IOException {
		if (list != null) {
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				DataEntry dataentry = (DataEntry) iterator.next();
				writeEntry(buf, dataentry);
				// The static flag on LivingEntity2 ends the loop early, but the terminator is
				// still written.
				if (LivingEntity2.loopBreakFlag) {
					break;
				}
			}
		}

		buf.writeByte(127);
	}

	/**
	 * Returns the entries flagged dirty and clears each flag as it goes, or returns null when none
	 * are found. The watcher-wide flag is cleared in either case.
	 */
	public List getDirtyEntries() {
		ArrayList arraylist = null;
		if (dirty) {
			lock.readLock().lock();
			Iterator iterator = entries.values().iterator();

			while (iterator.hasNext()) {
				DataEntry dataentry = (DataEntry) iterator.next();

				try {
					if (dataentry.isDirty()) {
						dataentry.setDirty(false);
						if (arraylist == null) {
							arraylist = new ArrayList();
						}

						arraylist.add(dataentry);
					}
				} catch (ReportedException e) {
					throw e;
				}

				if (LivingEntity2.loopBreakFlag) {
					break;
				}
			}
			lock.readLock().unlock();
		}

		dirty = false;
		return arraylist;
	}

	/**
	 * Writes every registered entry, dirty or not, in HashMap iteration order, followed by the
	 * terminator.
	 */
	public void writeAll(PacketBuffer buf) throws IOException {
		lock.readLock().lock();
		Iterator iterator = entries.values().iterator();

		while (iterator.hasNext()) {
			DataEntry dataentry = (DataEntry) iterator.next();
			writeEntry(buf, dataentry);
			if (LivingEntity2.loopBreakFlag) {
				break;
			}
		}
		lock.readLock().unlock();
		buf.writeByte(127);
	}

	/**
	 * Returns a list of every registered entry, or null when none are registered.
	 */
	public List getAllEntries() {
		ArrayList arraylist = null;
		lock.readLock().lock();

		Iterator iterator = entries.values().iterator();
		while (iterator.hasNext()) {
			DataEntry dataentry = (DataEntry) iterator.next();
			if (arraylist == null) {
				arraylist = new ArrayList();
			}
			arraylist.add(dataentry);
			if (LivingEntity2.loopBreakFlag) {
				break;
			}
		}

		lock.readLock().unlock();
		return arraylist;
	}

	private static void writeEntry(PacketBuffer buf, DataEntry dataentry)
			throws IOException {
		// Packs the type into the upper 3 bits of the header and the id into the lower 5. For
		// example, type 2 at id 5 gives 2<<5 | 5 = 64 + 5 = 69.
		int i = (dataentry.getType() << 5 | dataentry.getId() & 31) & 255;
		buf.writeByte(i);
		// The payload follows the header in the same form readEntries reads for that type. A
		// BlockPos3 is sent as three ints in the order x, y, z.
		switch (dataentry.getType()) {
		case 0:
			buf.writeByte(((Byte) dataentry.getValue()).byteValue());
			break;
		case 1:
			buf.writeShort(((Short) dataentry.getValue()).shortValue());
			break;
		case 2:
			buf.writeInt(((Integer) dataentry.getValue()).intValue());
			break;
		case 3:
			buf.writeFloat(((Float) dataentry.getValue()).floatValue());
			break;
		case 4:
			buf.writeString((String) dataentry.getValue());
			break;
		case 5:
			buf.writeItemStack((ItemStack) dataentry.getValue());
			break;
		case 6:
			BlockPos3 blockpos = (BlockPos3) dataentry.getValue();
			buf.writeInt(blockpos.x);
			buf.writeInt(blockpos.y);
			buf.writeInt(blockpos.z);
		}

		return;
	}

	/**
	 * Reads header-plus-payload records until it reaches the byte 127, and returns null if 127 is
	 * the first byte.
	 */
	public static List readEntries(PacketBuffer buf) throws IOException {
		ArrayList arraylist = null;

		int i;
		for (i = buf.readByte(); i != 127; i = buf.readByte()) {
			if (arraylist == null) {
				arraylist = new ArrayList();
			}

			// Splits the header back apart: 69 gives (69 & 224) >> 5 = 2 for the type and 69 & 31
			// = 5 for the id.
			int j = (i & 224) >> 5;
			int k = i & 31;
			DataEntry dataentry = null;

			switch (j) {
			case 0:
				dataentry = new DataEntry(j, k, buf.readByte());
				break;
			case 1:
				dataentry = new DataEntry(j, k, buf.readShort());
				break;
			case 2:
				dataentry = new DataEntry(j, k, buf.readInt());
				break;
			case 3:
				dataentry = new DataEntry(j, k, buf.readFloat());
				break;
			case 4:
				dataentry = new DataEntry(j, k, buf.readString(32767));
				break;
			case 5:
				dataentry = new DataEntry(j, k, buf.readItemStack());
				break;
			case 6:
				int l = buf.readInt();
				int i1 = buf.readInt();
				int j1 = buf.readInt();
				dataentry = new DataEntry(j, k, new BlockPos3(l, i1, j1));
			}

			// A header whose type is 7 matches no case, so a null is added to the list and no
			// payload is read.
			arraylist.add(dataentry);
			if (LivingEntity2.loopBreakFlag) {
				break;
			}
		}

		return arraylist;
	}

	/**
	 * Copies each received value into the entry with the same id and notifies the owner for each
	 * one, skipping ids not registered here. Only the watcher-wide dirty flag is raised; the
	 * entries' own flags are left as they were.
	 */
	public void applyEntries(List list) {
		lock.writeLock().lock();
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			DataEntry dataentry = (DataEntry) iterator.next();
			DataEntry dataentry1 = (DataEntry) entries.get(dataentry.getId());

			try {
				if (dataentry1 != null) {
					dataentry1.setValue(dataentry.getValue());
					owner.notifyDataChanged(dataentry.getId());
				}
			} catch (ReportedException e) {
				throw e;
			}

			if (LivingEntity2.loopBreakFlag) {
				break;
			}
		}

		lock.writeLock().unlock();
		dirty = true;
	}

	/**
	 * Reports whether no entry has ever been registered.
	 */
	public boolean isUnchanged() {
		return unchanged;
	}

	/**
	 * Drops the pending flag without touching per-entry flags, so getDirtyEntries returns null
	 * until something sets the flag again.
	 */
	public void clearDirty() {
		dirty = false;
	}

	// XOR-decodes a stored string constant
	private static String decode(String s) {
		// Each char is XORed with a mask picked by its position mod 5, so the five masks repeat
		// along the string.
		char[] chars = s.toCharArray();
		int j = 0;
		while (j < chars.length) {
			int mask;
			switch (j % 5) {
			case 0:
				mask = 98;
				break;
			case 1:
				mask = 57;
				break;
			case 2:
				mask = 76;
				break;
			case 3:
				mask = 73;
				break;
			default:
				mask = 99;
				break;
			}
			chars[j] = (char) (chars[j] ^ mask);
			j++;
		}
		return new String(chars).intern();
	}

	static {
		text = decode("");
		String[] strs = new String[7];
		strs[0] = decode("");
		strs[1] = decode("");
		strs[2] = decode("");
		strs[3] = decode("");
		strs[4] = decode("");
		strs[5] = decode("");
		strs[6] = decode("");
		messages = strs;

		// These ids are the type values that writeEntry and readEntries switch on, so changing one
		// changes the wire format on both sides.
		typeIds.put(Byte.class, Integer.valueOf(0));
		typeIds.put(Short.class, Integer.valueOf(1));
		typeIds.put(Integer.class, Integer.valueOf(2));
		typeIds.put(Float.class, Integer.valueOf(3));
		typeIds.put(String.class, Integer.valueOf(4));
		typeIds.put(ItemStack.class, Integer.valueOf(5));
		typeIds.put(BlockPos3.class, Integer.valueOf(6));
	}
}
