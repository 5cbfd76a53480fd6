/*
 * Holds one 64-bit value as a tag with type id 4. The value is written and read as eight bytes
 * through DataOutput and DataInput, and the narrowing conversions keep only its low bits.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumberTag {
    private long value;
    private static final String LONG_KEY = "";

    LongTag() {
    }

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeLong(this.value);
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        // The depth argument is not used for this fixed-size value.
        this.value = input.readLong();
    }

    @Override
    public byte getTypeId() {
        return 4;
    }

    @Override
    public String toString() {
        return "" + this.value + "";
    }

    @Override
    public NbtBase copy() {
        return new LongTag(this.value);
    }

    @Override
    public boolean equals(Object other) {
        if (super.equals(other)) {
            // The cast assumes super.equals has already returned false for anything that is not a
            // LongTag.
            LongTag tag = (LongTag)other;
            return this.value == tag.value;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together with XOR, as Long.hashCode does.
        return super.hashCode() ^ (int)(this.value ^ this.value >>> 32);
    }

    @Override
    public long toLong() {
        return this.value;
    }

    @Override
    public int toInt() {
        return (int)(this.value & -1L);
    }

    @Override
    public short toShort() {
        // Narrowing keeps only the low bits; e.g. 65537 gives short 1, and 300 gives byte 44.
        return (short)((int)(this.value & 65535L));
    }

    @Override
    public byte toByte() {
        return (byte)((int)(this.value & 255L));
    }

    @Override
    public double toDouble() {
        // Magnitudes above 2^53 for double, or 2^24 for float, can lose precision.
        return (double)this.value;
    }

    @Override
    public float toFloat() {
        return (float)this.value;
    }
}
