package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NbtBase {
    // The tag types' names by type id.
    public static final String[] TYPE_NAMES = {"END", "BYTE", "SHORT", "INT", "LONG", "FLOAT", "DOUBLE", "BYTE[]", "STRING", "LIST", "COMPOUND", "INT[]"};

    abstract void write(DataOutput output) throws IOException;

    abstract void read(DataInput input, int depth) throws IOException;

    public abstract byte getTypeId();

    public abstract NbtBase copy();

    public String getValue() {
        return this.toString();
    }

    // Creates the empty tag of a type id, to be filled by read().
    protected static NbtBase createTag(byte typeId) {
        switch (typeId) {
            case 0:
                return new EndTag();
            case 1:
                return new ByteTag();
            case 2:
                return new ShortTag();
            case 3:
                return new IntTag();
            case 4:
                return new LongTag();
            case 5:
                return new FloatTag();
            case 6:
                return new DoubleTag();
            case 7:
                return new ByteArrayTag();
            case 8:
                return new NbtString();
            case 9:
                return new NBTTagList();
            case 10:
                return new NBTTagCompound();
            case 11:
                return new IntArrayTag();
            default:
                throw new IllegalArgumentException("Unknown tag type " + typeId);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NbtBase && this.getTypeId() == ((NbtBase) other).getTypeId();
    }

    @Override
    public int hashCode() {
        return this.getTypeId();
    }
}
