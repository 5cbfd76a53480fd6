package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EndTag extends NbtBase {

    @Override
    void write(DataOutput output) throws IOException {
    }

    @Override
    void read(DataInput input, int depth) throws IOException {
    }

    @Override
    public byte getTypeId() {
        return 0;
    }

    @Override
    public String toString() {
        return "END";
    }

    @Override
    public NbtBase copy() {
        return new EndTag();
    }
}
