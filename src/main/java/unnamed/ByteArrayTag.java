/*
 * Holds a byte array as a tagged value with type id 7. It is written as an int length followed by
 * the raw bytes and read back in the same layout, replacing the held array.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag extends NbtBase {
    private byte[] value;

    ByteArrayTag() {
    }

    public ByteArrayTag(byte[] value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeInt(this.value.length);
        output.write(this.value);
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        // A negative length read from the input makes this allocation throw
        // NegativeArraySizeException before any bytes are read.
        this.value = new byte[input.readInt()];
        input.readFully(this.value);
    }

    @Override
    public byte getTypeId() {
        return 7;
    }

    @Override
    public String toString() {
        return "[" + this.value.length + " bytes]";
    }

    @Override
    public NbtBase copy() {
        // The copy gets its own clone of the bytes, whereas getBytes returns the held array
        // itself.
        return new ByteArrayTag(this.value.clone());
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Arrays.equals(this.value, ((ByteArrayTag) other).value);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Arrays.hashCode(this.value);
    }

    public byte[] getBytes() {
        return this.value;
    }
}
