// Stand-in for a play packet of the host game that a server sends: a named channel's bytes.
package unnamed;

import java.io.IOException;

public class CustomPayloadPacket extends Packet {
    public String channel;
    public byte[] data;

    public CustomPayloadPacket() {
    }

    public CustomPayloadPacket(String channel, byte[] data) {
        this.channel = channel;
        this.data = data;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }

    public CustomPayloadPacket(String channel, io.netty.buffer.ByteBuf data) {
        this(channel, new byte[data.readableBytes()]);
        data.getBytes(data.readerIndex(), this.data);
    }
}
