// Stand-in for the host game's per-player statistics file under the name PlayerList uses: the project's ConfigFileMap; it is also refreshed and sent to its player.
package unnamed;

import java.io.File;

public class PlayerDataFile extends ConfigFileMap {
    public int sends;

    public PlayerDataFile(GameServer server, File file) {
        super(server, file);
    }

    public void refresh() {
    }

    public void sendStats(Entity3 player) {
        this.sends++;
    }
}
