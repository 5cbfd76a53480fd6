/*
 * Holds one signed byte as a numeric tag with type id 1, written and read as a single byte. Every
 * numeric getter widens that byte, so negative values stay negative, and copy builds a new tag
 * with the same value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumberTag {
	private byte value;
	private static final String EMPTY = decode("");

	ByteTag() {
	}

	public ByteTag(byte value) {
		this.value = value;
	}

	// Undoes the XOR scrambling of string constants.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 47;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 32;
				break;
			case 3:
				key = 10;
				break;
			default:
				key = 73;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	void write(DataOutput output) throws IOException {
		output.writeByte(this.value);
	}

	@Override
	void read(DataInput input, int depth) throws IOException {
		// The depth argument is not used here, because a single byte has no nested content.
		this.value = input.readByte();
	}

	@Override
	public byte getTypeId() {
		return 1;
	}

	@Override
	public String toString() {
		return "" + this.value + "";
	}

	@Override
	public NbtBase copy() {
		return new ByteTag(this.value);
	}

	@Override
	public boolean equals(Object o) {
		// The cast is reached only after super.equals accepts o, so the check above must keep
		// rejecting objects of other classes.
		if (super.equals(o)) {
			ByteTag other = (ByteTag) o;
			return this.value == other.value;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// The byte is sign-extended before the XOR: a value of -1 flips every bit of
		// super.hashCode().
		return super.hashCode() ^ this.value;
	}

	@Override
	public long toLong() {
		return (long) this.value;
	}

	@Override
	public int toInt() {
		// Widening keeps the sign, so a stored (byte) 0xFF returns -1 rather than 255.
		return this.value;
	}

	@Override
	public short toShort() {
		return (short) this.value;
	}

	@Override
	public byte toByte() {
		return this.value;
	}

	@Override
	public double toDouble() {
		return (double) this.value;
	}

	@Override
	public float toFloat() {
		return (float) this.value;
	}
}
