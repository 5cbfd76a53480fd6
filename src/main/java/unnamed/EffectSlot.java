/*
 * Holds one status effect as an index into StatusEffect.VALUES, plus a level and a remaining tick
 * count. useOnce drives it one tick at a time: it may apply the effect, then counts down.
 * mergeFrom folds a second slot into this one. save and load round-trip type, level, count and
 * sealed through an NBT compound, while locked and dirty stay in memory only.
 */
package unnamed;

public class EffectSlot {

	private int type;//stored as a byte in NBT

	private int count;

	private int level;

	private boolean locked;

	private boolean sealed;

	private boolean dirty;

	public EffectSlot(int type, int count) {
		this(type, count, 0);
	}

	public EffectSlot(int type, int count, int level) {
		this(type, count, level, false);
	}

	public EffectSlot(int type, int count, int level, boolean sealed) {
		this.type = type;
		this.count = count;
		this.level = level;
		this.sealed = sealed;
	}

	/**
	 * Copies locked as well as the four constructor values, but not dirty, so a copy starts with
	 * dirty false.
	 */
	public EffectSlot(EffectSlot slot) {
		this.type = slot.type;
		this.count = slot.count;
		this.level = slot.level;
		this.sealed = slot.sealed;
		this.locked = slot.locked;
	}

	/**
	 * A different type only prints a warning, and the merge still goes ahead. A higher incoming
	 * level replaces both level and count: this at level 1 count 100, merged with level 2 count
	 * 20, ends at level 2 count 20. At equal level the larger count wins. Both cases return early,
	 * so sealed is cleared only when neither applies and the incoming slot is unsealed.
	 */
	public void mergeFrom(EffectSlot slot) {
		if(this.type != slot.type) {
			System.err.println(LABELS[4]);
		}
		
		//Priority:
		//1. Level
		//2. Duration
		//3. Sealed
		
		if(slot.level > this.level) {
			this.level = slot.level;
			this.count = slot.count;
			return;
		}else if(slot.level == this.level && this.count < slot.count) {
			this.count = slot.count;
			return;
		}
		
		if(!slot.sealed && this.sealed) {
			this.sealed = slot.sealed;
		}
	}

	public int getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public int getLevel() {
		return level;
	}
	
	public void setLocked(boolean value) {
		this.locked = value;
	}

	public boolean isSealed() {
		return sealed;
	}

	/**
	 * The effect decides per tick whether to fire, and the count drops by one either way. With a
	 * count of 1 the tick check still runs, the count falls to 0 and the method returns false;
	 * with a count already at 0 nothing runs.
	 */
	public boolean useOnce(LivingEntity2 entity) {
		if(count > 0) {

			if(StatusEffect.VALUES[type].shouldApplyTick(this.count, this.level)) {
				applyEffect(entity);
			}

			decrement();
		}

		return count > 0;
	}

	private int decrement() {
		return --this.count;
	}

	public void applyEffect(LivingEntity2 entity) {
		if(count > 0) {
			StatusEffect.VALUES[type].applyEffectTick(entity, level);
		}
	}

	public String getName() {
		return StatusEffect.VALUES[type].getDescriptionId();
	}

	/**
	 * Hashes on type alone, which stays consistent with equals because equal slots always share a
	 * type.
	 */
	@Override
	public int hashCode() {
		return type;
	}

	@Override
	public String toString() {
		String name;
		if(getLevel() > 0) {
			// Level is stored zero-based and shown one-based, so level 1 prints as 2; level 0
			// prints no level part at all.
			name = getName() + LABELS[5] + (getLevel() + 1) + LABELS[7] + getCount();
		}else {
			name = getName() + LABELS[7] + getCount();
		}
		if(locked) {
			name += LABELS[6];
		}
		return StatusEffect.VALUES[type].isVisible() ? "" + name + "" : name;
	}

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof EffectSlot)) return false;
		EffectSlot e = (EffectSlot) o;
		return type == e.type && level == e.level && count == e.count && locked == e.locked && sealed == e.sealed;
	}

	/**
	 * Type and level are narrowed to bytes, so only values from -128 to 127 survive a round trip.
	 */
	public NBTTagCompound save(NBTTagCompound data) {
		data.setByte(LABELS[1], (byte)this.getType());
		data.setByte(LABELS[2], (byte)this.getLevel());
		data.setInteger(LABELS[0], this.getCount());
		data.setBoolean(LABELS[3], this.isSealed());
		return data;
	}

	public static EffectSlot load(NBTTagCompound data) {
		byte type = data.getByte(LABELS[1]);
		// Returns null instead of a slot when the saved type is negative, past the end of the
		// table or names a null entry; a loaded slot is never locked.
		if(type < 0 || type >= StatusEffect.VALUES.length || StatusEffect.VALUES[type] == null) return null;
		byte level = data.getByte(LABELS[2]);
		int count = data.getInteger(LABELS[0]);
		boolean sealed = data.getBoolean(LABELS[3]);
		EffectSlot slot = new EffectSlot(type, count, level, sealed);
		return slot;
	}

	private static final String[] LABELS = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	// Strings are stored XOR-ed with a repeating five-value key
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 6;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// The key is picked by character index modulo 5, and interning makes equal results share
		// one instance.
		return new String(chars).intern();
	}

	public void setDirty(boolean val) {
		this.dirty = val;
	}

	public boolean isDirty() {
		return this.dirty;
	}

}
