package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag extends NbtBase {
    private int[] value;

    IntArrayTag() {
    }

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeInt(this.value.length);
        for (int i = 0; i < this.value.length; ++i) {
            output.writeInt(this.value[i]);
        }
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        this.value = new int[input.readInt()];
        for (int i = 0; i < this.value.length; ++i) {
            this.value[i] = input.readInt();
        }
    }

    @Override
    public byte getTypeId() {
        return 11;
    }

    @Override
    public String toString() {
        return Arrays.toString(this.value);
    }

    @Override
    public NbtBase copy() {
        return new IntArrayTag(this.value.clone());
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Arrays.equals(this.value, ((IntArrayTag) other).value);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Arrays.hashCode(this.value);
    }

    public int[] getInts() {
        return this.value;
    }
}
