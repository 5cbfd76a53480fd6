// Stand-in for a play packet of the host game that the client's play handler takes (no fields are carried).
package unnamed;

import java.io.IOException;

public class StateRecord extends Packet {
    public int dimension;
    public Difficulty difficulty;
    public Controller worldType;
    public Holder gameType;

    public StateRecord() {
    }

    public StateRecord(int dimension, Difficulty difficulty, Controller worldType, Holder gameType) {
        this.dimension = dimension;
        this.difficulty = difficulty;
        this.worldType = worldType;
        this.gameType = gameType;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
