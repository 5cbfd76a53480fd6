package unnamed;

import java.io.IOException;

public class ValueRecord extends Packet {
    private float startValue;
    private int stepCount;
    private float endValue;
    private static final String lookupKey;

    public ValueRecord() { }

    public ValueRecord(float startValue, int stepCount, float endValue) {
        this.startValue = startValue;
        this.stepCount = stepCount;
        this.endValue = endValue;
    }

    @Override
    public void readFields(PacketBuffer buffer) throws IOException {
        this.startValue = buffer.readFloat();
        this.stepCount = buffer.readShort();
        this.endValue = buffer.readFloat();
    }

    @Override
    public void writeFields(PacketBuffer buffer) throws IOException {
        buffer.writeFloat(this.startValue);
        buffer.writeShort(this.stepCount);
        buffer.writeFloat(this.endValue);
    }

    public void accept(PacketVisitor2 visitor) {
        visitor.visit(this);
    }

    public float getStartValue() {
        return this.startValue;
    }

    public int getStepCount() {
        return this.stepCount;
    }

    public float getEndValue() {
        return this.endValue;
    }

    @Override
    public void handle(PacketHandler2 handler) {
        this.accept((PacketVisitor2)handler);
    }

    static {
        // Decodes the stored key string with a repeating five-value XOR mask
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 114;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 73;
                    break;
                default:
                    mask = 18;
                    break;
            }
            chars[index] = (char)(chars[index] ^ mask);
            ++index;
        }
        while (index < chars.length);

        lookupKey = new String(chars).intern();
    }
}
