package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NbtBase {
    private List<NbtBase> tagList = new ArrayList<NbtBase>();
    private byte tagType = 0;

    @Override
    void write(DataOutput output) throws IOException {
        this.tagType = this.tagList.isEmpty() ? 0 : this.tagList.get(0).getTypeId();
        output.writeByte(this.tagType);
        output.writeInt(this.tagList.size());
        for (NbtBase tag : this.tagList) {
            tag.write(output);
        }
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
        this.tagType = input.readByte();
        int count = input.readInt();
        this.tagList = new ArrayList<NbtBase>();
        for (int i = 0; i < count; ++i) {
            NbtBase tag = NbtBase.createTag(this.tagType);
            tag.read(input, depth + 1);
            this.tagList.add(tag);
        }
    }

    @Override
    public byte getTypeId() {
        return 9;
    }

    // A list holds tags of one type: a tag of another type is not added.
    public void appendTag(NbtBase tag) {
        if (this.tagType == 0) {
            this.tagType = tag.getTypeId();
        } else if (this.tagType != tag.getTypeId()) {
            return;
        }
        this.tagList.add(tag);
    }

    public NbtBase removeTag(int index) {
        return this.tagList.remove(index);
    }

    public void set(int index, NbtBase tag) {
        this.tagList.set(index, tag);
    }

    public NBTTagCompound getCompoundTagAt(int index) {
        if (index >= 0 && index < this.tagList.size()) {
            NbtBase tag = this.tagList.get(index);
            return tag.getTypeId() == 10 ? (NBTTagCompound) tag : new NBTTagCompound();
        }
        return new NBTTagCompound();
    }

    public float getFloatAt(int index) {
        if (index >= 0 && index < this.tagList.size()) {
            NbtBase tag = this.tagList.get(index);
            return tag.getTypeId() == 5 ? ((FloatTag) tag).toFloat() : 0.0F;
        }
        return 0.0F;
    }

    public int[] getIntArrayAt(int index) {
        if (index >= 0 && index < this.tagList.size()) {
            NbtBase tag = this.tagList.get(index);
            return tag.getTypeId() == 11 ? ((IntArrayTag) tag).getInts() : new int[0];
        }
        return new int[0];
    }

    public String getStringAt(int index) {
        if (index >= 0 && index < this.tagList.size()) {
            NbtBase tag = this.tagList.get(index);
            return tag.getTypeId() == 8 ? tag.getValue() : "";
        }
        return "";
    }

    public int tagCount() {
        return this.tagList.size();
    }

    public int getTagType() {
        return this.tagType;
    }

    @Override
    public String toString() {
        return this.tagList.toString();
    }

    @Override
    public NbtBase copy() {
        NBTTagList list = new NBTTagList();
        list.tagType = this.tagType;
        for (NbtBase tag : this.tagList) {
            list.tagList.add(tag.copy());
        }
        return list;
    }

    @Override
    public boolean equals(Object other) {
        if (super.equals(other)) {
            NBTTagList list = (NBTTagList) other;
            if (this.tagType == list.tagType) {
                return this.tagList.equals(list.tagList);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ this.tagList.hashCode();
    }
}
