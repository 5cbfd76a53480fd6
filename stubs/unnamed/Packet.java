// Stand-in for the host game's packet base.
package unnamed;

import java.io.IOException;

public abstract class Packet {
    public abstract void readFields(PacketBuffer buf) throws IOException;

    public abstract void writeFields(PacketBuffer buf) throws IOException;

    // Hands the packet to its handler; the tree's packets override this or handle, its other name.
    public void acceptVisitor(PacketHandler2 handler) {
        handle(handler);
    }

    public void handle(PacketHandler2 handler) {
    }
}
