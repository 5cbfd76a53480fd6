// Stand-in for a play packet of the host game that a server sends: the world a player joins.
package unnamed;

import java.io.IOException;

public class JoinGamePacket extends Packet {
    public int entityId;
    public Holder gameType;
    public boolean hardcore;
    public int dimension;
    public Difficulty difficulty;
    public int maxPlayers;
    public Controller worldType;

    public JoinGamePacket() {
    }

    public JoinGamePacket(int entityId, Holder gameType, boolean hardcore, int dimension, Difficulty difficulty, int maxPlayers, Controller worldType) {
        this.entityId = entityId;
        this.gameType = gameType;
        this.hardcore = hardcore;
        this.dimension = dimension;
        this.difficulty = difficulty;
        this.maxPlayers = maxPlayers;
        this.worldType = worldType;
    }

    public void readFields(PacketBuffer buffer) throws IOException {
    }

    public void writeFields(PacketBuffer buffer) throws IOException {
    }
}
