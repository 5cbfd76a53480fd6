// Stand-in for the host game's entity tracker: the packets sent to the players tracking an entity.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Profiler2 {
    public final List<Packet> sent = new ArrayList<Packet>();

    public void sendToTracking(Entity4 entity, Packet packet) {
        this.sent.add(packet);
    }
}
