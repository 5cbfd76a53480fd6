// Stand-in for the host game's dedicated server player list: its ban lists are on and read from their files, and its
// operators and whitelist are written to their files when they change and read back when it is made, one name a line.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;

public class DedicatedPlayerList extends PlayerList {
    private final File opsFile;
    private final File whitelistFile;

    public DedicatedPlayerList(GameServer server, File opsFile, File whitelistFile) {
        super(server);
        this.opsFile = opsFile;
        this.whitelistFile = whitelistFile;
        this.getUserBanList().setEnabled(true);
        this.getIpBanList().setEnabled(true);
        this.getUserBanList().load();
        this.getIpBanList().load();
        for (String name : read(opsFile)) {
            super.addOp(name);
        }
        for (String name : read(whitelistFile)) {
            super.addToWhitelist(name);
        }
    }

    public void addOp(String player) {
        super.addOp(player);
        write(this.opsFile, this.getOps());
    }

    public void removeOp(String player) {
        super.removeOp(player);
        write(this.opsFile, this.getOps());
    }

    public void addToWhitelist(String player) {
        super.addToWhitelist(player);
        write(this.whitelistFile, this.getWhitelist());
    }

    public void removeFromWhitelist(String player) {
        super.removeFromWhitelist(player);
        write(this.whitelistFile, this.getWhitelist());
    }

    private static Collection<String> read(File file) {
        try {
            return file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void write(File file, Collection names) {
        try {
            Files.write(file.toPath(), (Collection<String>) names, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
