package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NbtBase {
    Map<String, NbtBase> tagMap = new HashMap<String, NbtBase>();

    @Override
    void write(DataOutput output) throws IOException {
        for (Map.Entry<String, NbtBase> entry : this.tagMap.entrySet()) {
            NbtBase tag = entry.getValue();
            output.writeByte(tag.getTypeId());
            if (tag.getTypeId() != 0) {
                output.writeUTF(entry.getKey());
                tag.write(output);
            }
        }
        output.writeByte(0);
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        this.tagMap.clear();
        byte type;
        while ((type = input.readByte()) != 0) {
            String key = input.readUTF();
            NbtBase tag = NbtBase.createTag(type);
            tag.read(input, depth + 1);
            this.tagMap.put(key, tag);
        }
    }

    @Override
    public byte getTypeId() {
        return 10;
    }

    public void setTag(String key, NbtBase value) {
        this.tagMap.put(key, value);
    }

    public void setByte(String key, byte value) {
        this.tagMap.put(key, new ByteTag(value));
    }

    public void setShort(String key, short value) {
        this.tagMap.put(key, new ShortTag(value));
    }

    public void setInteger(String key, int value) {
        this.tagMap.put(key, new IntTag(value));
    }

    public void setLong(String key, long value) {
        this.tagMap.put(key, new LongTag(value));
    }

    public void setFloat(String key, float value) {
        this.tagMap.put(key, new FloatTag(value));
    }

    public void setDouble(String key, double value) {
        this.tagMap.put(key, new DoubleTag(value));
    }

    public void setString(String key, String value) {
        this.tagMap.put(key, new NbtString(value));
    }

    public void setByteArray(String key, byte[] value) {
        this.tagMap.put(key, new ByteArrayTag(value));
    }

    public void setIntArray(String key, int[] value) {
        this.tagMap.put(key, new IntArrayTag(value));
    }

    public void setBoolean(String key, boolean value) {
        this.setByte(key, (byte) (value ? 1 : 0));
    }

    public void setCompound(String key, NBTTagCompound value) {
        this.setTag(key, value);
    }

    // The short setter names some callers use.
    public void set(String key, NbtBase value) {
        this.setTag(key, value);
    }

    public void set(String key, byte value) {
        this.setByte(key, value);
    }

    public void set(String key, int value) {
        this.setInteger(key, value);
    }

    public void set(String key, long value) {
        this.setLong(key, value);
    }

    public void set(String key, boolean value) {
        this.setBoolean(key, value);
    }

    public void set(String key, byte[] value) {
        this.setByteArray(key, value);
    }

    public Set<String> getKeySet() {
        return this.tagMap.keySet();
    }

    public NbtBase getTag(String key) {
        return this.tagMap.get(key);
    }

    public byte getTagType(String key) {
        NbtBase tag = this.tagMap.get(key);
        return tag != null ? tag.getTypeId() : 0;
    }

    public boolean hasKey(String key) {
        return this.tagMap.containsKey(key);
    }

    // Type 99 stands for any number type.
    public boolean hasKey(String key, int type) {
        byte found = this.getTagType(key);
        return found == type || type == 99 && found >= 1 && found <= 6;
    }

    public byte getByte(String key) {
        return this.hasKey(key, 99) ? ((NumberTag) this.tagMap.get(key)).toByte() : 0;
    }

    public short getShort(String key) {
        return this.hasKey(key, 99) ? ((NumberTag) this.tagMap.get(key)).toShort() : 0;
    }

    public int getInteger(String key) {
        return this.hasKey(key, 99) ? ((NumberTag) this.tagMap.get(key)).toInt() : 0;
    }

    public long getLong(String key) {
        return this.hasKey(key, 99) ? ((NumberTag) this.tagMap.get(key)).toLong() : 0L;
    }

    public long getLongValue(String key) {
        return this.getLong(key);
    }

    public float getFloat(String key) {
        return this.hasKey(key, 99) ? ((NumberTag) this.tagMap.get(key)).toFloat() : 0.0F;
    }

    public double getDouble(String key) {
        return this.hasKey(key, 99) ? ((NumberTag) this.tagMap.get(key)).toDouble() : 0.0D;
    }

    public boolean getBoolean(String key) {
        return this.getByte(key) != 0;
    }

    public String getString(String key) {
        return this.hasKey(key, 8) ? this.tagMap.get(key).getValue() : "";
    }

    public byte[] getByteArray(String key) {
        return this.hasKey(key, 7) ? ((ByteArrayTag) this.tagMap.get(key)).getBytes() : new byte[0];
    }

    public int[] getIntArray(String key) {
        return this.hasKey(key, 11) ? ((IntArrayTag) this.tagMap.get(key)).getInts() : new int[0];
    }

    public void remove(String key) {
        this.tagMap.remove(key);
    }

    public boolean isEmpty() {
        return this.tagMap.isEmpty();
    }

    public NBTTagCompound getCompoundTag(String key) {
        return this.hasKey(key, 10) ? (NBTTagCompound) this.tagMap.get(key) : new NBTTagCompound();
    }

    public NBTTagCompound getCompound(String key) {
        return this.getCompoundTag(key);
    }

    // A list whose elements are of another type reads as an empty list.
    public NBTTagList getTagList(String key, int type) {
        if (this.hasKey(key, 9)) {
            NBTTagList list = (NBTTagList) this.tagMap.get(key);
            if (list.tagCount() == 0 || list.getTagType() == type) {
                return list;
            }
        }
        return new NBTTagList();
    }

    @Override
    public String toString() {
        return this.tagMap.toString();
    }

    @Override
    public NbtBase copy() {
        NBTTagCompound compound = new NBTTagCompound();
        for (Map.Entry<String, NbtBase> entry : this.tagMap.entrySet()) {
            compound.setTag(entry.getKey(), entry.getValue().copy());
        }
        return compound;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && this.tagMap.equals(((NBTTagCompound) other).tagMap);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ this.tagMap.hashCode();
    }
}
