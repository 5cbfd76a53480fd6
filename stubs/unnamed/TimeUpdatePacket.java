// Stand-in for a play packet of the host game that a server sends: the world's time.
package unnamed;

import java.io.IOException;

public class TimeUpdatePacket extends Packet {
    public long totalTime;
    public long dayTime;
    public boolean daylightCycle;

    public TimeUpdatePacket() {
    }

    public TimeUpdatePacket(long totalTime, long dayTime, boolean daylightCycle) {
        this.totalTime = totalTime;
        this.dayTime = dayTime;
        this.daylightCycle = daylightCycle;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
