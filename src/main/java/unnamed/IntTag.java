/*
 * Holds an int as a tag with type id 3. It writes and reads the int as four big-endian bytes
 * through DataOutput and DataInput, and narrows or widens it to the other numeric types. equals
 * and hashCode combine the superclass result with the value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumberTag {
    private int value;

    /**
     * Leaves value at 0 until read fills it in.
     */
    IntTag() {
    }

    public IntTag(int value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeInt(this.value);
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        this.value = input.readInt();
    }

    @Override
    public byte getTypeId() {
        return 3;
    }

    @Override
    public String toString() {
        return "" + this.value;
    }

    @Override
    public NbtBase copy() {
        return new IntTag(this.value);
    }

    @Override
    public boolean equals(Object other) {
        // Two tags match only when super.equals accepts them and their ints are equal.
        if (super.equals(other)) {
            IntTag intnbt = (IntTag) other;
            return this.value == intnbt.value;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal values give equal hashes, keeping hashCode consistent with equals.
        return super.hashCode() ^ this.value;
    }

    @Override
    public long toLong() {
        return (long) this.value;
    }

    @Override
    public int toInt() {
        return this.value;
    }

    @Override
    public short toShort() {
        // Keeps the low 16 bits: 65537 becomes 1 and 40000 wraps to -25536.
        return (short) (this.value & '\uffff');
    }

    @Override
    public byte toByte() {
        // Keeps the low 8 bits: 300 becomes 44 and 200 wraps to -56.
        return (byte) (this.value & 255);
    }

    @Override
    public double toDouble() {
        return (double) this.value;
    }

    @Override
    public float toFloat() {
        // Float has a 24-bit mantissa, so large ints round; 16777217 becomes 16777216.0.
        return (float) this.value;
    }

    private static final String lookupKey;

    // XOR-decodes the string constant with a five-value key cycle
    static {
        char[] data = "".toCharArray();
        for (int offset = 0; offset < data.length; offset++) {
            int key;
            switch (offset % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 91;
                    break;
            }
            data[offset] = (char) (data[offset] ^ key);
        }
        lookupKey = new String(data).intern();
    }
}
