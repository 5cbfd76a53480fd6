/*
 * Holds a single float as an NBT tag with type id 5, read and written as four big-endian bytes
 * through DataInput and DataOutput. The numeric conversions differ in rounding. toInt floors while
 * toLong truncates, so -1.5 gives -2 and -1. toShort and toByte mask the floored value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumberTag {
  private float value;
  private static final String TAG_KEY = "".intern();

  FloatTag() {
  }

  public FloatTag(final float data) {
    value = data;
  }

  @Override
  void write(final DataOutput output) throws IOException {
    output.writeFloat(value);
  }

  @Override
  void read(final DataInput input, final int depth) throws IOException {
    // The depth is ignored, because a float holds no nested tags.
    value = input.readFloat();
  }

  @Override
  public byte getTypeId() {
    return 5;
  }

  @Override
  public String toString() {
    return "" + value + "";
  }

  @Override
  public NbtBase copy() {
    return new FloatTag(value);
  }

  @Override
  public boolean equals(final Object other) {
    if (super.equals(other)) {
      final FloatTag that = (FloatTag) other;
      // Values are compared with plain ==, once super.equals has accepted the other object.
      return value == that.value;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return super.hashCode() ^ Float.floatToIntBits(value);
  }

  @Override
  public long toLong() {
    return (long) value;
  }

  @Override
  public int toInt() {
    return MathHelper.floor(value);
  }

  @Override
  public short toShort() {
    // Keeps the low 16 bits of the floor: 70000.5 floors to 70000, and 70000 & 65535 is 4464.
    return (short) (MathHelper.floor(value) & 65535);
  }

  @Override
  public byte toByte() {
    // Keeps the low 8 bits: 300.7 floors to 300, and 300 & 255 is 44.
    return (byte) (MathHelper.floor(value) & 255);
  }

  @Override
  public double toDouble() {
    return value;
  }

  @Override
  public float toFloat() {
    return value;
  }
}
