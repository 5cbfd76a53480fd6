package unnamed;

import java.io.IOException;

public class UuidValue extends Packet {

    private long mostBits;
    private long leastBits;
    private static final String tagName;
    private static final String toStringFormat;

    // Decodes the string constants of this class.
    static {
        String encoded = "";
        int step = -1;
        String tagValue = null;
        String formatValue = null;
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int phase;
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 57;
                                break;
                            case 1:
                                key = 19;
                                break;
                            case 2:
                                key = 62;
                                break;
                            case 3:
                                key = 99;
                                break;
                            default:
                                key = 15;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            tagValue = value;
                            break decode;
                        default:
                            formatValue = value;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
        tagName = tagValue;
        toStringFormat = formatValue;
    }

    public UuidValue() {
    }

    public UuidValue(long uuidMost, long uuidLeast, boolean sqrt) {
        this.mostBits = uuidMost;
        this.leastBits = uuidLeast;
        // Without the flag the second value is stored negated and never left at zero.
        if (!sqrt) {
            this.leastBits = -this.leastBits;
            if (this.leastBits == 0L) {
                this.leastBits = -1L;
            }
        }

    }

    @Override
    public void readFields(PacketBuffer packetdatabuf) throws IOException {
        this.mostBits = packetdatabuf.readLong();
        this.leastBits = packetdatabuf.readLong();
    }

    @Override
    public void writeFields(PacketBuffer packetdatabuf) throws IOException {
        packetdatabuf.writeLong(this.mostBits);
        packetdatabuf.writeLong(this.leastBits);
    }

    public void accept(PacketVisitor2 packethandler) {
        packethandler.visit(this);
    }

    @Override
    public String describe() {
        return String.format(toStringFormat, this.mostBits, this.leastBits);
    }

    public long getMostBits() {
        return this.mostBits;
    }

    public long getLeastBits() {
        return this.leastBits;
    }

    @Override
    public void handle(PacketHandler2 iclientnetworkhandler) {
        this.accept((PacketVisitor2) iclientnetworkhandler);
    }
}
