// Stand-in for the host game's game state packet: the state and its value.
package unnamed;

import java.io.IOException;

public class GameStatePacket extends Packet {
    public int state;
    public float value;

    public GameStatePacket(int state, float value) {
        this.state = state;
        this.value = value;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
