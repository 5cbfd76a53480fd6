/*
 * Wraps one 16-bit signed value as a tag with type id 2. It is serialised as a two-byte short
 * through DataOutput and DataInput, and it converts to wider or narrower numbers on request.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumberTag {
	
    private short value;

    public ShortTag() {
    	
    }

    public ShortTag(short value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeShort(this.value);
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        // The depth argument is not used; exactly two bytes are read.
        this.value = input.readShort();
    }

    @Override
    public byte getTypeId() {
        return (byte)2;
    }

    @Override
    public String toString() {
        return "" + this.value + "";
    }

    @Override
    public NbtBase copy() {
        return new ShortTag(this.value);
    }

    @Override
    public boolean equals(Object other) {
        if (super.equals(other)) {
            // The cast happens only after super.equals has accepted the other object.
            ShortTag tag = (ShortTag)other;
            return this.value == tag.value;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The short is sign-extended to int before the XOR, so -1 contributes all 32 bits.
        return super.hashCode() ^ this.value;
    }

    @Override
    public long toLong() {
        return (long)this.value;
    }

    @Override
    public int toInt() {
        return this.value;
    }

    @Override
    public short toShort() {
        return this.value;
    }

    @Override
    public byte toByte() {
        // Keeps the low 8 bits, so 300 becomes 44 and -1 becomes -1.
        return (byte)(this.value & 255);
    }

    @Override
    public double toDouble() {
        return (double)this.value;
    }

    @Override
    public float toFloat() {
        return (float)this.value;
    }
}
