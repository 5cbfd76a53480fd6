package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumberTag {
    private double value;

    DoubleTag() {
    }

    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeDouble(this.value);
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        this.value = input.readDouble();
    }

    @Override
    public byte getTypeId() {
        return 6;
    }

    @Override
    public String toString() {
        return "" + this.value + "d";
    }

    @Override
    public NbtBase copy() {
        return new DoubleTag(this.value);
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && this.value == ((DoubleTag) other).value;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(this.value);
        return super.hashCode() ^ (int) (bits ^ bits >>> 32);
    }

    @Override
    public long toLong() {
        return (long) Math.floor(this.value);
    }

    @Override
    public int toInt() {
        return (int) Math.floor(this.value);
    }

    @Override
    public short toShort() {
        return (short) ((int) Math.floor(this.value) & 65535);
    }

    @Override
    public byte toByte() {
        return (byte) ((int) Math.floor(this.value) & 255);
    }

    @Override
    public double toDouble() {
        return this.value;
    }

    @Override
    public float toFloat() {
        return (float) this.value;
    }
}
