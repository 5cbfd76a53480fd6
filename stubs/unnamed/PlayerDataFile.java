// Stand-in for the host game's per-player statistics file: it is read, saved and sent to its player.
package unnamed;

import java.io.File;

public class PlayerDataFile {
    public final File file;
    public int loads;
    public int saves;
    public int sends;

    public PlayerDataFile(GameServer server, File file) {
        this.file = file;
    }

    public void load() {
        this.loads++;
    }

    public void save() {
        this.saves++;
    }

    public void refresh() {
    }

    public void sendStats(Entity3 player) {
        this.sends++;
    }
}
