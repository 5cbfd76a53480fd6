// Stand-in for the host game's entity tracker: the packets sent to the players tracking an entity.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Profiler2 {
    public final List<Packet> sent = new ArrayList<Packet>();

    public void sendToTracking(Entity4 entity, Packet packet) {
        this.sent.add(packet);
    }

    public void update() {
    }

    public final java.util.List<Entity4> tracked = new java.util.ArrayList<Entity4>();

    public void trackEntity(Entity4 entity) {
        this.tracked.add(entity);
    }

    public void untrackEntity(Entity4 entity) {
        this.tracked.remove(entity);
    }

    public void updatePlayer(Entity4 player) {
    }
}
