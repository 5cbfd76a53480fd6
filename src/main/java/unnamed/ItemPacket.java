package unnamed;

import java.io.IOException;

public class ItemPacket
extends Packet {
    private CaptureResult item;
    private boolean includeMeta = true;
    private static String keyName;
    private static String format;

    // Decodes the class's string constants.
    static {
        String encoded = "";
        int state = -1;
        decode: while (true) {
            int current = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase = length <= 1 ? 0 : 1;
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int mod = pos % 5;
                        int key = mod != 0 ? (mod != 1 ? (mod != 2 ? (mod != 3 ? 17 : 108) : 65) : 57) : 74;
                        work[at] = (char)(c ^ key);
                        ++pos;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= pos) {
                    String decoded = new String(buffer).intern();
                    switch (current) {
                        case 0: {
                            keyName = decoded;
                            break decode;
                        }
                        default: {
                            format = decoded;
                            encoded = "";
                            state = 0;
                            continue decode;
                        }
                    }
                }
                phase = 0;
            }
        }
    }

    public ItemPacket() {
    }

    public ItemPacket(CaptureResult captureResult) {
        this(captureResult, true);
    }

    public ItemPacket(CaptureResult captureResult, boolean includeMeta) {
        this.item = captureResult;
        this.includeMeta = includeMeta;
    }

    @Override
    public void readFields(PacketBuffer packetBuffer) throws IOException {
        this.item = ComponentJsonAdapter.fromJson(packetBuffer.readString(Short.MAX_VALUE));
    }

    @Override
    public void writeFields(PacketBuffer packetBuffer) throws IOException {
        packetBuffer.writeString(ComponentJsonAdapter.toJson(this.item));
    }

    public void accept(PacketVisitor2 visitor) {
        visitor.visit(this);
    }

    @Override
    public String describe() {
        return String.format(format, this.item);
    }

    public CaptureResult getItem() {
        return this.item;
    }

    public boolean isIncludeMeta() {
        return this.includeMeta;
    }

    @Override
    public void handle(PacketHandler2 packetHandler) {
        this.accept((PacketVisitor2)packetHandler);
    }
}
